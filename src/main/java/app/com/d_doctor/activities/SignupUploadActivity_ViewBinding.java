/*
 * Wires the activity's annotated view fields to views looked up by id, and clears them again on
 * unbind. Each lookup is required and typed, so the layout must contain every listed id with a
 * matching view class. The one-argument constructor searches the activity window's decor view.
 * unbind nulls the stored target first, so a second call throws IllegalStateException instead of
 * clearing the fields twice.
 */
package app.com.d_doctor.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignupUploadActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null once unbind has run.
   */
  private SignupUploadActivity target;

  @UiThread
  public SignupUploadActivity_ViewBinding(SignupUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupUploadActivity_ViewBinding(SignupUploadActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", CustomTextView.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", CustomButton.class);
    target.edSpecalization = Utils.findRequiredViewAsType(source, R.id.edSpecalization, "field 'edSpecalization'", CustomEditText.class);
    target.edDepartment = Utils.findRequiredViewAsType(source, R.id.edDepartment, "field 'edDepartment'", CustomEditText.class);
    target.edLatestQualification = Utils.findRequiredViewAsType(source, R.id.edLatestQualification, "field 'edLatestQualification'", CustomEditText.class);
    target.edUploadEduCert = Utils.findRequiredViewAsType(source, R.id.edUploadEduCert, "field 'edUploadEduCert'", CustomTextView.class);
    target.edUploadProfCert = Utils.findRequiredViewAsType(source, R.id.edUploadProfCert, "field 'edUploadProfCert'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.btnVerify = null;
    target.edSpecalization = null;
    target.edDepartment = null;
    target.edLatestQualification = null;
    target.edUploadEduCert = null;
    target.edUploadProfCert = null;
  }
}
