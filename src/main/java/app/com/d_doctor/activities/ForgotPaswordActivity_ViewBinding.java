/*
 * Connects four fields of ForgotPaswordActivity to views found under a root view, and sets them
 * back to null in unbind. The one-argument constructor uses the window's decor view as that root.
 * ButterKnife.bind in the activity creates an instance of this class. Each lookup fails with an
 * exception if the id is missing from the layout or the view has another type.
 */
package app.com.d_doctor.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ForgotPaswordActivity_ViewBinding implements Unbinder {
  private ForgotPaswordActivity target;

  @UiThread
  public ForgotPaswordActivity_ViewBinding(ForgotPaswordActivity target) {
    // Using the decor view as the root lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPaswordActivity_ViewBinding(ForgotPaswordActivity target, View source) {
    this.target = target;

    // The fields are assigned directly, so they must stay non-private in the activity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", CustomTextView.class);
    target.emailWrapper = Utils.findRequiredViewAsType(source, R.id.emailWrapper, "field 'emailWrapper'", TextInputLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPaswordActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.emailWrapper = null;
    target.btnSubmit = null;
  }
}
