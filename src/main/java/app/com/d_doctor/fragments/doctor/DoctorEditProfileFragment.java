/*
 * Runs a screen where a doctor edits their own profile: the stored user is read from shared
 * preferences into the form, edited, checked, and posted as a multipart form, and the server's
 * reply then replaces the stored user. Country, city and provider are picked in bottom sheets. The
 * chosen values reach this fragment through the @Subscribe methods, and static fields on Constants
 * (mCountry, mCountryID, mCities, mCity, CityID, mProvider, mProviderID) carry state between the
 * fragment and those sheets. A photo is taken or picked through capturePhoto or
 * choosePhotoVideoFromLibrary, which request missing permissions and are called again from
 * onRequestPermissionsResult once they are granted. onActivityResult stores the photo's path in
 * filePath, and callDoctorEditProfile compresses and uploads it. The save button starts disabled
 * and is enabled by edits.
 */
package app.com.d_doctor.fragments.doctor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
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
import app.com.d_doctor.utils.DateTimeOp;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.MarshMallowPermission;
import app.com.d_doctor.utils.RealPathUtil;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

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
 * One onClick handles all the clickable fields by switching on the view id, so every field wired
 * in setListeners needs a matching case there.
 */
public class DoctorEditProfileFragment extends ToolbarFragment implements View.OnClickListener {

    public static final String ARG_TITLE = "title";
    /**
     * Permission request code used when only external storage is missing before a camera capture.
     * The grant leads back to capturePhoto.
     */
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202;
    /**
     * Permission request code for external storage before opening the image picker. The grant
     * leads back to choosePhotoVideoFromLibrary.
     */
    public static final int CHOOSE_PHOTO_VIDEO_REQUEST_CODE = 204;
    /**
     * Permission request code used when only the camera permission is missing.
     */
    public static final int CAMERA_REQUEST_CODE = 206;
    /**
     * Permission request code used when both camera and storage are missing. The grant retries the
     * capture.
     */
    public static final int BOTH_REQUEST_CODE = 208;
    /**
     * Activity-result codes. They are matched in onActivityResult, separately from the permission
     * codes above, which come back through onRequestPermissionsResult.
     */
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_LIBRARY = 102;


    /**
     * Taken from the inflater in onCreateView. It is cast to AppCompatActivity whenever a bottom
     * sheet is shown, so it must come from such an activity.
     */
    Context context;

    @BindView(R.id.edFullName)
    CustomEditText edFullName;
    @BindView(R.id.edContact)
    CustomEditText edContact;
    @BindView(R.id.edProvider)
    CustomTextView edProvider;
    @BindView(R.id.edDOB)
    CustomTextView edDOB;
    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;
    @BindView(R.id.pbCountries)
    ProgressBar pbCountries;
    @BindView(R.id.pbcities)
    ProgressBar pbcities;
    @BindView(R.id.edCountry)
    CustomTextView edCountry;
    @BindView(R.id.edCity)
    CustomTextView edCity;
    @BindView(R.id.btnNext)
    CustomButton btnNext;
    @BindView(R.id.edBio)
    CustomEditText edBio;


    /**
     * Stored user read in initViews. When it is null the form stays blank and the save button does
     * nothing.
     */
    UserBO userBO;

    /**
     * Created on first use in showProgress and reused for every later request.
     */
    private ProgressDialog pDialog;



    /**
     * URI handed to the camera app: a FileProvider content URI from Android N on, or a plain file
     * URI below N.
     */
    private Uri outputUri;

    private Uri outputFileUri;

    /**
     * Filesystem path of the chosen photo. When it is null or empty, callDoctorEditProfile sends
     * no picture part.
     */
    private String filePath = null;


    /**
     * Date of birth in the string form sent to the server. Validation checks this field, not the
     * text shown in edDOB.
     */
    String mDateofBirth;

    /**
     * The argument bundle is empty. The form is filled from shared preferences, not from
     * arguments.
     */
    public static DoctorEditProfileFragment newInstance() {
        Bundle args = new Bundle();
        DoctorEditProfileFragment fragment = new DoctorEditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_doctor_edit_profile, container,
                false);

