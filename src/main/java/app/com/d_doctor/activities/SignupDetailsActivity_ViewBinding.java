/*
 * Connects nineteen fields of SignupDetailsActivity to views found under a root view, and sets all
 * of them back to null in unbind. The one-argument constructor uses the window's decor view as the
 * root. Each lookup fails with an exception if its id is missing from the layout or has the wrong
 * view type. Every field in the first list has a matching null assignment in unbind.
 */
package app.com.d_doctor.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SignupDetailsActivity_ViewBinding implements Unbinder {
  private SignupDetailsActivity target;

  @UiThread
  public SignupDetailsActivity_ViewBinding(SignupDetailsActivity target) {
    // Using the decor view as the root lets the lookups search the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignupDetailsActivity_ViewBinding(SignupDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", CustomTextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", CustomButton.class);
    target.edFullName = Utils.findRequiredViewAsType(source, R.id.edFullName, "field 'edFullName'", CustomEditText.class);
    target.edSurName = Utils.findRequiredViewAsType(source, R.id.edSurName, "field 'edSurName'", CustomEditText.class);
    target.edContact = Utils.findRequiredViewAsType(source, R.id.edContact, "field 'edContact'", CustomEditText.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.edEmail, "field 'edEmail'", CustomEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edPassword'", CustomEditText.class);
    target.edConfirmPass = Utils.findRequiredViewAsType(source, R.id.edConfirmPass, "field 'edConfirmPass'", CustomEditText.class);
    // edProvider, edCountry, edCity and edDOB are bound as CustomTextView, not CustomEditText. A
    // layout that declares them as another type fails this cast.
    target.edProvider = Utils.findRequiredViewAsType(source, R.id.edProvider, "field 'edProvider'", CustomTextView.class);
    target.edCountry = Utils.findRequiredViewAsType(source, R.id.edCountry, "field 'edCountry'", CustomTextView.class);
    target.edCity = Utils.findRequiredViewAsType(source, R.id.edCity, "field 'edCity'", CustomTextView.class);
    target.edDOB = Utils.findRequiredViewAsType(source, R.id.edDOB, "field 'edDOB'", CustomTextView.class);
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.cbTerms = Utils.findRequiredViewAsType(source, R.id.cbTerms, "field 'cbTerms'", CheckBox.class);
    target.termsTV = Utils.findRequiredViewAsType(source, R.id.termsTV, "field 'termsTV'", CustomTextView.class);
    // viewProvider uses the untyped lookup, so any View type satisfies it. It still throws if the
    // id is absent.
    target.viewProvider = Utils.findRequiredView(source, R.id.viewProvider, "field 'viewProvider'");
    // Two separate progress bars, one for countries and one for cities, are bound here.
    target.pbCountries = Utils.findRequiredViewAsType(source, R.id.pbCountries, "field 'pbCountries'", ProgressBar.class);
    target.pbcities = Utils.findRequiredViewAsType(source, R.id.pbcities, "field 'pbcities'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignupDetailsActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound, so none keeps a reference to a
    // view after unbind.
    target.toolbar = null;
    target.toolbar_title = null;
    target.btnNext = null;
    target.edFullName = null;
    target.edSurName = null;
    target.edContact = null;
    target.edEmail = null;
    target.edPassword = null;
    target.edConfirmPass = null;
    target.edProvider = null;
    target.edCountry = null;
    target.edCity = null;
    target.edDOB = null;
    target.ivProfilePicture = null;
    target.cbTerms = null;
    target.termsTV = null;
    target.viewProvider = null;
    target.pbCountries = null;
    target.pbcities = null;
  }
}
