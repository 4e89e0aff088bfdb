/*
 * Copies the three views found under the ids rv_swipe_refresh, recyclerView and ll_nodata from a
 * root view into the fragment's fields, and sets those fields back to null on unbind.
 */
package app.com.d_doctor.fragments.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorNewRequestsFragment_ViewBinding implements Unbinder {
  private DoctorNewRequestsFragment target;

  @UiThread
  public DoctorNewRequestsFragment_ViewBinding(DoctorNewRequestsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the string
    // names the field in that error.
    target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorNewRequestsFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefresh = null;
    target.recyclerView = null;
    target.ll_nodata = null;
  }
}
