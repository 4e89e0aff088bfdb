/*
 * Hides the soft keyboard, either for a given view or for the activity's focused view.
 */
package app.com.d_doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardOp {

    /**
     * Hides the soft keyboard opened for the activity's focused view.
     */
    public static void hide(Context context) {
        // context must be an Activity, or this cast throws ClassCastException.
        View view = ((Activity) context).getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view supplies a window token from the same activity
            // window.
            view = ((Activity) context).getWindow().getDecorView();
        }
        hide(context, view);
    }

    public static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
