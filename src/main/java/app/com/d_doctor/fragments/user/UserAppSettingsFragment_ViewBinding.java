/*
 * Connects UserAppSettingsFragment's eight view fields to a layout. The constructor looks up each
 * id in the given root view, checks that the view has the expected class, and assigns it to the
 * matching field; if a required view is absent, binding fails. unbind sets every field and the
 * target reference to null, so a second call throws IllegalStateException.
 */
package app.com.d_doctor.fragments.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.com.d_doctor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserAppSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks bindings that are already cleared.
   */
  private UserAppSettingsFragment target;

  @UiThread
  public UserAppSettingsFragment_ViewBinding(UserAppSettingsFragment target, View source) {
    this.target = target;

    // The quoted field description identifies which field failed if the lookup or type check
    // throws.
    target.llgoogleWallet = Utils.findRequiredViewAsType(source, R.id.llgoogleWallet, "field 'llgoogleWallet'", LinearLayout.class);
    target.llApplePay = Utils.findRequiredViewAsType(source, R.id.llApplePay, "field 'llApplePay'", LinearLayout.class);
    target.llPayPal = Utils.findRequiredViewAsType(source, R.id.llPayPal, "field 'llPayPal'", LinearLayout.class);
    target.toggleNoti = Utils.findRequiredViewAsType(source, R.id.toggleNoti, "field 'toggleNoti'", SwitchCompat.class);
    target.ivWalletSelection = Utils.findRequiredViewAsType(source, R.id.ivWalletSelection, "field 'ivWalletSelection'", ImageView.class);
    target.ivAppleSlection = Utils.findRequiredViewAsType(source, R.id.ivAppleSlection, "field 'ivAppleSlection'", ImageView.class);
    target.ivpaypalSelection = Utils.findRequiredViewAsType(source, R.id.ivpaypalSelection, "field 'ivpaypalSelection'", ImageView.class);
    target.rl_passsword = Utils.findRequiredViewAsType(source, R.id.rl_passsword, "field 'rl_passsword'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAppSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call fails the null check
    // above.
    this.target = null;

    target.llgoogleWallet = null;
    target.llApplePay = null;
    target.llPayPal = null;
    target.toggleNoti = null;
    target.ivWalletSelection = null;
    target.ivAppleSlection = null;
    target.ivpaypalSelection = null;
    target.rl_passsword = null;
  }
}
