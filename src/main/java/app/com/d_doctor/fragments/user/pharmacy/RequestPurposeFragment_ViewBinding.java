/*
 * Binds RequestPurposeFragment's six views. The constructor looks up each view by id in the
 * inflated layout, checks its type and assigns the matching fragment field. unbind sets the same
 * fields back to null, so the fragment stops holding the view tree. The fragment binds in
 * onViewCreated before it reads its arguments, so these fields are set before populateData runs.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RequestPurposeFragment_ViewBinding implements Unbinder {
  private RequestPurposeFragment target;

  @UiThread
  public RequestPurposeFragment_ViewBinding(RequestPurposeFragment target, View source) {
    this.target = target;

    // A view that is missing from the layout, or is of the wrong type, makes the lookup throw with
    // the field name in the message, so the layout must contain all six ids.
    target.tvpurposeTitle = Utils.findRequiredViewAsType(source, R.id.tvpurposeTitle, "field 'tvpurposeTitle'", CustomTextView.class);
    target.tvpurpose = Utils.findRequiredViewAsType(source, R.id.tvpurpose, "field 'tvpurpose'", CustomTextView.class);
    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", CustomTextView.class);
    target.tvSymptoms = Utils.findRequiredViewAsType(source, R.id.tvSymptoms, "field 'tvSymptoms'", CustomTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llimageslist = Utils.findRequiredViewAsType(source, R.id.llimageslist, "field 'llimageslist'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestPurposeFragment target = this.target;
    // Clearing target first turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvpurposeTitle = null;
    target.tvpurpose = null;
    target.tvSymptomsTitle = null;
    target.tvSymptoms = null;
    target.recyclerView = null;
    target.llimageslist = null;
  }
}
