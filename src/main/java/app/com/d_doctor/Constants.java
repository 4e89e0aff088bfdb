package app.com.d_doctor;

import app.com.d_doctor.items.CityItemBO;
import app.com.d_doctor.items.ImagePagerItemBO;
import app.com.d_doctor.utils.EnumUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * App-wide settings and the values shared between screens and their bottom sheets.
 */
public class Constants {

    public static EnumUtils.AppDomain appDomain = EnumUtils.AppDomain.QA;

    // Date formats: the server sends and takes "yyyy-MM-dd", chat dates are UTC text.
    public static String dateformateServer = "yyyy-MM-dd";
    public static String timeformateServer = "HH:mm:ss";
    public static String dateformateApp = "dd-MM-yyyy";
    public static String chatDateFormat = "dd-MM-yyyy HH:mm";
    public static String chatTimeFormat = "hh:mm a";

    // Current picks of the country, city and provider sheets.
    public static String mCountry, mCountryID, mCity, CityID, mProvider, mProviderID;
    public static ArrayList<CityItemBO> mCities;

    // Pictures attached to a consultation or pharmacy request.
    public static ArrayList<File> mImagesArray = new ArrayList<>();
    public static ArrayList<ImagePagerItemBO> imagePagerItemBOS = new ArrayList<>();
}
