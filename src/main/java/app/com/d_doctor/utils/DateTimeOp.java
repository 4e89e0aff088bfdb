package app.com.d_doctor.utils;

import android.content.Context;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date texts: server dates are "yyyy-MM-dd", chat dates are UTC in Constants.chatDateFormat. The
 * Context forms answer the dob text when the date cannot be read.
 */
public class DateTimeOp {

    private static final String CASE_DATE_FORMAT = "dd MMM yyyy";

    public static String getCurrentDateTime(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * Epoch milliseconds (as text) in the given format and the device's zone.
     */
    public static String convertDate(String millis, String format) {
        return convertDate(millis, format, TimeZone.getDefault().getID());
    }

    public static String convertDate(String millis, String format, String timeZone) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        return dateFormat.format(new Date(Long.parseLong(millis)));
    }

    /**
     * A date read with the given format, shown as Constants.dateformateApp.
     */
    public static String convertDate(Context context, String date, String format) {
        return reformat(context, date, format, TimeZone.getDefault(), Constants.dateformateApp);
    }

    public static long convertDatetoMillies(String date, String format) {
        try {
            return new SimpleDateFormat(format).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A server date ("yyyy-MM-dd") shown in the given format.
     */
    public static String convertDateforAppointment(Context context, String date, String format) {
        return reformat(context, date, Constants.dateformateServer, TimeZone.getDefault(), format);
    }

    /**
     * A date read with the given format, shown as e.g. "05 Jan 2024".
     */
    public static String convertDateforCase(Context context, String date, String format) {
        return reformat(context, date, format, TimeZone.getDefault(), CASE_DATE_FORMAT);
    }

    /**
     * The local year of a UTC date read with the given format.
     */
    public static String convertDateToYear(Context context, String date, String format) {
        return reformat(context, date, format, TimeZone.getTimeZone("UTC"), "yyyy");
    }

    /**
     * The local time (Constants.chatTimeFormat) of a UTC date read with the given format.
     */
    public static String convertTochatTimeformate(Context context, String date, String format) {
        return reformat(context, date, format, TimeZone.getTimeZone("UTC"), Constants.chatTimeFormat);
    }

    private static String reformat(Context context, String date, String inFormat, TimeZone inZone, String outFormat) {
        try {
            SimpleDateFormat parser = new SimpleDateFormat(inFormat);
            parser.setTimeZone(inZone);
            return new SimpleDateFormat(outFormat).format(parser.parse(date));
        } catch (Exception e) {
            return context.getString(R.string.dob);
        }
    }
}
