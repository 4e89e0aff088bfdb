/*
 * Binds eleven views of the profile "about" layout to UPAboutFragment fields. These are three text
 * views (gender, location, date of birth), seven edit fields (name, mobile, email, mailing
 * address, weight, BMI, height) and the save button. The constructor fills them, and unbind
 * releases them.
 */
package app.com.d_doctor.fragments.user.userprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UPAboutFragment_ViewBinding implements Unbinder {
  private UPAboutFragment target;

  @UiThread
  public UPAboutFragment_ViewBinding(UPAboutFragment target, View source) {
    this.target = target;

    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", CustomTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", CustomTextView.class);
    target.tvDOB = Utils.findRequiredViewAsType(source, R.id.tvDOB, "field 'tvDOB'", CustomTextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", CustomEditText.class);
    target.edMobileNumber = Utils.findRequiredViewAsType(source, R.id.edMobileNumber, "field 'edMobileNumber'", CustomEditText.class);
    target.edEmailAddress = Utils.findRequiredViewAsType(source, R.id.edEmailAddress, "field 'edEmailAddress'", CustomEditText.class);
    target.edMailingAddress = Utils.findRequiredViewAsType(source, R.id.edMailingAddress, "field 'edMailingAddress'", CustomEditText.class);
    target.edWeight = Utils.findRequiredViewAsType(source, R.id.edWeight, "field 'edWeight'", CustomEditText.class);
    target.edBMI = Utils.findRequiredViewAsType(source, R.id.edBMI, "field 'edBMI'", CustomEditText.class);
    target.edHeight = Utils.findRequiredViewAsType(source, R.id.edHeight, "field 'edHeight'", CustomEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UPAboutFragment target = this.target;
    // Guards against unbinding twice. The target reference is cleared first, so a repeated call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are set to null so they no longer reference the views.
    target.tvGender = null;
    target.tvLocation = null;
    target.tvDOB = null;
    target.edName = null;
    target.edMobileNumber = null;
    target.edEmailAddress = null;
    target.edMailingAddress = null;
    target.edWeight = null;
    target.edBMI = null;
    target.edHeight = null;
    target.btnSave = null;
  }
}
