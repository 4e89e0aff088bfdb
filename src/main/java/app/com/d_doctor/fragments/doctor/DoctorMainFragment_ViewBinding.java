/*
 * Connects the fragment's seven view fields to views found by id in the inflated layout, each one
 * required and checked against the declared type, and clears them again on unbind.
 */
package app.com.d_doctor.fragments.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorMainFragment_ViewBinding implements Unbinder {
  private DoctorMainFragment target;

  @UiThread
  public DoctorMainFragment_ViewBinding(DoctorMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
    // layout or the view has a different type.
    target.ivSlideMenu = Utils.findRequiredViewAsType(source, R.id.ivSlideMenu, "field 'ivSlideMenu'", ImageView.class);
    target.notificationIV = Utils.findRequiredViewAsType(source, R.id.notificationIV, "field 'notificationIV'", ImageView.class);
    target.historyBTN = Utils.findRequiredViewAsType(source, R.id.historyBTN, "field 'historyBTN'", LinearLayout.class);
    target.newRequestBTN = Utils.findRequiredViewAsType(source, R.id.newRequestBTN, "field 'newRequestBTN'", LinearLayout.class);
    target.onlineStatusBTN = Utils.findRequiredViewAsType(source, R.id.onlineStatusBTN, "field 'onlineStatusBTN'", LinearLayout.class);
    target.imageOnlineIV = Utils.findRequiredViewAsType(source, R.id.imageOnlineIV, "field 'imageOnlineIV'", ImageView.class);
    target.locationTV = Utils.findRequiredViewAsType(source, R.id.locationTV, "field 'locationTV'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorMainFragment target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.ivSlideMenu = null;
    target.notificationIV = null;
    target.historyBTN = null;
    target.newRequestBTN = null;
    target.onlineStatusBTN = null;
    target.imageOnlineIV = null;
    target.locationTV = null;
  }
}
