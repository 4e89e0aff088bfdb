/*
 * Sets the four view fields of a DoctorChatAdapter.MeViewHolder, including the ivfailed icon whose
 * taps the holder forwards. unbind nulls them again and can succeed only once, since it drops the
 * target before clearing fields.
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

public class DoctorChatAdapter$MeViewHolder_ViewBinding
        implements Unbinder {
    private DoctorChatAdapter.MeViewHolder target;

    @UiThread
    public DoctorChatAdapter$MeViewHolder_ViewBinding(DoctorChatAdapter.MeViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is absent or
        // mistyped.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
        target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tvDatetime, "field 'tvDatetime'", CustomTextView.class);
        target.ivfailed = Utils.findRequiredViewAsType(source, R.id.ivfailed, "field 'ivfailed'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorChatAdapter.MeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Releases the holder's view references after the target has been cleared.
        target.ivImage = null;
        target.tvMessage = null;
        target.tvDatetime = null;
        target.ivfailed = null;
    }
}
