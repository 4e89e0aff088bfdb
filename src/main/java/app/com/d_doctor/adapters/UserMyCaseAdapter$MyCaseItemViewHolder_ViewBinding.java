/*
 * Fills the five view fields of a case item holder, including the clickable container and the
 * details button, from the inflated row through ButterKnife. unbind nulls all five again.
 */
package app.com.d_doctor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserMyCaseAdapter$MyCaseItemViewHolder_ViewBinding implements Unbinder {
  private UserMyCaseAdapter.MyCaseItemViewHolder target;

  /**
   * Annotated for the main thread, since it reads views from the inflated layout.
   */
  @UiThread
  public UserMyCaseAdapter$MyCaseItemViewHolder_ViewBinding(UserMyCaseAdapter.MyCaseItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes a lookup throw, so the case row layout must
    // contain every one of these ids.
    target.llUserCaseParent = Utils.findRequiredViewAsType(source, R.id.llUserCaseParent, "field 'llUserCaseParent'", LinearLayout.class);
    target.btnDetails = Utils.findRequiredViewAsType(source, R.id.btnDetails, "field 'btnDetails'", CustomButton.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tvDoctorName, "field 'tvDoctorName'", CustomTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMyCaseAdapter.MyCaseItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes unbind one-shot: any later call throws
    // IllegalStateException.
    this.target = null;

    target.llUserCaseParent = null;
    target.btnDetails = null;
    target.tvDoctorName = null;
    target.tvName = null;
    target.tvDate = null;
  }
}
