/*
 * Attaches three views from an inflated layout to fields of a UserViewMembersFragment, and
 * detaches them again later. The constructor finds each view under the given source view by its id
 * and writes it into the matching target field. unbind sets those fields and the stored target to
 * null, so it can succeed only once per binding.
 */
package app.com.d_doctor.fragments.user.userprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserViewMembersFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment's fields; it becomes null once unbind has run.
     */
    private UserViewMembersFragment target;

    @UiThread
    public UserViewMembersFragment_ViewBinding(UserViewMembersFragment target, View source) {
        this.target = target;

        // Throws if no view with this id exists under source or the view is not of the requested
        // class; the quoted field name appears in that error.
        target.rvSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.rv_swipe_refresh, "field 'rvSwipeRefresh'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserViewMembersFragment target = this.target;
        // A second call to unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSwipeRefresh = null;
        target.recyclerView = null;
        target.ll_nodata = null;
    }
}
