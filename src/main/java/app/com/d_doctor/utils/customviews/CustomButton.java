/*
 * An AppCompatButton with only the XML inflation constructor, which passes its arguments straight
 * to the superclass.
 */
package app.com.d_doctor.utils.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
