/*
 * Binds the five edit-text fields of MPLifeStyle to their views by id when ButterKnife.bind runs
 * in onViewCreated, and sets them back to null on unbind. Every lookup is required, so a missing
 * id or a view that is not a CustomEditText makes construction throw.
 */
package app.com.d_doctor.fragments.user.memberprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MPLifeStyle_ViewBinding implements Unbinder {
    private MPLifeStyle target;

    @UiThread
    public MPLifeStyle_ViewBinding(MPLifeStyle target, View source) {
        this.target = target;

        target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", CustomEditText.class);
        target.edAlcohol = Utils.findRequiredViewAsType(source, R.id.edAlcohol, "field 'edAlcohol'", CustomEditText.class);
        target.edsmoking = Utils.findRequiredViewAsType(source, R.id.edsmoking, "field 'edsmoking'", CustomEditText.class);
        target.edSex = Utils.findRequiredViewAsType(source, R.id.edSex, "field 'edSex'", CustomEditText.class);
        target.edrecDrug = Utils.findRequiredViewAsType(source, R.id.edrecDrug, "field 'edrecDrug'", CustomEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MPLifeStyle target = this.target;
        // Guards against a second unbind, which would find nothing left to clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first means the binding keeps no reference to the fragment once
        // unbound.
        this.target = null;

        target.edName = null;
        target.edAlcohol = null;
        target.edsmoking = null;
        target.edSex = null;
        target.edrecDrug = null;
    }
}
