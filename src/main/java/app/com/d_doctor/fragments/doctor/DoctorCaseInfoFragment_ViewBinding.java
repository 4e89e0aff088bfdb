/*
 * Connects DoctorCaseInfoFragment's view fields to a layout. The constructor looks up each of the
 * six views by id in the given root and assigns it to the matching field, and unbind clears those
 * fields again. unbind also drops the target, so a second call throws instead of clearing twice.
 */
package app.com.d_doctor.fragments.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorCaseInfoFragment_ViewBinding implements Unbinder {
  private DoctorCaseInfoFragment target;

  @UiThread
  public DoctorCaseInfoFragment_ViewBinding(DoctorCaseInfoFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the failure message when it does not.
    target.tvPurpose = Utils.findRequiredViewAsType(source, R.id.tvPurpose, "field 'tvPurpose'", CustomTextView.class);
    target.tvPurposeTitle = Utils.findRequiredViewAsType(source, R.id.tvPurposeTitle, "field 'tvPurposeTitle'", CustomTextView.class);
    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", CustomTextView.class);
    target.tvSymptoms = Utils.findRequiredViewAsType(source, R.id.tvSymptoms, "field 'tvSymptoms'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llimageslist = Utils.findRequiredViewAsType(source, R.id.llimageslist, "field 'llimageslist'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorCaseInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPurpose = null;
    target.tvPurposeTitle = null;
    target.tvSymptomsTitle = null;
    target.tvSymptoms = null;
    target.recyclerView = null;
    target.llimageslist = null;
  }
}
