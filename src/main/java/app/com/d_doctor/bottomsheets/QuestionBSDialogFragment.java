/*
 * Shows Celsius and Fahrenheit buttons. Either tap posts one ActivityToFragment message on the
 * default EventBus and closes the sheet, so the choice is reported exactly once.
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
 * Temperature unit for UserTempratureFragment: posts ActivityToFragment "1" for Celsius, "0" for
 * Fahrenheit.
 */
public class QuestionBSDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public static QuestionBSDialogFragment newInstance() {
        return new QuestionBSDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bs_question, container, false);
        view.findViewById(R.id.btnCelsius).setOnClickListener(this);
        view.findViewById(R.id.btnFahrenheit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any click that is not btnCelsius gives "0", so Fahrenheit is the fallback. For example,
        // a tap on btnFahrenheit posts "0".
        EventBus.getDefault().post(new Events.ActivityToFragment(v.getId() == R.id.btnCelsius ? "1" : "0"));
        dismiss();
    }
}
