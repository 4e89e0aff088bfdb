/*
 * A sheet with Camera, Library and Cancel buttons. A tap first closes the sheet. Cancel then does
 * nothing more. Otherwise the choice is either called straight on SignupDetailsActivity or posted
 * on the default EventBus.
 */
package app.com.d_doctor.bottomsheets;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.SignupDetailsActivity;
import app.com.d_doctor.utils.eventbus.Events;

/**
 * Camera ("1") or library ("2"). SignupDetailsActivity is called directly; for the fragments the
 * choice is posted both as FragmentToSignUpActivityMessage and as FragmentToFragmentMessage
 * (MemberProfileFragment's kind).
 */
public class PictureBSDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static PictureBSDialogFragment newInstance() {
        return new PictureBSDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bs_picture, container, false);
        view.findViewById(R.id.btnCamera).setOnClickListener(this);
        view.findViewById(R.id.btnLibrary).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The host is read before dismiss, so the branch below works on the activity the sheet was
        // shown from.
        FragmentActivity activity = getActivity();
        dismiss();
        if (v.getId() == R.id.btnCancel) {
            // Cancel ends here, so nothing is called or posted.
            return;
        }
        // Any id other than btnCamera becomes "2"; after the cancel check, only btnLibrary is
        // left.
        String choice = v.getId() == R.id.btnCamera ? "1" : "2";
        // SignupDetailsActivity gets a direct call, so no event is posted for it.
        if (activity instanceof SignupDetailsActivity) {
            if (choice.equals("1")) {
                ((SignupDetailsActivity) activity).capturePhoto();
            } else {
                ((SignupDetailsActivity) activity).choosePhotoVideoFromLibrary();
            }
        } else {
            // Both messages carry the choice and an empty second value, so a subscriber to either
            // type receives the same pick.
            EventBus.getDefault().post(new Events.FragmentToSignUpActivityMessage(choice, ""));
            EventBus.getDefault().post(new Events.FragmentToFragmentMessage(choice, ""));
        }
    }
}
