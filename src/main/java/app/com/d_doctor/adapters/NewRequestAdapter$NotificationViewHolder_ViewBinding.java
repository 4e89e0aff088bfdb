/*
 * Connects the row views of a request item layout to the fields of
 * NewRequestAdapter.NotificationViewHolder through ButterKnife, and later disconnects them. The
 * constructor looks up each view by id inside the given source view and stores it on the holder.
 * unbind then clears those same fields and drops the holder reference, so it can run only once per
 * binding.
 */
package app.com.d_doctor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewRequestAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards.
   */
  private NewRequestAdapter.NotificationViewHolder target;

  @UiThread
  public NewRequestAdapter$NotificationViewHolder_ViewBinding(NewRequestAdapter.NotificationViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception rather than storing null when the id is absent from source
    // or the view is not of the given class; the quoted text names the field in that error.
    target.historyParent = Utils.findRequiredViewAsType(source, R.id.historyParent, "field 'historyParent'", LinearLayout.class);
    target.userImageIV = Utils.findRequiredViewAsType(source, R.id.userImageIV, "field 'userImageIV'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", CustomTextView.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patientName, "field 'patientName'", CustomTextView.class);
    target.symptomsTV = Utils.findRequiredViewAsType(source, R.id.symptomsTV, "field 'symptomsTV'", CustomTextView.class);
    target.ageTV = Utils.findRequiredViewAsType(source, R.id.ageTV, "field 'ageTV'", CustomTextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", CustomTextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.statusTV, "field 'statusTV'", CustomTextView.class);
    target.btnDetails = Utils.findRequiredViewAsType(source, R.id.btnDetails, "field 'btnDetails'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRequestAdapter.NotificationViewHolder target = this.target;
    // Because the reference is cleared before the fields, a second unbind call finds target null
    // and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyParent = null;
    target.userImageIV = null;
    target.titleTV = null;
    target.patientName = null;
    target.symptomsTV = null;
    target.ageTV = null;
    target.dateTV = null;
    target.statusTV = null;
    target.btnDetails = null;
  }
}
