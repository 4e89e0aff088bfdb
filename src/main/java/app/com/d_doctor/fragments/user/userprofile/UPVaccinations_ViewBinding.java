/*
 * Binds the five views that UPVaccinations uses, looking each up by resource id in a root view
 * when the binding is created, and clears them again on unbind. Construction has to follow
 * inflation of that root view, and unbind can succeed only once.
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

public class UPVaccinations_ViewBinding implements Unbinder {
  private UPVaccinations target;

  @UiThread
  public UPVaccinations_ViewBinding(UPVaccinations target, View source) {
    this.target = target;

    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", CustomTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", CustomButton.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  /**
   * The target is released first, so a second call hits the IllegalStateException. Every bound
   * field is then set to null, and any later use of those fields sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    UPVaccinations target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.tvDesc = null;
    target.recyclerView = null;
    target.btnAdd = null;
    target.ll_nodata = null;
  }
}
