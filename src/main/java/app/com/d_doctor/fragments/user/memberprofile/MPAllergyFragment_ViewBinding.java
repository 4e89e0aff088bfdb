/*
 * Binds the five view fields of MPAllergyFragment to views in its inflated layout, and clears them
 * again on unbind; it is constructed by ButterKnife.bind in onViewCreated. Each lookup is
 * required, so a missing id or a view of another type makes construction throw instead of leaving
 * a field null.
 */
package app.com.d_doctor.fragments.user.memberprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MPAllergyFragment_ViewBinding implements Unbinder {
    private MPAllergyFragment target;

    @UiThread
    public MPAllergyFragment_ViewBinding(MPAllergyFragment target, View source) {
        this.target = target;

        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", CustomTextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", CustomTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", CustomButton.class);
        target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MPAllergyFragment target = this.target;
        // unbind works only once; a second call throws because the target reference was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHistory = null;
        target.tvDesc = null;
        target.recyclerView = null;
        target.btnAdd = null;
        target.ll_nodata = null;
    }
}