        context = inflater.getContext();
        return rootView;
    }

    /**
     * ButterKnife must bind before initViews touches any view. disableSavebtn runs last because
     * setProfileData calls setText on the name and bio fields, which fires their TextWatchers and
     * enables the button. Disabling it afterwards keeps it off until the user really changes
     * something.
     */
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews(view);
        refreshToolbar();
        disableSavebtn();
    }

    /**
     * Listeners are attached before the data is filled in, which is why onViewCreated has to
     * disable the button again afterwards.
     */
    private void initViews(View view) {
        setListeners();
        userBO = UserSharedPreference.readUserBO();
        if (userBO != null) {
            setProfileData();
        }
    }


    /**
     * Only the name and bio fields get TextWatchers. Typing in edContact does not enable save by
     * itself, while the pickers and the photo enable it through their own callbacks.
     */
    private void setListeners() {
        ivProfilePicture.setOnClickListener(this);
        edProvider.setOnClickListener(this);
        edCountry.setOnClickListener(this);
        edCity.setOnClickListener(this);
        edDOB.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        edFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableSavebtn();

            }
        });

        edBio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                enableSavebtn();

            }
        });
    }

    /**
     * Copies the stored user into the form and the picture view. Null country, city and bio leave
     * their fields empty.
     */
    private void setProfileData() {

        ImageOP.setImageRounded(ivProfilePicture, userBO.getProfilePictureUrl(), context, R.drawable.profilecirclewithicon);
        edFullName.setText(userBO.getFullName());
        edContact.setText(userBO.getPhone());
        // The concatenation with "" turns the provider type into text whatever its declared type.
        edProvider.setText("" + userBO.getProviderType());
        if (userBO.getCountry() != null) {
            edCountry.setText(userBO.getCountry());
        }
        if (userBO.getCity() != null) {
            edCity.setText(userBO.getCity());
        }

        if (userBO.getDateofBirth() != null) {
            try {
                // Assigned before the conversion. If convertDate throws, the field shows only the
                // hint, but mDateofBirth still holds the date, so validation will accept it.
                mDateofBirth = userBO.getDateofBirth();
                String strDOB = DateTimeOp.convertDate(context, mDateofBirth, Constants.dateformateServer);
                edDOB.setText(strDOB);
            } catch (Exception e) {
                edDOB.setHint(getString(R.string.dob));
            }

        } else {
            edDOB.setHint(getString(R.string.dob));
        }
        if (userBO.getBio() != null) {
            edBio.setText(userBO.getBio());
        }
    }

    /**
     * Sets the toolbar title to the edit-profile string, using the dark theme.
     */
    @Override
    public void refreshToolbar() {
        ToolbarOp.refresh(getView(), context,
                getString(R.string.edit_profile), null, ToolbarOp.Theme.Dark, 0, null, null);
    }


    /**
     * Opens the picker that matches the tapped field, or submits the form when the save button is
     * tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivProfilePicture:
                PictureBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "Settings Bottom Sheet");
                break;
            case R.id.edProvider:
                // The current text is copied to the shared static before the sheet opens, so the
                // sheet can see what is selected now.
                Constants.mProvider = edProvider.getText().toString().trim();
                ProviderBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "City Bottom Sheet");
                break;
            case R.id.edCountry:
                try {
                    // If the country list is already cached in app settings, the sheet opens at
                    // once. Otherwise callgetCountries fetches the list, caches it and then opens
                    // the sheet. Any exception in this branch lands in the empty catch.
                    if (UserSharedPreference.readAppSettingsBO().getCountryItemBOS() != null &&
                            UserSharedPreference.readAppSettingsBO().getCountryItemBOS().size() > 0) {
                        Constants.mCountry = edCountry.getText().toString().trim();
                        CountryBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "City Bottom Sheet");
                    } else {
                        callgetCountries(context);
                    }
                } catch (Exception e) {
                    // Ignored; the click then has no effect.
                }

                break;

            case R.id.edCity:
                try {
                    // mCountryID is set once a country has been picked or matched. It is cleared
                    // in onDestroy, so a fresh screen with a preset country name goes through the
                    // lookup below.
                    if (!TextUtils.isEmpty(Constants.mCountryID)) {

                        if (Constants.mCities != null && Constants.mCities.size() > 0) {
                            CityBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "City Bottom Sheet");
                        } else {
                            SnackBarUtil.showSnackbar(context, getString(R.string.no_city_found), false);
                        }
                    } else {

                        // Finds the id for the country name shown in the field by comparing it,
                        // ignoring case, with the cached list. Example: the field shows "spain"
                        // and the list holds "Spain" with id 7, so mCountryID becomes "7" and
                        // callgetCity(context, 7) fetches the cities and opens the sheet. With no
                        // match nothing happens.
                        ArrayList<CountryItemBO> countryItemBOS = UserSharedPreference.readAppSettingsBO().getCountryItemBOS();
                        if (countryItemBOS != null && countryItemBOS.size() > 0) {
                            for (int i = 0; i < countryItemBOS.size(); i++) {
                                if (edCountry.getText().toString().toString().equalsIgnoreCase(countryItemBOS.get(i).getName())) {
                                    Constants.mCountryID = "" + countryItemBOS.get(i).getId();
                                    callgetCity(context, Integer.parseInt(Constants.mCountryID));
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Ignored; the click then has no effect.
                }

                break;
            case R.id.edDOB:
                showDatePicker();
                break;
            case R.id.btnNext:
                // Without a stored user there is no id to send, so the tap is ignored.
                if (userBO != null) {
                    submitEditProfile(userBO);
                }
                break;
        }

    }

    /**
     * Checks that every field is filled. Each empty field gets its own error, and focusView ends
     * on the last failing field in check order. Example: with name and city empty, both show
     * errors and focus moves to city. The request is sent only when no check fails. The parameter
     * shadows the field, but the same object is passed in.
     */
    private void submitEditProfile(UserBO userBO) {

        // Reset errors.
        edFullName.setError(null);
        edContact.setError(null);
        edCountry.setError(null);
        edCity.setError(null);
        edProvider.setError(null);
        edDOB.setError(null);
        edBio.setError(null);

        // Read the entered values.
        String strFullName = edFullName.getText().toString().trim();


        // The date comes from mDateofBirth rather than from edDOB's text, because the shown text
        // is a formatted version of it.
        String strdate = mDateofBirth;
        String strCity = edCity.getText().toString().trim();
        String strPhoneNumber = edContact.getText().toString().trim();
        String strProvider = edProvider.getText().toString().trim();
        String strCountry = edCountry.getText().toString().trim();
        String strBio = edBio.getText().toString().trim();


        View focusView = null;
        boolean cancel = false;

        if (TextUtils.isEmpty(strFullName)) {
            edFullName.setError(getString(R.string.error_field_required));
            focusView = edFullName;
            cancel = true;
        }

        if (TextUtils.isEmpty(strPhoneNumber)) {
            edContact.setError(getString(R.string.error_field_required));
            focusView = edContact;
            cancel = true;
        }

        if (TextUtils.isEmpty(strdate)) {
            edDOB.setError(getString(R.string.error_field_required));
            focusView = edDOB;
            cancel = true;
        }

        if (TextUtils.isEmpty(strCountry)) {
            edCountry.setError(getString(R.string.error_field_required));
            focusView = edCountry;
            cancel = true;
        }

        if (TextUtils.isEmpty(strCity)) {
            edCity.setError(getString(R.string.error_field_required));
            focusView = edCity;
            cancel = true;
        }

        if (TextUtils.isEmpty(strProvider)) {
            edProvider.setError(getString(R.string.error_field_required));
            focusView = edProvider;
            cancel = true;
        }

        if (TextUtils.isEmpty(strBio)) {
            edBio.setError(getString(R.string.error_field_required));
            focusView = edBio;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // Concatenation turns the numeric user id into the string form field.
            callDoctorEditProfile("" + userBO.getId(), strFullName, mDateofBirth, strCountry,
                    strCity, filePath, strProvider, strBio, strPhoneNumber);
        }

    }

    /**
     * Opens the date picker on the saved date when it can be parsed, otherwise on today. Dates
     * after today cannot be picked.
     */
    private void showDatePicker() {
        Calendar mCal = Calendar.getInstance();
        // Holds the current moment and is used as the picker's upper limit.
        Calendar mCalMax = Calendar.getInstance();
        try {
            if (!TextUtils.isEmpty(mDateofBirth)) {
                // The first three dash-separated parts are read as year, month and day. Calendar
                // months count from 0, so "1990-03-07" sets YEAR 1990, MONTH 2 and DAY_OF_MONTH 7.
                // Text that does not split or parse this way throws, and the throw is caught.
                String[] strdate = mDateofBirth.split("-");
                mCal.set(Calendar.YEAR, Integer.parseInt(strdate[0]));
                mCal.set(Calendar.MONTH, Integer.parseInt(strdate[1]) - 1);
                mCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(strdate[2]));
            }
        } catch (Exception e) {
            // Unparsable date; the picker opens on today.
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear counts from 0, so 1 is added. Parts are not zero-padded: 7 March
                // 1990 gives "1990-3-7".
                String strdate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                try {
                    // The button is enabled before the conversion. If convertDate throws, the
                    // button stays enabled, but neither the text nor mDateofBirth changes, because
                    // the assignment comes after setText.
                    enableSavebtn();
                    edDOB.setText(DateTimeOp.convertDate(context, strdate, Constants.dateformateServer));
                    mDateofBirth = strdate;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }, mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH), mCal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        datePickerDialog.setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary));
        datePickerDialog.setOkColor(ContextCompat.getColor(context, R.color.colorPrimary));
        datePickerDialog.setMaxDate(mCalMax);
        datePickerDialog.show(getActivity().getFragmentManager(), "");

    }


    /**
     * Both external storage and camera permissions must be granted. Then a timestamped JPEG file
     * in the external storage root becomes the camera's output. When permissions are missing, only
     * the missing ones are requested, under a code that onRequestPermissionsResult maps back to
     * this method. On a device without a camera nothing happens.
     */
    public void capturePhoto() {

        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());

        if (marshMallowPermission.checkPermissionForExternalStorage() && marshMallowPermission.checkPermissionForCamera()) {

            Calendar newCalendar = Calendar.getInstance();
            String timeStamp = "" + newCalendar.getTimeInMillis();


            if (hasCamera()) {
                // Determine Uri of captured image file
                String path = "UserImage_" + timeStamp + ".jpg";


                File imageUri = new File(Environment.getExternalStorageDirectory(), path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputUri = FileProvider.getUriForFile(
                            context,
                            "app.com.d_doctor.provider", //(use your app signature + ".provider" )
                            imageUri);
                } else {
                    outputUri = Uri.fromFile(imageUri);

                }
                outputFileUri = Uri.fromFile(imageUri);

                // filePath is taken from outputFileUri only when the IMAGE_CAPTURE result
                // succeeds, so a cancelled capture keeps any photo picked earlier.

                // for Camera
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // Set output image file path to the intent
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);


                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under IMAGE_CAPTURE.
                startActivityForResult(captureIntent, IMAGE_CAPTURE);
            }

        } else {
            // Each combination of missing permissions gets its own request code. All three lead
            // back to capturePhoto once they are granted.
            if (!marshMallowPermission.checkPermissionForExternalStorage() && !marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCameraAndExternalStorage(BOTH_REQUEST_CODE);
            } else if (marshMallowPermission.checkPermissionForExternalStorage() && !marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera(CAMERA_REQUEST_CODE);

            } else if (!marshMallowPermission.checkPermissionForExternalStorage() && marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForExternalStorage(IMAGE_CAPTURE_REQUEST_CODE);

            }
        }
    }

    /**
     * A device with only a front camera still counts as having a camera.
     */
    private boolean hasCamera() {
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * Opens the document picker, limited to images, once storage permission is granted. Otherwise
     * it requests the permission, and the grant calls this method again.
     */
    public void choosePhotoVideoFromLibrary() {


        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());

        if (marshMallowPermission.checkPermissionForExternalStorage()) {


            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(intent, IMAGE_LIBRARY);


        } else {
            marshMallowPermission.requestPermissionForExternalStorage(CHOOSE_PHOTO_VIDEO_REQUEST_CODE);

        }

    }


    /**
     * Turns a finished capture or pick into filePath and a rounded preview, and enables save. A
     * cancelled pick, like a cancelled capture, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case IMAGE_CAPTURE:
                if (resultCode != Activity.RESULT_OK) {
                    // A cancelled capture keeps any photo picked earlier from the library.

                } else {
                    enableSavebtn();
                    // outputFileUri was set in capturePhoto just before the camera started, and
                    // its path is the JPEG the camera wrote.
                    filePath = outputFileUri.getPath();
                    ImageOP.setImageRounded(context, outputFileUri, ivProfilePicture, R.drawable.profilecirclewithicon);

                }
                break;
            case IMAGE_LIBRARY:
                if (resultCode == Activity.RESULT_OK) {
                    enableSavebtn();
                    Uri uri = intent.getData();
                    // Cleared first, so if the path lookup throws, no photo part is uploaded even
                    // though the preview below still shows the pick.
                    filePath = null;

                    try {

                        filePath = RealPathUtil.getRealPathFromURI_API19(context, intent.getData());

                        // takePersistableUriPermission accepts only the read and write grant bits,
                        // so the other flags on the result intent are masked off. Example: the
                        // flags 0x1|0x40 reduce to 0x1, read only. Because this sits in the same
                        // try block, it is skipped if the path lookup throws.
                        final int takeFlags = intent.getFlags()
                                & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        context.getContentResolver().takePersistableUriPermission(uri, takeFlags);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ImageOP.setImageRounded(context, uri, ivProfilePicture, R.drawable.profilecirclewithicon);
                }
                break;
        }
    }

    /**
     * Returns true only if every result is granted. An empty array, which arrives when the request
     * is interrupted, counts as denied. Example: {GRANTED, DENIED} gives false.
     */
    private boolean areAllPermissionGranted(@NonNull int[] grantResults) {
        if (grantResults.length <= 0) return false;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * If any permission is denied, nothing is retried. On a full grant, the method that asked is
     * called again and checks both permissions once more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        if (areAllPermissionGranted(grantResults)) {

            switch (requestCode) {

                case CAMERA_REQUEST_CODE:
                    capturePhoto();
                    break;
                case IMAGE_CAPTURE_REQUEST_CODE:
                    capturePhoto();
                    break;
                case CHOOSE_PHOTO_VIDEO_REQUEST_CODE:
                    choosePhotoVideoFromLibrary();
                    break;

                case BOTH_REQUEST_CODE:
                    capturePhoto();
                    break;


            }
        }

    }

    /**
     * Receives the picture sheet's choice: "1" starts the camera, and any other message opens the
     * library.
     */
    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityMessage event) {
        if (event.getMessage().equalsIgnoreCase("1")) {
            capturePhoto();
        } else {
            choosePhotoVideoFromLibrary();
        }
    }

    /**
     * Shows the picked city and stores its name and id in the shared statics.
     */
    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityCityMessage event) {
        edCity.setText(event.getMessage());
        Constants.mCity = event.getMessage();
        Constants.CityID = event.getID();
        enableSavebtn();
    }

    /**
     * A new country makes the old city invalid, so the city text and the cached city list are
     * cleared before the cities for the new id are fetched. The list is cleared in place, so a
     * failed fetch leaves no cities from the previous country behind.
     */
    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityCountryMessage event) {
        edCountry.setText(event.getMessage());
        Constants.mCountry = event.getMessage();
        Constants.mCountryID = event.getID();
        edCity.setText("");
        if (Constants.mCities != null) {
            Constants.mCities.clear();
        }
        // The id must parse as an integer. On success, callgetCity opens the city sheet by itself.
        callgetCity(context, Integer.parseInt(Constants.mCountryID));

        enableSavebtn();
    }

    /**
     * Shows the picked provider and stores its name and id in the shared statics.
     */
    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityProviderMessage event) {
        edProvider.setText(event.getMessage());
        Constants.mProvider = event.getMessage();
        Constants.mProviderID = event.getID();
        enableSavebtn();
    }


    /**
     * Shows progress, returns early with an alert when offline, builds the URL, compresses the
     * photo if one was chosen, and posts everything as multipart form data with the access token.
     * On a parsed success reply, the returned user and token replace the stored ones and the
     * screen goes back one fragment.
     */
    private void callDoctorEditProfile(String doctorID, String doctorName, String dateofBirth, String country, String city, String profilePhotoPath,
                                       String providerType, String bio, String phoneNumber) {
        showProgress(context);
        if (!Utils.hasInternetConnection(context)) {
            AlertOP.showAlert(context, null, getString(R.string.internet_offline));
            hideProgress();
            return;
        }

        String strUrl = "";
        // The base URL is chosen by Constants.appDomain. Any domain other than LIVE or QA leaves
        // the base empty, so only the service path is used.
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            strUrl = context.getResources().getString(R.string.base_url_live);
        } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
            strUrl = context.getResources().getString(R.string.base_url_qa);
        }
        strUrl += EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.DoctorUpdateUserProfile);


        File compressedFile = null;

        try {
            if (!TextUtils.isEmpty(profilePhotoPath)) {
                File actualImage = new File(profilePhotoPath);
                compressedFile =
                        new Compressor(context).compressToFile(actualImage);
            }
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
            return;
        }

        Builders.Any.B ionLoading = Ion.with(context)
                .load("POST", strUrl);




        ionLoading.setHeader("Authorization", Utils.getAccessToken());

        ionLoading.setMultipartParameter("FullName", doctorName);
        ionLoading.setMultipartParameter("Id", doctorID);
        // Address is built from both parts, for example city "Madrid" and country "Spain" give
        // "Madrid, Spain". Country and City are also sent as separate fields.
        ionLoading.setMultipartParameter("Address", city + ", " + country);
        ionLoading.setMultipartParameter("Bio", bio);
        ionLoading.setMultipartParameter("DateOfBirth", dateofBirth);
        ionLoading.setMultipartParameter("Country", country);
        ionLoading.setMultipartParameter("ProviderType", providerType);
        ionLoading.setMultipartParameter("City", city);
        ionLoading.setMultipartParameter("PhoneNumber", phoneNumber);
        ionLoading.setMultipartContentType("multipart/form-data");
        // The photo part is sent only when compression produced a file. An IOException there stops
        // the submit.
        if (compressedFile != null) {
            ionLoading.setMultipartFile("ProfilePicture", "image/jpeg", compressedFile);
        }


        ionLoading.asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonObject) {
                        // An answer that comes after the screen has closed (the phone turned) is
                        // dropped.
                        if (!isAdded()) {
                            return;
                        }

                        // A null object means the request or the JSON parsing failed. The
                        // exception e is not inspected, and a generic error is shown.
                        if (jsonObject == null) {
                            hideProgress();
                            SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                        } else {
                            hideProgress();
                            TaskItem taskItem = WebServiceUtils.parseResponse(jsonObject.toString()
                                    , EnumUtils.ServiceName.DoctorUpdateUserProfile, false);


                            // A reply whose JSON has an ErrorMessage key is shown in an alert. Any
                            // other reply is read as the updated user. Parsing failures are only
                            // printed, after the progress dialog has already been hidden.
                            if (taskItem.getResponse() != null) {

                                try {
                                    if (taskItem.getResponse() != null) {
                                        JSONObject error = new JSONObject(taskItem.getResponse());
                                        if (error.has("ErrorMessage")) {
                                            AlertOP.showAlert(context, null, error.getString("ErrorMessage"));
                                        } else {
                                            JSONObject jsonObject1 = new JSONObject(taskItem.getResponse().toString());
                                            Gson gson = new Gson();
                                            UserBO userBO = gson.fromJson(jsonObject1.toString(), UserBO.class);
                                            if (userBO != null) {

                                                // The token is saved alongside the user because the
                                                // reply carries a token as well.
                                                UserSharedPreference.saveUserToken(userBO.getToken());
                                                UserSharedPreference.saveUserBO(userBO);
                                                Activities.goBackFragment(context, 1);
                                                SnackBarUtil.showSnackbar(context, getString(R.string.profile_updated), false);

                                            }

                                        }
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }


                    }
                });
    }


    /**
     * The dialog cannot be cancelled, so the user cannot leave it while the request is running. It
     * is dismissed only by hideProgress.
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
     * Does nothing when the dialog was never created or is not showing.
     */
    private void hideProgress() {
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Full opacity together with enabled and clickable marks the button as active. disableSavebtn
     * reverses all three.
     */
    public void enableSavebtn() {
        btnNext.setClickable(true);
        btnNext.setEnabled(true);
        btnNext.setAlpha(1.0f);

    }

    public void disableSavebtn() {
        btnNext.setEnabled(false);
        btnNext.setClickable(false);
        btnNext.setAlpha(0.5f);

    }


    /**
     * Fetches the cities for a country into Constants.mCities and opens the city sheet when the
     * list is not empty. The city field is disabled and a spinner is shown while the request runs,
     * so no second tap can start another one.
     */
    private void callgetCity(Context context, int CountryID) {

        pbcities.setVisibility(View.VISIBLE);
        edCity.setClickable(false);
        edCity.setEnabled(false);


        HashMap<String, Object> parameters = new HashMap<>();


        HashMap<String, Object> headers = new HashMap<>();


        // parameters
        parameters.put("Country_Id", CountryID);

        new WebServicesVolleyTask(context, false, "",
                EnumUtils.ServiceName.GetCityFromCountry,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetCityFromCountry),
                EnumUtils.RequestMethod.GET, parameters, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // The spinner is hidden and the field re-enabled whatever the outcome.
                pbcities.setVisibility(View.GONE);
                edCity.setClickable(true);
                edCity.setEnabled(true);
                if (taskItem != null && !taskItem.isError()) {
                    try {
                        if (taskItem.getResponse() != null) {


                            Type cityType = new TypeToken<ArrayList<CityItemBO>>() {
                            }.getType();

                            // The reply's "Cities" array is deserialised into a list of CityItemBO
                            // through the TypeToken, because a generic list type cannot be passed
                            // to Gson as a plain class.
                            JSONObject data = new JSONObject(taskItem.getResponse().toString());
                            Gson gson = new Gson();
                            Constants.mCities = gson.fromJson(data.getJSONArray("Cities").toString(), cityType);


                            // Copied just before the sheet opens, like mCountry in onClick.
                            Constants.mCity = edCity.getText().toString().trim();

                            if (Constants.mCities != null && Constants.mCities.size() > 0) {

                                CityBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "City Bottom Sheet");

                            } else {

                                SnackBarUtil.showSnackbar(context, getString(R.string.no_city_found), false);
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * Clears only the country name and id in the shared statics. mCities, mCity and the provider
     * values stay set for the next screen that reads them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.mCountryID = "";
        Constants.mCountry = "";
    }


    /**
     * Fetches all countries, caches them in app settings so the next tap on the country field
     * opens the sheet without a request, and then opens the sheet. If no app settings are stored,
     * the list is neither cached nor shown.
     */
    private void callgetCountries(Context context) {

        pbCountries.setVisibility(View.VISIBLE);
        edCountry.setClickable(false);
        edCountry.setEnabled(false);


        HashMap<String, Object> parameters = new HashMap<>();


        HashMap<String, Object> headers = new HashMap<>();


        new WebServicesVolleyTask(context, false, "",
                EnumUtils.ServiceName.GetAllCountries,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetAllCountries),
                EnumUtils.RequestMethod.GET, parameters, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // The spinner is hidden and the field re-enabled whatever the outcome, as in
                // callgetCity.
                pbCountries.setVisibility(View.GONE);
                edCountry.setClickable(true);
                edCountry.setEnabled(true);
                if (taskItem != null && !taskItem.isError()) {
                    try {
                        if (taskItem.getResponse() != null) {


                            Type countryType = new TypeToken<ArrayList<CountryItemBO>>() {
                            }.getType();

                            JSONObject data = new JSONObject(taskItem.getResponse().toString());
                            Gson gson = new Gson();
                            ArrayList<CountryItemBO> countries = gson.fromJson(data.getJSONArray("Countries").toString(), countryType);


                            // The sheet opens only after the list has been saved, so the cached
                            // settings already hold the countries when the sheet reads them.
                            if (UserSharedPreference.readAppSettingsBO() != null) {
                                AppSettingBO appSettings = UserSharedPreference.readAppSettingsBO();
                                appSettings.setCountryItemBOS(countries);
                                UserSharedPreference.saveAppSettingsBO(appSettings);
                                Constants.mCountry = edCountry.getText().toString().trim();
                                CountryBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "City Bottom Sheet");
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


}
