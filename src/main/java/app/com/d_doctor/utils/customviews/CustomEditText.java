/*
 * An AppCompatEditText whose one constructor, used for inflation from XML, only forwards context
 * and attributes to the superclass.
 */
package app.com.d_doctor.utils.customviews;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
