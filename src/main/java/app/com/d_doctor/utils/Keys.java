package app.com.d_doctor.utils;

/**
 * Parameter keys with a meaning for the web service tasks.
 */
public class Keys {
    // The value under this key is sent as the raw request body, never as a parameter.
    public static final String Body = "Body";
}
