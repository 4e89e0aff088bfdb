/*
 * Collects a new account's personal details, validates them, and then either registers a plain
 * user directly or hands the fields to SignupUploadActivity for the provider flow, chosen by the
 * "isuser" intent extra. Country, city and provider choices open bottom sheets and come back as
 * event-bus messages, which are received only between onStart and onStop. Selected names and IDs
 * are kept in static Constants fields, and the country list is cached in the app settings held in
 * shared preferences. A profile picture from the camera or the document picker is kept as a local
 * file path and used by both flows.
 */
package app.com.d_doctor.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.bottomsheets.CityBSDialogFragment;
import app.com.d_doctor.bottomsheets.CountryBSDialogFragment;
import app.com.d_doctor.bottomsheets.PictureBSDialogFragment;
import app.com.d_doctor.bottomsheets.ProviderBSDialogFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.AppSettingBO;
import app.com.d_doctor.items.CityItemBO;
import app.com.d_doctor.items.CountryItemBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.MarshMallowPermission;
import app.com.d_doctor.utils.RealPathUtil;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.StringValidations;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.eventbus.GlobalBus;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Every clickable view wired in setListeners reports to the single onClick, which switches on the
 * view ID; the terms checkbox uses its own change listener instead.
 */
public class SignupDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Bound views are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * earlier.
     */
    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;

    @BindView(R.id.edFullName)
    CustomEditText edFullName;
    @BindView(R.id.edSurName)
    CustomEditText edSurName;
    @BindView(R.id.edContact)
    CustomEditText edContact;
    @BindView(R.id.edEmail)
    CustomEditText edEmail;
    /**
     * A text view rather than an edit field: its text comes only from the date picker, as
     * year-month-day without zero padding, for example "2001-3-7", and showDatePicker parses that
     * same form back.
     */
    @BindView(R.id.edDOB)
    CustomTextView edDOB;
    @BindView(R.id.edPassword)
    CustomEditText edPassword;
    @BindView(R.id.edConfirmPass)
    CustomEditText edConfirmPass;
    /**
     * Country, city and provider are read-only text views filled by the selection events handled
     * in the getMessage overloads.
     */
    @BindView(R.id.edCountry)
    CustomTextView edCountry;
    @BindView(R.id.edCity)
    CustomTextView edCity;
    @BindView(R.id.edProvider)
    CustomTextView edProvider;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    CustomTextView toolbar_title;
    @BindView(R.id.viewProvider)
    View viewProvider;
    @BindView(R.id.btnNext)
    CustomButton btnNext;
    /**
     * Shown while the country list loads; the callback in callgetCountries hides it again.
     */
    @BindView(R.id.pbCountries)
    ProgressBar pbCountries;
    @BindView(R.id.pbcities)
    ProgressBar pbcities;
    @BindView(R.id.cbTerms)
    CheckBox cbTerms;
    @BindView(R.id.termsTV)
    CustomTextView termsTV;

    /**
     * Created on the first showProgress and reused afterwards, so repeated network calls share one
     * dialog.
     */
    private ProgressDialog pDialog = null;

    private Uri outputFileUri;
    private Uri outputUri;
    /**
     * Local path of the chosen picture; it stays null until a capture or library pick succeeds,
     * and null means no image is uploaded or forwarded.
     */
    private String filePath = null;
    Context context;

    int mGender = -1;

    /**
     * The IMAGE_* codes tag startActivityForResult calls and the rest tag permission requests;
     * onActivityResult and onRequestPermissionsResult switch on these values, so each must stay
     * distinct.
     */
    public static final int IMAGE_LIBRARY = 102;
    public static final int IMAGE_CAPTURE = 101;
    public static final int CAMERA_REQUEST_CODE = 206;
    public static final int BOTH_REQUEST_CODE = 208;
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202;
    public static final int CHOOSE_PHOTO_VIDEO_REQUEST_CODE = 204;

    /**
     * Mirrors the terms checkbox; a form that passes every field check still stops with a snackbar
     * while this is false.
     */
    boolean isDocterAgree = false;
    /**
     * Read from the "isuser" extra with false as the default, so a missing extra opens the
     * provider flow.
     */
    boolean isUser = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_details_activity);
        ButterKnife.bind(this);
        // The soft keyboard stays closed when the screen opens, even though edit fields are
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context = SignupDetailsActivity.this;
        isUser = getIntent().getBooleanExtra("isuser", false);
        // Plain users have no provider field and register from this screen, so the button reads
        // "sign up"; providers see the provider field and continue to the upload screen through
        // "next".
        if (isUser) {
            edProvider.setVisibility(View.GONE);
            viewProvider.setVisibility(View.GONE);
            btnNext.setText(getString(R.string.signup));
        } else {
            edProvider.setVisibility(View.VISIBLE);
            viewProvider.setVisibility(View.VISIBLE);
            btnNext.setText(getString(R.string.next));
        }
        initToolbar();
        setListeners();
    }

    private void setListeners() {
        btnNext.setOnClickListener(this);
        ivProfilePicture.setOnClickListener(this);
        edProvider.setOnClickListener(this);
        edCountry.setOnClickListener(this);
        edCity.setOnClickListener(this);
        edDOB.setOnClickListener(this);
        termsTV.setOnClickListener(this);
        // The checkbox state is copied into isDocterAgree on each change, and submitSignup reads
        // that copy.
        cbTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDocterAgree = true;
                } else {
                    isDocterAgree = false;
                }
            }
        });

        // OR-ing the underline flag into the current flags keeps the view's existing paint flags.
        termsTV.setPaintFlags(termsTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                submitSignup();
                break;

            case R.id.edCountry:
                try {
                    // The country sheet opens at once only when the saved app settings already
                    // hold a non-empty country list; otherwise the list is fetched and
                    // callgetCountries opens the sheet when it is stored. With no app settings
                    // saved at all the tap does nothing, and any exception is swallowed.
                    if (UserSharedPreference.readAppSettingsBO() != null) {
                        if (UserSharedPreference.readAppSettingsBO().getCountryItemBOS() != null && UserSharedPreference.readAppSettingsBO().getCountryItemBOS().size() > 0) {
                            // The current field text is stored in Constants.mCountry just before
                            // the sheet is shown.
                            Constants.mCountry = edCountry.getText().toString().trim();
                            CountryBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "City Bottom Sheet");
                        } else {
                            callgetCountries(context);
                        }
                    }
                } catch (Exception ex) {

                }
                break;
            case R.id.edCity:
                try {
                    // A city can only be picked after a country: Constants.mCities is filled by
                    // callgetCity once a country selection arrives, and a tap before that, or
                    // after an empty result, only shows a snackbar.
                    if (!TextUtils.isEmpty(edCountry.getText().toString())) {
                        if (Constants.mCities != null && Constants.mCities.size() > 0) {
                            Constants.mCity = edCity.getText().toString().trim();
                            CityBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "City Bottom Sheet");
                        } else {
                            SnackBarUtil.showSnackbar(context, getString(R.string.no_city_found), false);
                        }
                    } else {
                        SnackBarUtil.showSnackbar(context, getString(R.string.select_country_), false);
                    }
                } catch (Exception ex) {

                }
                break;

            case R.id.ivProfilePicture:
                PictureBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "Settings Bottom Sheet");
                break;

            case R.id.edProvider:
                // The provider sheet needs no fetch here; the current text goes to
                // Constants.mProvider before it opens.
                Constants.mProvider = edProvider.getText().toString().trim();
                ProviderBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "City Bottom Sheet");
                break;

            case R.id.edDOB:
                showDatePicker();
                break;

            case R.id.termsTV:
                // The terms text only opens ContentActivity; acceptance is still given through the
                // checkbox alone.
                startActivity(new Intent(context, ContentActivity.class));

                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard through the confirm-password field before leaving, then returns true
        // so the up press counts as handled.
        KeyboardOp.hide(context, edConfirmPass);
        onBackPressed();
        return true;
    }

    /**
     * Runs every check even after one fails, so all wrong fields show errors at once. Each failing
     * check overwrites focusView, so the last failing check in code order gets focus: with an
     * empty city and a bad email, email wins because its check comes later. The password match
     * runs last, so a mismatch takes focus from everything else.
     */
    private void submitSignup() {

        // Errors from the previous attempt are cleared first, so only this attempt's failures
        // remain visible.
        edFullName.setError(null);
        edSurName.setError(null);
        edContact.setError(null);
        edEmail.setError(null);
        edPassword.setError(null);
        edConfirmPass.setError(null);
        edProvider.setError(null);
        edCountry.setError(null);
        edCity.setError(null);
        edDOB.setError(null);
        edProvider.setError(null);
        edCountry.setError(null);

        KeyboardOp.hide(SignupDetailsActivity.this);

        // All values are trimmed, so a field holding only spaces counts as empty. The password is
        // trimmed too: "  abc  " becomes "abc", which fails the 6-character minimum.
        String strFullName = edFullName.getText().toString().trim();
        String strEmail = edEmail.getText().toString().trim();
        String strDOB = edDOB.getText().toString().trim();
        String strContact = edContact.getText().toString().trim();
        String strPassword = edPassword.getText().toString().trim();
        String strConfirmPass = edConfirmPass.getText().toString().trim();
        String strProvider = edProvider.getText().toString().trim();
        String strCountry = edCountry.getText().toString().trim();
        String strCity = edCity.getText().toString().trim();

        View focusView = null;
        boolean cancel = false;

        if (TextUtils.isEmpty(strCity)) {
            edCity.setError(getString(R.string.error_field_required));
            focusView = edCity;
            cancel = true;
        }

        if (TextUtils.isEmpty(strDOB)) {
            edDOB.setError(getString(R.string.error_field_required));
            focusView = edDOB;
            cancel = true;
        }

        if (TextUtils.isEmpty(strFullName)) {
            edFullName.setError(getString(R.string.error_field_required));
            focusView = edFullName;
            cancel = true;
        }

        if (TextUtils.isEmpty(strContact)) {
            edContact.setError(getString(R.string.error_field_required));
            focusView = edContact;
            cancel = true;
        }

        // The 10-character minimum applies to the trimmed number, as does the emptiness check.
        if (!TextUtils.isEmpty(strContact) && strContact.length() < 10) {
            edContact.setError(getString(R.string.error_short_number));
            focusView = edContact;

            cancel = true;
        }


        if (TextUtils.isEmpty(strEmail)) {
            edEmail.setError(getString(R.string.error_field_required));
            focusView = edEmail;
            cancel = true;
        } else {

            // A non-empty email must also pass StringValidations.isEmailValid; the if/else gives
            // exactly one message per case.
            if (!StringValidations.isEmailValid(strEmail)) {
                edEmail.setError(getString(R.string.error_invalid_email));
                focusView = edEmail;
                cancel = true;
            }
        }


        if (TextUtils.isEmpty(strPassword)) {
            edPassword.setError(getString(R.string.error_field_required));
            focusView = edPassword;
            cancel = true;
        }

        // The length rule applies only to a non-empty password, so an empty one shows the
        // "required" error instead of the length error.
        if (!TextUtils.isEmpty(strPassword) && strPassword.length() < 6) {
            edPassword.setError(getString(R.string.pasword_error));
            focusView = edPassword;
            cancel = true;
        }

        // A "required" error set here is replaced by the mismatch message below whenever the
        // password is non-empty; for example, password "abc123" with an empty confirmation ends
        // with the mismatch error.
        if (TextUtils.isEmpty(strConfirmPass)) {
            edConfirmPass.setError(getString(R.string.error_field_required));
            focusView = edConfirmPass;
            cancel = true;
        }

        if (TextUtils.isEmpty(strCountry)) {
            edCountry.setError(getString(R.string.error_field_required));
            focusView = edCountry;
            cancel = true;
        }
        // A provider choice is required only in the provider flow, where its field is visible.
        if (!isUser) {
            if (TextUtils.isEmpty(strProvider)) {
                edProvider.setError(getString(R.string.error_field_required));
                focusView = edProvider;
                cancel = true;
            }
        }

        // Exact, case-sensitive comparison of the trimmed strings; two empty passwords count as
        // matching, leaving only the "required" errors.
        if (!strPassword.equals(strConfirmPass)) {
            edConfirmPass.setError(getString(R.string.password_ummatched));
            focusView = edConfirmPass;
            cancel = true;
        }


        // focusView is never null here, because every check that sets cancel also sets it.
        if (cancel) {
            // There was an error; don't attempt register and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {

            // The terms check comes only after the fields pass, so its snackbar appears only for
            // an otherwise valid form.
            if (isDocterAgree) {

                if (isUser) {
                    // The surname is the fixed "-", the four doctor-only values are empty strings,
                    // and filePath may be null when no picture was chosen.
                    userSignUpNetworkCall(strFullName, "-", strEmail, strPassword, strDOB, strCountry, strContact, strCity, filePath, "", "", "", "");
                } else {
                    // The provider ID comes from Constants.mProviderID, written when a provider
                    // selection event arrives.
                    switchActivity(strFullName, "-", strEmail, strDOB, strCity, strContact, strPassword, Constants.mProviderID, strCountry);
                }

            } else {
                SnackBarUtil.showSnackbar(context, getString(R.string.terms_error), false);
            }
        }
    }

    /**
     * Forwards the validated fields as string extras, with the picture as a local path or null.
     * This activity is not finished, so backing out of the upload screen returns here.
     */
    public void switchActivity(String FName, String SurName, String Email, String DOB, String City, String Phone, String Password, String ProvicerId, String Country) {
        startActivity(new Intent(context, SignupUploadActivity.class).putExtra("FullName", FName).
                putExtra("SurName", SurName).
                putExtra("Email", Email).
                putExtra("DateOfBirth", DOB).
                putExtra("City", City).
                putExtra("Phone", Phone).
                putExtra("Password", Password).
                putExtra("ProviderType", ProvicerId).
                putExtra("Country", Country).
                putExtra("ProfilePictureUrl", filePath));
    }


    /**
     * The built-in title is blanked so only the custom toolbar_title text shows; the up arrow gets
     * a custom drawable, and its press is handled in onSupportNavigateUp.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle("");

        toolbar_title.setText(getString(R.string.signup));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.backbtn);

        toolbar.setNavigationIcon(upArrow);
    }

    /**
     * Captures a photo only once both storage and camera permissions are held. Otherwise it
     * requests whichever is missing under its own code, and onRequestPermissionsResult calls this
     * method again when every requested permission is granted. The file goes in the external
     * storage root, named from the current time in milliseconds as UserImage_<millis>.jpg, so each
     * capture gets a new file.
     */
    public void capturePhoto() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (marshMallowPermission.checkPermissionForExternalStorage() && marshMallowPermission.checkPermissionForCamera()) {
            String fileName = System.currentTimeMillis() + "";
            if (hasCamera()) {
                final String fname = "UserImage_" + fileName + ".jpg";
                File sdImageMainDirectory = new File(Environment.getExternalStorageDirectory(), fname);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputUri = FileProvider.getUriForFile(context, "app.com.d_doctor.provider", sdImageMainDirectory);
                } else {
                    outputUri = Uri.fromFile(sdImageMainDirectory);
                }
                outputFileUri = Uri.fromFile(sdImageMainDirectory);

                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                startActivityForResult(captureIntent, IMAGE_CAPTURE);
            }
        } else if (!marshMallowPermission.checkPermissionForExternalStorage() && !marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForCameraAndExternalStorage(BOTH_REQUEST_CODE);
        } else if (marshMallowPermission.checkPermissionForExternalStorage() && !marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForCamera(CAMERA_REQUEST_CODE);
        } else if (!marshMallowPermission.checkPermissionForExternalStorage() && marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForExternalStorage(IMAGE_CAPTURE_REQUEST_CODE);
        }
    }

    /**
     * Either a rear or a front-facing camera counts. When neither is present, capturePhoto does nothing.
     */
    private boolean hasCamera() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) || getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * ACTION_OPEN_DOCUMENT supports persistable grants, which onActivityResult takes on the picked
     * URI; the type and the MIME-types extra both limit choices to images. Without storage
     * permission it requests it and runs again once granted.
     */
    public void choosePhotoVideoFromLibrary() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);

        if (marshMallowPermission.checkPermissionForExternalStorage()) {
            Intent getContentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

            getContentIntent.setType("image/*");
            getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(getContentIntent, IMAGE_LIBRARY);

        } else {
            marshMallowPermission.requestPermissionForExternalStorage(CHOOSE_PHOTO_VIDEO_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set only by the library branch.
        Uri selectedUri = null;

        // Results for any other request code are ignored.
        switch (requestCode) {
            case IMAGE_CAPTURE:
                // A cancelled capture keeps any path picked earlier from the library.
                if (resultCode == RESULT_OK) {
                    filePath = outputFileUri.getPath();
                    ImageOP.setImageRounded(context, outputFileUri, ivProfilePicture, R.drawable.profilecirclewithicon);
                }
                break;

            case IMAGE_LIBRARY:
                if (resultCode == RESULT_OK) {
                    selectedUri = data.getData();
                    try {
                        // The content URI is resolved to a local file path, since the upload
                        // builds a File from that path.
                        filePath = RealPathUtil.getRealPathFromURI_API19(
                                context,
                                data.getData());
                        // The preview is updated only once the path is known, so it matches the
                        // image that is uploaded.
                        ImageOP.setImageRounded(context, selectedUri, ivProfilePicture, R.drawable.profilecirclewithicon);

                        /**
                         * when your activity gets killed and you want your image back
                         */

                        int takeFlags = data.getFlags();
                        // takePersistableUriPermission accepts only the read and write grant
                        // flags, so the incoming flags are masked down to those before the call.
                        takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getContentResolver().takePersistableUriPermission(selectedUri, takeFlags);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // When path lookup threw, filePath and the preview keep their previous state.
                }
                break;
        }
    }

    /* ************** REQUESTER HANDLER STARTS *************************** */
    private boolean areAllPermissionGranted(@NonNull int[] grantResults) {

        // Returns false for an empty array, which Android delivers when a permission request is
        // interrupted, and false as soon as any entry is denied: [GRANTED, DENIED] stops at the
        // second entry. Only a non-empty, fully granted array gives true.
        boolean result = grantResults.length > 0;

        for (int res : grantResults) {
            result = result && res == PackageManager.PERMISSION_GRANTED;
            if (!result)
                return false;
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When any permission is refused, nothing happens and the action is not retried.
        if (areAllPermissionGranted(grantResults)) {
            // Each of the three camera-related codes leads back to capturePhoto, which checks both
            // permissions again and requests whatever is still missing.
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    capturePhoto();
                    break;
                case BOTH_REQUEST_CODE:
                    capturePhoto();
                    break;
                case IMAGE_CAPTURE_REQUEST_CODE:
                    capturePhoto();
                    break;
                case CHOOSE_PHOTO_VIDEO_REQUEST_CODE:
                    choosePhotoVideoFromLibrary();
                    break;
            }
        }
    }
    /* ************** REQUESTER HANDLER ENDS *************************** */

    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityCityMessage event) {

        // A chosen city fills the field and stores its name and ID in Constants.
        edCity.setText(event.getMessage());
        Constants.mCity = event.getMessage();
        Constants.CityID = event.getID();

    }

    /**
     * A chosen country fills the field, stores its name and ID, and starts loading that country's
     * cities, with the ID parsed as an integer for the request. The city text and the current city
     * list are then cleared, so a city from the previous country cannot stay selected; the
     * callback in callgetCity assigns the fetched list to Constants.mCities.
     */
    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityCountryMessage event) {

        edCountry.setText(event.getMessage());
        Constants.mCountry = event.getMessage();
        Constants.mCountryID = event.getID();
        callgetCity(context, Integer.parseInt(Constants.mCountryID));
        edCity.setText("");
        if (Constants.mCities != null) {
            Constants.mCities.clear();
        }

    }

    /**
     * A chosen provider fills the field and stores its name and ID; that ID is what switchActivity
     * forwards.
     */
    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityProviderMessage event) {

        edProvider.setText(event.getMessage());
        Constants.mProvider = event.getMessage();
        Constants.mProviderID = event.getID();

    }

    @Override
    protected void onStart() {
        super.onStart();
        GlobalBus.getBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * Opens the picker on the date already in edDOB when it parses as year-month-day; an empty
     * field or the R.string.dob text leaves today's date, and a failed parse is ignored. The month
     * is 0-based in Calendar and in the picker but 1-based in the text: picking 7 March 2001 gives
     * monthOfYear 2 and the text "2001-3-7", and reopening parses 3 and sets month 2.
     */
    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();

        try {
            if (edDOB.getText().toString().compareTo("") != 0 && edDOB.getText().toString().compareTo(getString(R.string.dob)) != 0) {
                String parts[] = edDOB.getText().toString().split("-");
                calendar.set(Calendar.YEAR, Integer.parseInt(parts[0]));
                calendar.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1); //subtract 1 from month since its zero based and our saved month is 1 based
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[2]));
            }
        } catch (Exception e) {

        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                String strDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                edDOB.setText(strDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        datePickerDialog.setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary));
        datePickerDialog.setOkColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // The latest selectable date is today, so a future birth date cannot be picked.
        datePickerDialog.setMaxDate(currentCal);
        datePickerDialog.show(getFragmentManager(), "");
    }

    /**
     * Shows the progress dialog, then stops with an alert when offline. The URL is the LIVE or QA
     * base from resources, chosen by Constants.appDomain, plus the RegisterAsUser path; any other
     * domain value leaves only the path. The picture, if any, is compressed and sent with the text
     * fields as one multipart POST, and a successful reply logs the user in.
     */
    private void userSignUpNetworkCall(String FName, String SurName, String Email, String Password, String DateOfBirth, String Country, String Phone, String City, String ProfilePictureUrl, String AboutMe, String YearsOfExperience, String MedicalLicenseNumber, String SpecialityName) {

        showProgress(context);

        if (!Utils.hasInternetConnection(context)) {
            AlertOP.showAlert(context, null, getString(R.string.internet_offline));
            hideProgress();
            return;
        }

        String serviceUrl = "";
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            serviceUrl = context.getResources().getString(R.string.base_url_live);
        } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
            serviceUrl = context.getResources().getString(R.string.base_url_qa);
        }

        serviceUrl += EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.RegisterAsUser);


        File file = null;
        // The picture is compressed before upload. An IOException stops the sign-up with an error.
        try {
            if (!TextUtils.isEmpty(ProfilePictureUrl)) {

                File actualImage = new File(ProfilePictureUrl);
                file = new Compressor(context).compressToFile(actualImage);
            }

        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
            return;
        }


        // Each text field becomes its own multipart part under the server's field name; the image
        // part is added only when a compressed file exists, so a sign-up without a picture sends
        // text parts alone.
        Builders.Any.M requestBuilder = Ion.with(context).load("POST", serviceUrl).
                setMultipartParameter("FullName", FName).
                setMultipartParameter("SurName", SurName).
                setMultipartParameter("Email", Email).
                setMultipartParameter("Password", Password).
                setMultipartParameter("DOB", DateOfBirth).
                setMultipartParameter("Country", Country).
                setMultipartParameter("PhoneNumber", Phone).
                setMultipartParameter("City", City).
                setMultipartContentType("multipart/form-data");
        if (file != null) {
            requestBuilder.setMultipartFile("UserImage", "image/jpeg", file);
        }
        requestBuilder.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A failed request arrives as a null result with the exception in e; it ends with
                // a generic error snackbar.
                if (result == null) {
                    hideProgress();
                    SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                } else {
                    hideProgress();
                    // The reply is wrapped by WebServiceUtils.parseResponse; a top-level
                    // "ErrorMessage" key means the server refused the sign-up, and its text is
                    // shown in an alert.
                    TaskItem taskItem = WebServiceUtils.parseResponse(result.toString(), EnumUtils.ServiceName.RegisterAsDoctor, false);

                    if (taskItem.getResponse() != null) {
                        try {

                            if (taskItem.getResponse() != null) {
                                JSONObject jsonObject = new JSONObject(taskItem.getResponse());

                                if (jsonObject.has("ErrorMessage")) {
                                    String error = jsonObject.getString("ErrorMessage");
                                    AlertOP.showAlert(context, null, error);
                                } else {
                                    JSONObject dataJson = new JSONObject(taskItem.getResponse().toString());
                                    // Otherwise the whole response maps to UserBO, and the login
                                    // flag, token and user object are saved before moving on.
                                    UserBO userBO = new Gson().fromJson(dataJson.toString(), UserBO.class);


                                    if (userBO != null) {
                                        UserSharedPreference.saveIsUserLoggedIn(true);
                                        UserSharedPreference.saveUserToken(userBO.getToken());
                                        UserSharedPreference.saveUserBO(userBO);
                                        // NEW_TASK with CLEAR_TASK empties the back stack, so back
                                        // from the dashboard cannot return to the sign-up screens;
                                        // finish ends this one too.
                                        startActivity(new Intent(SignupDetailsActivity.this, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        finish();
                                    }
                                }
                            }

                        } catch (Exception ex) {
                            // JSON or mapping failures are logged and reported with the generic
                            // error snackbar.
                            ex.printStackTrace();
                            SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                        }
                    }
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so it stays up until hideProgress dismisses it on the
     * offline, compression or reply paths.
     */
    private void showProgress(Context context) {
        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
        }

        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every exit path may call it.
     */
    private void hideProgress() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Disables the country field and shows its spinner while loading, which blocks repeat taps;
     * the callback re-enables it on every outcome, including a null or failed item. The
     * "Countries" array is stored in the saved app settings so later taps open the sheet from the
     * cache, and the sheet opens once the list is stored. With no app settings saved, the list is
     * parsed but neither kept nor shown.
     */
    private void callgetCountries(final Context context) {

        pbCountries.setVisibility(View.VISIBLE);
        edCountry.setClickable(false);
        edCountry.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> metaData = new HashMap<>();

        WebServicesVolleyTask webServicesVolleyTask = new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetAllCountries, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetAllCountries), EnumUtils.RequestMethod.GET, params, metaData, new AsyncResponseCallBack() {

            @Override
            public void onTaskComplete(TaskItem item) {
                pbCountries.setVisibility(View.GONE);
                edCountry.setClickable(true);
                edCountry.setEnabled(true);

                if (item != null && !item.isError()) {
                    try {

                        if (item.getResponse() != null) {
                            pbCountries.setVisibility(View.GONE);
                            edCountry.setClickable(true);
                            edCountry.setEnabled(true);
                            Type listType = new TypeToken<ArrayList<CountryItemBO>>() {
                            }.getType();

                            JSONObject jsonObject = new JSONObject(item.getResponse().toString());

                            // The reply must carry a "Countries" array; a missing key throws, and
                            // the exception is only logged.
                            ArrayList<CountryItemBO> countryItemBOS = new Gson().fromJson(jsonObject.getJSONArray("Countries").toString(), listType);
                            if (UserSharedPreference.readAppSettingsBO() != null) {
                                AppSettingBO bo = UserSharedPreference.readAppSettingsBO();
                                bo.setCountryItemBOS(countryItemBOS);
                                UserSharedPreference.saveAppSettingsBO(bo);
                                Constants.mCountry = edCountry.getText().toString().trim();
                                CountryBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "City Bottom Sheet");
                            }

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Loads the cities of one country, passing its ID as the "Country_Id" parameter, with the city
     * field disabled and its spinner shown until the callback. The list goes into the static
     * Constants.mCities, not into preferences, so it lasts only while the process lives. A
     * non-empty list opens the city sheet at once; an empty one shows the no-city snackbar.
     */
    private void callgetCity(final Context context, final int Country_Id) {

        pbcities.setVisibility(View.VISIBLE);
        edCity.setClickable(false);
        edCity.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> metaData = new HashMap<>();
        params.put("Country_Id", Country_Id);
        WebServicesVolleyTask webServicesVolleyTask = new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetCityFromCountry, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetCityFromCountry), EnumUtils.RequestMethod.GET, params, metaData, new AsyncResponseCallBack() {

            @Override
            public void onTaskComplete(TaskItem item) {
                pbcities.setVisibility(View.GONE);
                edCity.setClickable(true);
                edCity.setEnabled(true);

                if (item != null && !item.isError()) {
                    try {

                        if (item.getResponse() != null) {

                            pbcities.setVisibility(View.GONE);
                            edCity.setClickable(true);
                            edCity.setEnabled(true);
                            Type listType = new TypeToken<ArrayList<CityItemBO>>() {
                            }.getType();

                            JSONObject jsonObject = new JSONObject(item.getResponse().toString());

                            // A missing "Cities" key throws before this assignment, and the
                            // exception is only logged, so Constants.mCities keeps its previous
                            // contents.
                            Constants.mCities = new Gson().fromJson(jsonObject.getJSONArray("Cities").toString(), listType);

                            Constants.mCity = edCity.getText().toString().trim();
                            if (Constants.mCities != null && Constants.mCities.size() > 0) {
                                CityBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "City Bottom Sheet");

                            } else {
                                SnackBarUtil.showSnackbar(context, getString(R.string.no_city_found), false);
                            }

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
        });
    }
}
