/*
 * Connects HistoryDispatchedFragment's three ButterKnife fields to views found by id in the
 * inflated layout, and clears them again on unbind. The constructor fills rvSwipeRefresh,
 * recyclerView and ll_nodata; findRequiredViewAsType fails when an id is missing or the view has
 * another type. unbind can run only once per binding.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryDispatchedFragment_ViewBinding implements Unbinder {
  private HistoryDispatchedFragment target;

  @UiThread
  public HistoryDispatchedFragment_ViewBinding(HistoryDispatchedFragment target, View source) {
    this.target = target;

    target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDispatchedFragment target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefresh = null;
    target.recyclerView = null;
    target.ll_nodata = null;
  }
}
