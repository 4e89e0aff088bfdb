/*
 * Connects the add row holder's llparent field to its view through ButterKnife. unbind releases
 * that reference again.
 */
package app.com.d_doctor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserHealthAdapter$AddPatientVilewHolder_ViewBinding implements Unbinder {
  private UserHealthAdapter.AddPatientVilewHolder target;

  @UiThread
  public UserHealthAdapter$AddPatientVilewHolder_ViewBinding(UserHealthAdapter.AddPatientVilewHolder target,
      View source) {
    this.target = target;

    // Throws if the inflated layout has no R.id.llparent or if that view is not a LinearLayout.
    target.llparent = Utils.findRequiredViewAsType(source, R.id.llparent, "field 'llparent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHealthAdapter.AddPatientVilewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call fail the null check above.
    this.target = null;

    target.llparent = null;
  }
}
