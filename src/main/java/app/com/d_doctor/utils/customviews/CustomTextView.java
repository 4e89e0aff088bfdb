/*
 * An AppCompatTextView that adds nothing but the two-argument XML constructor, which forwards both
 * arguments to the superclass.
 */
package app.com.d_doctor.utils.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
