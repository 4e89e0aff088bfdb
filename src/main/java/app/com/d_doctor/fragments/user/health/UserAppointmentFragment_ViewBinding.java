/*
 * Connects the fragment's five view fields to the views with matching ids in the inflated layout,
 * and clears them again. The constructor looks up each one as a required view of the expected
 * class, and unbind sets the same fields to null so the fragment stops holding the views.
 */
package app.com.d_doctor.fragments.user.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class UserAppointmentFragment_ViewBinding implements Unbinder {
  private UserAppointmentFragment target;

  @UiThread
  public UserAppointmentFragment_ViewBinding(UserAppointmentFragment target, View source) {
    this.target = target;

    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.ivProfileImage, "field 'ivProfileImage'", ImageView.class);
    target.tvDescText = Utils.findRequiredViewAsType(source, R.id.tvDescText, "field 'tvDescText'", CustomTextView.class);
    target.tvthanks = Utils.findRequiredViewAsType(source, R.id.tvthanks, "field 'tvthanks'", CustomTextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", CustomButton.class);
    target.circularProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'circularProgressView'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAppointmentFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfileImage = null;
    target.tvDescText = null;
    target.tvthanks = null;
    target.btnCancel = null;
    target.circularProgressView = null;
  }
}
