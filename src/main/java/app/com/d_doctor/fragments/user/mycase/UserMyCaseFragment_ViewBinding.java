/*
 * Binds a UserMyCaseFragment's swipe-refresh layout, no-data container and list to its fields by
 * view id, and unbind clears them so the fragment stops holding the views. Each lookup is
 * required, so a missing id or a view of another type fails when binding.
 */
package app.com.d_doctor.fragments.user.mycase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserMyCaseFragment_ViewBinding implements Unbinder {
  private UserMyCaseFragment target;

  @UiThread
  public UserMyCaseFragment_ViewBinding(UserMyCaseFragment target, View source) {
    this.target = target;

    target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMyCaseFragment target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefresh = null;
    target.ll_nodata = null;
    target.recyclerView = null;
  }
}
