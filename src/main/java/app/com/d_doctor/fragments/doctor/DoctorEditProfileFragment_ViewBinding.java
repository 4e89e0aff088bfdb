/*
 * Connects DoctorEditProfileFragment's eleven view fields to a layout. The constructor resolves
 * each id in the given root view and stores it on the fragment, and unbind nulls the same fields
 * and forgets the fragment. The constructor is marked for the UI thread. unbind works once per
 * binding, since the cleared target makes a second call throw.
 */
package app.com.d_doctor.fragments.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorEditProfileFragment_ViewBinding implements Unbinder {
  private DoctorEditProfileFragment target;

  @UiThread
  public DoctorEditProfileFragment_ViewBinding(DoctorEditProfileFragment target, View source) {
    this.target = target;

    // A missing view, or one of another class, fails the lookup at once with the field name in the
    // message, so the layout must contain every id listed here with a matching view type.
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", CustomButton.class);
    target.edFullName = Utils.findRequiredViewAsType(source, R.id.edFullName, "field 'edFullName'", CustomEditText.class);
    target.edContact = Utils.findRequiredViewAsType(source, R.id.edContact, "field 'edContact'", CustomEditText.class);
    target.edBio = Utils.findRequiredViewAsType(source, R.id.edBio, "field 'edBio'", CustomEditText.class);
    // edProvider, edCountry, edCity and edDOB are bound as CustomTextView, not CustomEditText, so
    // the fragment's fields must be declared with a compatible type.
    target.edProvider = Utils.findRequiredViewAsType(source, R.id.edProvider, "field 'edProvider'", CustomTextView.class);
    target.edCountry = Utils.findRequiredViewAsType(source, R.id.edCountry, "field 'edCountry'", CustomTextView.class);
    target.edCity = Utils.findRequiredViewAsType(source, R.id.edCity, "field 'edCity'", CustomTextView.class);
    target.edDOB = Utils.findRequiredViewAsType(source, R.id.edDOB, "field 'edDOB'", CustomTextView.class);
    target.pbCountries = Utils.findRequiredViewAsType(source, R.id.pbCountries, "field 'pbCountries'", ProgressBar.class);
    target.pbcities = Utils.findRequiredViewAsType(source, R.id.pbcities, "field 'pbcities'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorEditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the exception above rather
    // than writing to the fragment again.
    this.target = null;

    target.ivProfilePicture = null;
    target.btnNext = null;
    target.edFullName = null;
    target.edContact = null;
    target.edBio = null;
    target.edProvider = null;
    target.edCountry = null;
    target.edCity = null;
    target.edDOB = null;
    target.pbCountries = null;
    target.pbcities = null;
  }
}
