/*
 * Sets the seven view fields of a DoctorChatAdapter.MePrescriptionHolder and clears them on
 * unbind. The adapter builds this holder from two layouts, chat_item_pres_me and
 * chat_item_presc_other, so both must provide every id looked up here, ivfailed included. The
 * holder's constructor calls ButterKnife.bind, which runs this constructor before any click
 * listener is attached.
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

public class DoctorChatAdapter$MePrescriptionHolder_ViewBinding
        implements Unbinder {
    private DoctorChatAdapter.MePrescriptionHolder target;

    @UiThread
    public DoctorChatAdapter$MePrescriptionHolder_ViewBinding(DoctorChatAdapter.MePrescriptionHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw IllegalStateException
        // naming the field.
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
        DoctorChatAdapter.MePrescriptionHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call throw instead of repeating the
        // work.
        this.target = null;


        target.ll_parent = null;
        target.ivImage = null;
        target.ivPrescriptionImage = null;
        target.tvPrescTitle = null;
        target.tvMessage = null;
        target.tvDatetime = null;
        target.ivfailed = null;
    }
}
