/*
 * Shows AlertDialogs in two forms: an OK-only dialog, and a two-button dialog with custom texts,
 * an optional icon and one colour shared by both buttons. The shorter overloads pass null for the
 * listener they leave out, and a null listener lets its button simply close the dialog.
 */
package app.com.d_doctor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public class AlertOP {

    public static void showAlert(Context context, String title, String message) {
        showAlert(context, title, message, null);
    }

    /**
     * An OK dialog; the listener runs when OK is tapped.
     */
    public static void showAlert(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .show();
    }

    public static void showAlert(Context context, String title, String message, int iconRes, int buttonColorRes,
                                 String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener) {
        // The negative button gets no listener, so tapping it only closes the dialog.
        showAlert(context, title, message, iconRes, buttonColorRes, positiveText, negativeText, positiveListener, null);
    }

    /**
     * A two-button dialog; iconRes -1 shows no icon, buttonColorRes colours both buttons.
     */
    public static void showAlert(Context context, String title, String message, int iconRes, int buttonColorRes,
                                 String positiveText, String negativeText,
                                 DialogInterface.OnClickListener positiveListener,
                                 DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
        // Any value other than -1 is passed to setIcon as a drawable resource id.
        if (iconRes != -1) {
            builder.setIcon(iconRes);
        }
        // The buttons exist only once the dialog is shown, so the colouring below has to come
        // after show(); getButton before it returns null.
        AlertDialog dialog = builder.show();
        // buttonColorRes must be a colour resource id, otherwise getColor throws.
        int color = ContextCompat.getColor(context, buttonColorRes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }
}
