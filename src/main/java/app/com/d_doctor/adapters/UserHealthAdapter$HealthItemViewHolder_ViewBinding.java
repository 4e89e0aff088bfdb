/*
 * Fills the six view fields of a health item holder from its inflated row, looking each one up by
 * id and expected class through ButterKnife. unbind later nulls the same fields, so the holder no
 * longer references the views.
 */
package app.com.d_doctor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserHealthAdapter$HealthItemViewHolder_ViewBinding implements Unbinder {
  private UserHealthAdapter.HealthItemViewHolder target;

  @UiThread
  public UserHealthAdapter$HealthItemViewHolder_ViewBinding(UserHealthAdapter.HealthItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another class, so the row layout must
    // define all six ids.
    target.llitemparent = Utils.findRequiredViewAsType(source, R.id.llitemparent, "field 'llitemparent'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
    target.tvrelation = Utils.findRequiredViewAsType(source, R.id.tvrelation, "field 'tvrelation'", CustomTextView.class);
    target.tvrelationValue = Utils.findRequiredViewAsType(source, R.id.tvrelationValue, "field 'tvrelationValue'", CustomTextView.class);
    target.tvotherDetails = Utils.findRequiredViewAsType(source, R.id.tvotherDetails, "field 'tvotherDetails'", CustomTextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHealthAdapter.HealthItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so calling unbind twice hits the check
    // above and throws.
    this.target = null;

    target.llitemparent = null;
    target.tvName = null;
    target.tvrelation = null;
    target.tvrelationValue = null;
    target.tvotherDetails = null;
    target.ivImage = null;
  }
}
