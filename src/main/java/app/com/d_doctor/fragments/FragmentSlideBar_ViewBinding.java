/*
 * Connects a FragmentSlideBar's view fields to the views found by resource id inside a source
 * view, and releases them again on unbind. The constructor fills every field through
 * Utils.findRequiredViewAsType, which throws if an id is absent or the view has another type.
 * unbind nulls the same fields and then the stored target, so only the first unbind call succeeds.
 */
package app.com.d_doctor.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentSlideBar_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, and a null value marks the bindings
   * as released.
   */
  private FragmentSlideBar target;

  @UiThread
  public FragmentSlideBar_ViewBinding(FragmentSlideBar target, View source) {
    this.target = target;

    // Each lookup passes a field description that ButterKnife puts into its error message when the
    // id can't be found or the view can't be cast.
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.ivLogout = Utils.findRequiredViewAsType(source, R.id.ivLogout, "field 'ivLogout'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'tvHome'", CustomTextView.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tvProfile, "field 'tvProfile'", CustomTextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", CustomTextView.class);
    target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tvTerms, "field 'tvTerms'", CustomTextView.class);
    target.tvAboutApp = Utils.findRequiredViewAsType(source, R.id.tvAboutApp, "field 'tvAboutApp'", CustomTextView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tvWallet, "field 'tvWallet'", CustomTextView.class);
    target.tvRecept = Utils.findRequiredViewAsType(source, R.id.tvRecept, "field 'tvRecept'", CustomTextView.class);
    target.tvAppsettings = Utils.findRequiredViewAsType(source, R.id.tvAppsettings, "field 'tvAppsettings'", CustomTextView.class);
    target.tvRateApp = Utils.findRequiredViewAsType(source, R.id.tvRateApp, "field 'tvRateApp'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSlideBar target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind call hit the check above, even if
    // nulling the fields below were interrupted.
    this.target = null;

    // Nulls the same thirteen fields the constructor set, so the fragment keeps no references to
    // views after unbinding.
    target.ivProfilePicture = null;
    target.ivLogout = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvHome = null;
    target.tvProfile = null;
    target.tvPrivacyPolicy = null;
    target.tvTerms = null;
    target.tvAboutApp = null;
    target.tvWallet = null;
    target.tvRecept = null;
    target.tvAppsettings = null;
    target.tvRateApp = null;
  }
}
