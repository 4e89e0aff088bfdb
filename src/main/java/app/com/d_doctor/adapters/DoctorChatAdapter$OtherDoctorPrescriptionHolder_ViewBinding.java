/*
 * Sets the six view fields of a DoctorChatAdapter.OtherDoctorPrescriptionHolder; unlike the
 * own-message variants there is no ivfailed, so the layout needs only these six ids. The holder's
 * constructor calls ButterKnife.bind, which runs this constructor, and then attaches listeners to
 * tvDatetime and ll_parent.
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

public class DoctorChatAdapter$OtherDoctorPrescriptionHolder_ViewBinding
        implements Unbinder {
    private DoctorChatAdapter.OtherDoctorPrescriptionHolder target;

    @UiThread
    public DoctorChatAdapter$OtherDoctorPrescriptionHolder_ViewBinding(DoctorChatAdapter.OtherDoctorPrescriptionHolder target, View source) {
        this.target = target;

        // A missing id or wrongly typed view throws IllegalStateException naming the field.
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.ivPrescriptionImage = Utils.findRequiredViewAsType(source, R.id.ivPrescriptionImage, "field 'ivPrescriptionImage'", ImageView.class);
        target.tvPrescTitle = Utils.findRequiredViewAsType(source, R.id.tvPrescTitle, "field 'tvPrescTitle'", CustomTextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
        target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tvDatetime, "field 'tvDatetime'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorChatAdapter.OtherDoctorPrescriptionHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means a repeated unbind throws rather than clearing twice.
        this.target = null;


        target.ll_parent = null;
        target.ivImage = null;
        target.ivPrescriptionImage = null;
        target.tvPrescTitle = null;
        target.tvMessage = null;
        target.tvDatetime = null;
    }
}
