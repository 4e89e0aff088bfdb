/*
 * Given the fragment and its root view, fills twelve fields of MemberProfileFragment from the
 * layout. These cover the header images and texts, the profile progress bar, the view pager with
 * its page indicators, the scroll view and the save button. unbind sets each of them back to null
 * and releases the fragment, and calling unbind twice throws IllegalStateException.
 */
package app.com.d_doctor.fragments.user.memberprofile;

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

public class MemberProfileFragment_ViewBinding implements Unbinder {
  private MemberProfileFragment target;

  @UiThread
  public MemberProfileFragment_ViewBinding(MemberProfileFragment target, View source) {
    this.target = target;

    // Lookups run in this order and stop at the first required view that is absent or of another
    // type, leaving the later fields unset.
    target.ivProfilePicture = Utils.findRequiredViewAsType(source, R.id.ivProfilePicture, "field 'ivProfilePicture'", ImageView.class);
    target.ivSlideMenu = Utils.findRequiredViewAsType(source, R.id.ivSlideMenu, "field 'ivSlideMenu'", ImageView.class);
    target.ivNotifications = Utils.findRequiredViewAsType(source, R.id.ivNotifications, "field 'ivNotifications'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", CustomTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", CustomTextView.class);
    target.tvProfileComplete = Utils.findRequiredViewAsType(source, R.id.tvProfileComplete, "field 'tvProfileComplete'", CustomTextView.class);
    target.pbProfile = Utils.findRequiredViewAsType(source, R.id.pbProfile, "field 'pbProfile'", ProgressBar.class);
    target.btnViewmembers = Utils.findRequiredViewAsType(source, R.id.btnViewmembers, "field 'btnViewmembers'", CustomButton.class);
    // The view must be the app's CustomViewPager, not just any pager, or the type check fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.pageIndicators = Utils.findRequiredViewAsType(source, R.id.pageIndicators, "field 'pageIndicators'", LinearLayout.class);
    // The field name differs from the view id: nestedScrollView is looked up under
    // R.id.scrollView, so the layout must use that id.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", CustomButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is nulled before the fields are cleared, so
    // any later unbind sees null and throws.
    MemberProfileFragment target = this.target;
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
