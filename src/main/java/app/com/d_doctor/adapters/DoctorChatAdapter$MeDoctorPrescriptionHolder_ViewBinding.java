/*
 * Sets the seven view fields of a DoctorChatAdapter.MeDoctorPrescriptionHolder from its inflated
 * row and clears them on unbind. ButterKnife.bind runs this constructor from inside the holder's
 * constructor, so every field is set before the holder attaches its click listeners. unbind drops
 * the target before nulling the fields, so only the first call succeeds and any later call throws.
 */
package app.com.d_doctor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorChatAdapter$MeDoctorPrescriptionHolder_ViewBinding
        implements Unbinder {
    private DoctorChatAdapter.MeDoctorPrescriptionHolder target;

    @UiThread
    public DoctorChatAdapter$MeDoctorPrescriptionHolder_ViewBinding(DoctorChatAdapter.MeDoctorPrescriptionHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type, so the layout must contain all seven ids.
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.ivPrescriptionImage = Utils.findRequiredViewAsType(source, R.id.ivPrescriptionImage, "field 'ivPrescriptionImage'", ImageView.class);
        target.tvPrescTitle = Utils.findRequiredViewAsType(source, R.id.tvPrescTitle, "field 'tvPrescTitle'", CustomTextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
        target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tvDatetime, "field 'tvDatetime'", CustomTextView.class);
        target.ivfailed = Utils.findRequiredViewAsType(source, R.id.ivfailed, "field 'ivfailed'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorChatAdapter.MeDoctorPrescriptionHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulling the fields releases the holder's references to the row's views.
        target.ll_parent = null;
        target.ivImage = null;
        target.ivPrescriptionImage = null;
        target.tvPrescTitle = null;
        target.tvMessage = null;
        target.tvDatetime = null;
        target.ivfailed = null;
    }
}
