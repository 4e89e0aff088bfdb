/*
 * Radio button that restyles itself on every checked-state change: checked gives white text on
 * grey, unchecked gives black text on white.
 */
package app.com.d_doctor.utils.customviews.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.com.d_doctor.R;

public class RadioBtnMenuItem extends RadioButton {

    private String TAG = this.getClass().getSimpleName();

    public RadioBtnMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        int id = this.getId();
    }

    @Override
    public void setChecked(boolean checked) {
        if(checked) {
            setBackgroundResource(R.color.grey);
            setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            setBackgroundResource(R.color.white);
            setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        // The colours are set before the superclass call, so the button already shows its new look
        // when the base class records the change.
        super.setChecked(checked);
    }

}
