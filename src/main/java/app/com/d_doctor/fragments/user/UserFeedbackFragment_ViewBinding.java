/*
 * Connects UserFeedbackFragment's four view fields to views in the inflated layout, and clears
 * them again on unbind.
 */
package app.com.d_doctor.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserFeedbackFragment_ViewBinding implements Unbinder {
  private UserFeedbackFragment target;

  @UiThread
  public UserFeedbackFragment_ViewBinding(UserFeedbackFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the named type, or it throws. The quoted field
    // name appears in that error.
    target.edWritefb = Utils.findRequiredViewAsType(source, R.id.edWritefb, "field 'edWritefb'", CustomEditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", CustomButton.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedbackFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views.
    target.edWritefb = null;
    target.ratingBar = null;
    target.btnSubmit = null;
    target.tvContent = null;
  }
}
