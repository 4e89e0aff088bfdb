/*
 * Connects UserMainFragment's six view fields to views in the inflated layout, and clears them
 * again on unbind.
 */
package app.com.d_doctor.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserMainFragment_ViewBinding implements Unbinder {
  private UserMainFragment target;

  @UiThread
  public UserMainFragment_ViewBinding(UserMainFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the named type, or it throws an error that names
    // the field. locationTV must be a CustomTextView.
    target.ivSlideMenu = Utils.findRequiredViewAsType(source, R.id.ivSlideMenu, "field 'ivSlideMenu'", ImageView.class);
    target.notificationIV = Utils.findRequiredViewAsType(source, R.id.notificationIV, "field 'notificationIV'", ImageView.class);
    target.llHealth = Utils.findRequiredViewAsType(source, R.id.llHealth, "field 'llHealth'", LinearLayout.class);
    target.llPharmacy = Utils.findRequiredViewAsType(source, R.id.llPharmacy, "field 'llPharmacy'", LinearLayout.class);
    target.llMycase = Utils.findRequiredViewAsType(source, R.id.llMycase, "field 'llMycase'", LinearLayout.class);
    target.locationTV = Utils.findRequiredViewAsType(source, R.id.locationTV, "field 'locationTV'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMainFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are nulled, so the fragment no longer holds its views. Code that runs after
    // unbind, such as a delayed click handler, would find them null.
    target.ivSlideMenu = null;
    target.notificationIV = null;
    target.llHealth = null;
    target.llPharmacy = null;
    target.llMycase = null;
    target.locationTV = null;
  }
}
