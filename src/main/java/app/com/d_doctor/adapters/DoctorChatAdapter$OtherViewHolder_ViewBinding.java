/*
 * Sets the three view fields of a DoctorChatAdapter.OtherViewHolder and clears them on unbind;
 * only the first unbind call succeeds.
 */
package app.com.d_doctor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorChatAdapter$OtherViewHolder_ViewBinding
        implements Unbinder {
    private DoctorChatAdapter.OtherViewHolder target;

    @UiThread
    public DoctorChatAdapter$OtherViewHolder_ViewBinding(DoctorChatAdapter.OtherViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the layout lacks the id or
        // has another view type there.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
        target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tvDatetime, "field 'tvDatetime'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorChatAdapter.OtherViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Releases the holder's references to the row's views.
        target.ivImage = null;
        target.tvMessage = null;
        target.tvDatetime = null;
    }
}
