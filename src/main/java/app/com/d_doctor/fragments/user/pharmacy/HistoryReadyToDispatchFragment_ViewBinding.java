/*
 * Looks up the three views HistoryReadyToDispatchFragment uses by id in its root view, stores them
 * in its fields, and clears them again in unbind. The constructor needs the inflated root, since
 * each lookup needs its id to be present.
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

public class HistoryReadyToDispatchFragment_ViewBinding implements Unbinder {
  private HistoryReadyToDispatchFragment target;

  @UiThread
  public HistoryReadyToDispatchFragment_ViewBinding(HistoryReadyToDispatchFragment target,
      View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the quoted text names the field
    // in the error.
    target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryReadyToDispatchFragment target = this.target;
    // The target is cleared after the first call, so a second unbind throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefresh = null;
    target.recyclerView = null;
    target.ll_nodata = null;
  }
}
