/*
 * Connects UPMedicationFragment's five annotated view fields to views in its layout, and clears
 * them again. Each id is found under the given root view and cast to the field's type, and an
 * exception naming the field is thrown when a view is missing or mismatched. unbind takes the
 * target and clears it before nulling the fields, so calling it twice throws.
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

public class UPMedicationFragment_ViewBinding implements Unbinder {
  private UPMedicationFragment target;

  @UiThread
  public UPMedicationFragment_ViewBinding(UPMedicationFragment target, View source) {
    this.target = target;

    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", CustomTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", CustomButton.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  /**
   * Marked CallSuper, so any override must still call this to release the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    UPMedicationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.tvDesc = null;
    target.recyclerView = null;
    target.btnAdd = null;
    target.ll_nodata = null;
  }
}
