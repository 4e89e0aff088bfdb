/*
 * Connects each bound view field of DoctorInquairyDetailFragment to its view in the inflated
 * layout, and later clears those fields. The constructor fills every field from the source view.
 * unbind sets them all back to null and can succeed only once.
 */
package app.com.d_doctor.fragments.doctor;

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

public class DoctorInquairyDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, which sets it to null; that null is how a repeated unbind is
   * detected.
   */
  private DoctorInquairyDetailFragment target;

  @UiThread
  public DoctorInquairyDetailFragment_ViewBinding(DoctorInquairyDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id and of the given class inside source. The quoted
    // field name is used in the error raised when the view is missing or has the wrong type.
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
    target.tvMedConditions = Utils.findRequiredViewAsType(source, R.id.tvMedConditions, "field 'tvMedConditions'", CustomTextView.class);
    target.tvARDetails = Utils.findRequiredViewAsType(source, R.id.tvARDetails, "field 'tvARDetails'", CustomTextView.class);
    target.tvVaccinationDetails = Utils.findRequiredViewAsType(source, R.id.tvVaccinationDetails, "field 'tvVaccinationDetails'", CustomTextView.class);
    target.btnStartChat = Utils.findRequiredViewAsType(source, R.id.btnStartChat, "field 'btnStartChat'", CustomButton.class);
    target.btnDocotrNotes = Utils.findRequiredViewAsType(source, R.id.btnDocotrNotes, "field 'btnDocotrNotes'", CustomButton.class);
    target.btn_pres_attcment = Utils.findRequiredViewAsType(source, R.id.btn_pres_attcment, "field 'btn_pres_attcment'", CustomButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCurrentMedication = Utils.findRequiredViewAsType(source, R.id.tvCurrentMedication, "field 'tvCurrentMedication'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorInquairyDetailFragment target = this.target;
    // A second unbind throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as released.
    this.target = null;

    target.ivProfilePicture = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvMedConditions = null;
    target.tvARDetails = null;
    target.tvVaccinationDetails = null;
    target.btnStartChat = null;
    target.btnDocotrNotes = null;
    target.btn_pres_attcment = null;
    target.recyclerView = null;
    target.tvCurrentMedication = null;
  }
}
