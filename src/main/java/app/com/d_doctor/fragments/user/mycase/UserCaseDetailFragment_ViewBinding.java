/*
 * Connects UserCaseDetailFragment's view fields to the views with matching ids under a given root
 * view, and clears them again on unbind. The constructor looks up each id with
 * findRequiredViewAsType, which throws if a view is missing or of another type, so the layout must
 * contain all twelve ids with the expected classes. unbind works once: a second call throws
 * IllegalStateException.
 */
package app.com.d_doctor.fragments.user.mycase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserCaseDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were set. It becomes null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  private UserCaseDetailFragment target;

  @UiThread
  public UserCaseDetailFragment_ViewBinding(UserCaseDetailFragment target, View source) {
    this.target = target;

    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
    target.tvCurrentMedication = Utils.findRequiredViewAsType(source, R.id.tvCurrentMedication, "field 'tvCurrentMedication'", CustomTextView.class);
    target.tvVaccinationDetails = Utils.findRequiredViewAsType(source, R.id.tvVaccinationDetails, "field 'tvVaccinationDetails'", CustomTextView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tvQualification, "field 'tvQualification'", CustomTextView.class);
    target.tvexperience = Utils.findRequiredViewAsType(source, R.id.tvexperience, "field 'tvexperience'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
    target.tvBioDetails = Utils.findRequiredViewAsType(source, R.id.tvBioDetails, "field 'tvBioDetails'", CustomTextView.class);
    target.tvARDetails = Utils.findRequiredViewAsType(source, R.id.tvARDetails, "field 'tvARDetails'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_doctor_notes = Utils.findRequiredViewAsType(source, R.id.btn_doctor_notes, "field 'btn_doctor_notes'", CustomButton.class);
    target.btn_pres_attcment = Utils.findRequiredViewAsType(source, R.id.btn_pres_attcment, "field 'btn_pres_attcment'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCaseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above instead
    // of repeating this work.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view hierarchy.
    target.ivProfilePicture = null;
    target.tvName = null;
    target.tvCurrentMedication = null;
    target.tvVaccinationDetails = null;
    target.tvQualification = null;
    target.tvexperience = null;
    target.tvDate = null;
    target.tvBioDetails = null;
    target.tvARDetails = null;
    target.recyclerView = null;
    target.btn_doctor_notes = null;
    target.btn_pres_attcment = null;
  }
}
