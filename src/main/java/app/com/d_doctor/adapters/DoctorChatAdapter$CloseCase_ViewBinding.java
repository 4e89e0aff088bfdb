/*
 * Binds the close-case row's text view into a DoctorChatAdapter.CloseCase holder and clears it
 * again; ButterKnife.bind locates this class by name and runs its constructor.
 */
package app.com.d_doctor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DoctorChatAdapter$CloseCase_ViewBinding
        implements Unbinder {
    private DoctorChatAdapter.CloseCase target;


    @UiThread
    public DoctorChatAdapter$CloseCase_ViewBinding(DoctorChatAdapter.CloseCase target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout has no tvCloseChat view of this type.
        target.tvCloseChat = Utils.findRequiredViewAsType(source, R.id.tvCloseChat, "field 'tvCloseChat'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorChatAdapter.CloseCase target = this.target;
        // A second unbind call fails here because the target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvCloseChat = null;

    }
}
