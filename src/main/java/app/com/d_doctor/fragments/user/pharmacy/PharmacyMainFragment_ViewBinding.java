/*
 * Holds the view lookups for PharmacyMainFragment. The constructor finds both rows in the inflated
 * view by id, checks their type and writes them into the fragment's fields. unbind later sets
 * those fields back to null.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PharmacyMainFragment_ViewBinding implements Unbinder {
  private PharmacyMainFragment target;

  @UiThread
  public PharmacyMainFragment_ViewBinding(PharmacyMainFragment target, View source) {
    this.target = target;

    target.llNearby = Utils.findRequiredViewAsType(source, R.id.llNearby, "field 'llNearby'", LinearLayout.class);
    target.llMyPrescription = Utils.findRequiredViewAsType(source, R.id.llMyPrescription, "field 'llMyPrescription'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PharmacyMainFragment target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of quietly
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNearby = null;
    target.llMyPrescription = null;
  }
}
