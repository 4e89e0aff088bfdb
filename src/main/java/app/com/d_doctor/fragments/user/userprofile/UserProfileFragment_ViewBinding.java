/*
 * Attaches the twelve header, pager, indicator and save-button views of UserProfileFragment to its
 * fields from a root view, and detaches them on unbind. Construction runs on the UI thread after
 * inflation, and unbind succeeds only once per binding.
 */
package app.com.d_doctor.fragments.user.userprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.CustomViewPager;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  @UiThread
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.ivSlideMenu = Utils.findRequiredViewAsType(source, R.id.ivSlideMenu, "field 'ivSlideMenu'", ImageView.class);
    target.ivNotifications = Utils.findRequiredViewAsType(source, R.id.ivNotifications, "field 'ivNotifications'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
    target.tvProfileComplete = Utils.findRequiredViewAsType(source, R.id.tvProfileComplete, "field 'tvProfileComplete'", CustomTextView.class);
    target.pbProfile = Utils.findRequiredViewAsType(source, R.id.pbProfile, "field 'pbProfile'", ProgressBar.class);
    target.btnViewmembers = Utils.findRequiredViewAsType(source, R.id.btnViewmembers, "field 'btnViewmembers'", CustomButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.pageIndicators = Utils.findRequiredViewAsType(source, R.id.pageIndicators, "field 'pageIndicators'", LinearLayout.class);
    // The nestedScrollView field is filled from the view with id scrollView, so renaming either
    // side must keep this pairing.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", CustomButton.class);
  }

  /**
   * Clearing target before the fields makes a repeated call throw instead of nulling again.
   * Afterwards all twelve fields are null and must not be touched until a new binding is made.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfilePicture = null;
    target.ivSlideMenu = null;
    target.ivNotifications = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvProfileComplete = null;
    target.pbProfile = null;
    target.btnViewmembers = null;
    target.viewPager = null;
    target.pageIndicators = null;
    target.nestedScrollView = null;
    target.btnSave = null;
  }
}
