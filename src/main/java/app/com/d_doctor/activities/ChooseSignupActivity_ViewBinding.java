/*
 * Finds each view that ChooseSignupActivity marks with @BindView inside a root view, stores it in
 * the matching activity field, and clears those fields again on unbind.
 */
package app.com.d_doctor.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooseSignupActivity_ViewBinding implements Unbinder {
    private ChooseSignupActivity target;

    @UiThread
    public ChooseSignupActivity_ViewBinding(ChooseSignupActivity target) {
        // Uses the window's decor view as the root, so all six views must be in the activity's
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseSignupActivity_ViewBinding(ChooseSignupActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist and the view to be of the stated type; the quoted
        // field name is used in the error message if either check fails.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", CustomTextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.pageIndicators = Utils.findRequiredViewAsType(source, R.id.pageIndicators, "field 'pageIndicators'", LinearLayout.class);
        target.btUser = Utils.findRequiredViewAsType(source, R.id.btUser, "field 'btUser'", CustomButton.class);
        // The btDoctor field maps to the lowercase btdoctor id.
        target.btDoctor = Utils.findRequiredViewAsType(source, R.id.btdoctor, "field 'btDoctor'", CustomButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseSignupActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbar_title = null;
        target.viewPager = null;
        target.pageIndicators = null;
        target.btUser = null;
        target.btDoctor = null;
    }
}
