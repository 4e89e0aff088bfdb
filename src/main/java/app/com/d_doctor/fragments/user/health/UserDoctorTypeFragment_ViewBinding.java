/*
 * Connects the two card fields to the views with ids cvGeneral and cvDentist when the fragment
 * binds, and sets them to null in unbind. A second unbind throws IllegalStateException because the
 * target is already cleared.
 */
package app.com.d_doctor.fragments.user.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import app.com.d_doctor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserDoctorTypeFragment_ViewBinding implements Unbinder {
  private UserDoctorTypeFragment target;

  @UiThread
  public UserDoctorTypeFragment_ViewBinding(UserDoctorTypeFragment target, View source) {
    this.target = target;

    // Each lookup is a required one, so binding fails if the layout lacks the id or the view is
    // not a CardView.
    target.cvGeneral = Utils.findRequiredViewAsType(source, R.id.cvGeneral, "field 'cvGeneral'", CardView.class);
    target.cvDentist = Utils.findRequiredViewAsType(source, R.id.cvDentist, "field 'cvDentist'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDoctorTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvGeneral = null;
    target.cvDentist = null;
  }
}
