/*
 * Connects PharmacyNearbyFragment to its layout. The constructor looks up the pager and the two
 * tab buttons by id, checks each view's type and assigns them to the fragment's fields, while
 * unbind clears the same three fields.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PharmacyNearbyFragment_ViewBinding implements Unbinder {
  private PharmacyNearbyFragment target;

  @UiThread
  public PharmacyNearbyFragment_ViewBinding(PharmacyNearbyFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the field name in the
    // message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.btnMapView = Utils.findRequiredViewAsType(source, R.id.btnMapView, "field 'btnMapView'", CustomButton.class);
    target.btnListView = Utils.findRequiredViewAsType(source, R.id.btnListView, "field 'btnListView'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PharmacyNearbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call throw.
    this.target = null;

    target.viewPager = null;
    target.btnMapView = null;
    target.btnListView = null;
  }
}
