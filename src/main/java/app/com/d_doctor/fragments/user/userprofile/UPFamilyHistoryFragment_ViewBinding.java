/*
 * Connects the family history fragment's five annotated view fields to the views in its inflated
 * layout, and clears them again on unbind. The constructor looks up each id in the source view and
 * casts it to the declared type.
 */
package app.com.d_doctor.fragments.user.userprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UPFamilyHistoryFragment_ViewBinding implements Unbinder {
  private UPFamilyHistoryFragment target;

  @UiThread
  public UPFamilyHistoryFragment_ViewBinding(UPFamilyHistoryFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, raises an exception naming the field, so the layout
    // and the fields must stay in step.
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", CustomTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", CustomButton.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UPFamilyHistoryFragment target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.tvDesc = null;
    target.recyclerView = null;
    target.btnAdd = null;
    target.ll_nodata = null;
  }
}
