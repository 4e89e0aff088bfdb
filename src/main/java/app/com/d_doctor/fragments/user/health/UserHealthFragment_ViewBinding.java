/*
 * Assigns the fragment's three ButterKnife-annotated fields from the inflated view on
 * construction. A required view that is missing from the layout makes the lookup fail at once,
 * naming the field. unbind nulls the same fields.
 */
package app.com.d_doctor.fragments.user.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserHealthFragment_ViewBinding implements Unbinder {
  private UserHealthFragment target;

  @UiThread
  public UserHealthFragment_ViewBinding(UserHealthFragment target, View source) {
    this.target = target;

    target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHealthFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefresh = null;
    target.recyclerView = null;
    target.ll_nodata = null;
  }
}
