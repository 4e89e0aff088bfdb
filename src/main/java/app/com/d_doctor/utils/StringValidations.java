/*
 * Validates email text with Android's Patterns.EMAIL_ADDRESS and treats null as invalid.
 */
package app.com.d_doctor.utils;

import android.util.Patterns;

public class StringValidations {

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
