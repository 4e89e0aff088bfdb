/*
 * Connects DoctorHistoryFragment's swipe layout, list and no-data view to a layout by id. unbind
 * nulls all three fields and drops the fragment, so a repeated unbind throws.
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

public class DoctorHistoryFragment_ViewBinding implements Unbinder {
  private DoctorHistoryFragment target;

  @UiThread
  public DoctorHistoryFragment_ViewBinding(DoctorHistoryFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or belongs to a view of
    // another class.
    target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llnodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llnodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSwipeRefresh = null;
    target.recyclerView = null;
    target.llnodata = null;
  }
}
