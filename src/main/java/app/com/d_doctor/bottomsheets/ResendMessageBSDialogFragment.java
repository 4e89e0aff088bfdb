/*
 * Shows Resend and Cancel buttons. Both close the sheet, but only Resend posts
 * ActivityToFragment("yes") on the default EventBus. A subscriber must therefore treat the absence
 * of a message as a cancel.
 */
package app.com.d_doctor.bottomsheets;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.eventbus.Events;

/**
 * Asks whether a failed chat message is sent again: Resend posts ActivityToFragment "yes",
 * which ChatFragment acts on; Cancel only closes.
 */
public class ResendMessageBSDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static ResendMessageBSDialogFragment newInstance() {
        return new ResendMessageBSDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bs_resend, container, false);
        view.findViewById(R.id.btnResend).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the Resend button posts; Cancel falls straight through to dismiss.
        if (v.getId() == R.id.btnResend) {
            EventBus.getDefault().post(new Events.ActivityToFragment("yes"));
        }
        // The sheet closes on every tap, whichever button was pressed.
        dismiss();
    }
}
