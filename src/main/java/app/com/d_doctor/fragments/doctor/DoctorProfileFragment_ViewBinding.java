/*
 * Connects DoctorProfileFragment's eight bound fields to views in its layout and releases them
 * again. The constructor finds each id in the root view, checks its type and assigns the field,
 * failing with the field's name when a required view is missing or of another type. unbind clears
 * the stored target before nulling each field, so a second call throws. The fragment binds in
 * onViewCreated before initViews fills these views.
 */
package app.com.d_doctor.fragments.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorProfileFragment_ViewBinding implements Unbinder {
  private DoctorProfileFragment target;

  @UiThread
  public DoctorProfileFragment_ViewBinding(DoctorProfileFragment target, View source) {
    this.target = target;

    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
    target.tvQulaification = Utils.findRequiredViewAsType(source, R.id.tvQulaification, "field 'tvQulaification'", CustomTextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tvExperience, "field 'tvExperience'", CustomTextView.class);
    target.tvemail = Utils.findRequiredViewAsType(source, R.id.tvemail, "field 'tvemail'", CustomTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", CustomTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", CustomTextView.class);
    target.tvBioDetails = Utils.findRequiredViewAsType(source, R.id.tvBioDetails, "field 'tvBioDetails'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorProfileFragment target = this.target;
    // A null target means unbind already ran, so the second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfilePicture = null;
    target.tvName = null;
    target.tvQulaification = null;
    target.tvExperience = null;
    target.tvemail = null;
    target.tvPhone = null;
    target.tvLocation = null;
    target.tvBioDetails = null;
  }
}
