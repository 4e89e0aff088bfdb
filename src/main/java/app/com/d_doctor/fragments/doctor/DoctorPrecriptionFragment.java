/*
 * Shows the patient or family member tied to an appointment, lets the doctor attach one image and
 * type a note, and sends both as a multipart POST. The Appointment arrives as a parcelable
 * argument and is read in onViewCreated. It fills the header and supplies the doctor and
 * appointment ids sent on Done. The upload button opens a bottom sheet whose choice returns
 * through getMessage, which starts either the camera or the document picker; each checks runtime
 * permissions first and, when one is missing, asks for it and is rerun from
 * onRequestPermissionsResult. onActivityResult stores the chosen image path in filePath, which
 * Done reads, and a successful reply closes this screen and posts the saved prescription on the
 * event bus.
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
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.bottomsheets.PictureBSDialogFragment;
import app.com.d_doctor.items.TaskItem;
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
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.model.AppDoctorPrescription;
import com.app.pubnubmodule.model.Appointment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/*
The Fragment is used to prescribe medicine to the patients
 */

public class DoctorPrecriptionFragment extends ToolbarFragment implements View.OnClickListener {
    //views
    @BindView(R.id.btn_upload)
    CustomButton btn_upload;
    @BindView(R.id.etPresNotes)
    CustomEditText etPresNotes;
    @BindView(R.id.tvName)
    CustomTextView tvName;
    @BindView(R.id.tvDate)
    CustomTextView tvDate;
    @BindView(R.id.btnDone)
    CustomButton btnDone;
    /**
     * Shows the chosen image: the full file URI after a camera capture, or the resolved path
     * (possibly nothing) after a library pick.
     */
    @BindView(R.id.tvFileName)
    CustomTextView tvFileName;
    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;

    //variables declarations
    public static final String ARG_OBJ = "obj";

    /**
     * Appointment read from the arguments; when it is null the header stays as laid out and Done
     * sends nothing.
     */
    private Appointment doctorInquiries;
    /**
     * Captured from the inflater in onCreateView and used by every later call, including the
     * AppCompatActivity cast in onClick.
     */
    Context context;

    /**
     * Request codes for startActivityForResult, 101 for a camera capture and 102 for a library
     * pick, matched in onActivityResult.
     */
    public final static int IMAGE_CAPTURE = 101;
    public final static int IMAGE_LIBRARY = 102;
    /**
     * Permission request codes matched in onRequestPermissionsResult to rerun the action that
     * asked: 202, 206 and 208 come from capturePhoto, 204 from choosePhotoVideoFromLibrary.
     */
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202;
    public static final int CHOOSE_PHOTO_VIDEO_REQUEST_CODE = 204;
    public static final int CAMERA_REQUEST_CODE = 206;
    public static final int BOTH_REQUEST_CODE = 208;
    /**
     * Always a file-scheme URI for the capture target, so its getPath gives a filesystem path even
     * when the camera was handed a content URI.
     */
    private Uri outputFileUri;

    /**
     * URI given to the camera app as EXTRA_OUTPUT: a FileProvider content URI on API 24 and above,
     * a plain file URI below.
     */
    private Uri outputUri;
    /**
     * Path of the single image attached on Done; null means the request carries no image.
     */
    private String filePath = null;
    /**
     * One dialog reused across requests, created on first use.
     */
    private ProgressDialog pDialog;

    /**
     * Puts the appointment in the arguments under ARG_OBJ so it survives fragment recreation;
     * Appointment must be Parcelable for putParcelable.
     */
    public static DoctorPrecriptionFragment newInstance(Appointment appointmentObj) {
        Bundle bundle = new Bundle();
        DoctorPrecriptionFragment doctorPrecriptionFragment = new DoctorPrecriptionFragment();
        bundle.putParcelable(ARG_OBJ, appointmentObj);
        doctorPrecriptionFragment.setArguments(bundle);
        return doctorPrecriptionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescribe, container, false);
        context = inflater.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews and setListeners, which both touch the bound views.
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            doctorInquiries = getArguments().getParcelable(ARG_OBJ);
        }

        initViews(view);
        setListeners();
        refreshToolbar();

    }

    private void setListeners() {
        btn_upload.setOnClickListener(this);
        btnDone.setOnClickListener(this);
    }

    /**
     * With no family member on the appointment it shows the booking user's picture, name and
     * appointment date; otherwise the family member's picture, name and date of birth, both dates
     * converted from the server format. Any exception, such as from a null appointment, is
     * swallowed and leaves the header unchanged.
     */
    private void initViews(View view) {

        try {
            if (doctorInquiries.getAppFamilyMemberItemBO() == null) {
                ImageOP.setImageRounded(ivProfilePicture, doctorInquiries.getInquiriesUser().getProfilePictureUrl(),
                        context, R.drawable.user_placeholder);

                tvName.setText(doctorInquiries.getInquiriesUser().getFullName());
                String appointmentDate = doctorInquiries.getAppointmentDateTime();
                String date = DateTimeOp.convertDate(context, appointmentDate, Constants.dateformateServer);
                tvDate.setText(date);


            } else {

                ImageOP.setImageRounded(ivProfilePicture, doctorInquiries.getAppFamilyMemberItemBO().getImageUrl(),
                        context, R.drawable.user_placeholder);
                tvName.setText(doctorInquiries.getAppFamilyMemberItemBO().getName());
                String date = doctorInquiries.getAppFamilyMemberItemBO().getDateofBirth();
                String convertedDateofBirth = DateTimeOp.convertDate(context, date, Constants.dateformateServer);
                tvDate.setText(convertedDateofBirth);

            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void refreshToolbar() {
        ToolbarOp.refresh(getView(), context, getString(R.string.add_prescription), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:
                // The sheet reports the user's choice back through getMessage.
                PictureBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "Settings Bottom Sheet");
                break;
            case R.id.btnDone:
                // At most one file is ever collected, from filePath, so the list holds zero or one
                // entry.
                ArrayList<File> patientProfileImages = new ArrayList<>();
                if (filePath != null) {
                    patientProfileImages.add(new File(filePath));
                }
                String presNotes = etPresNotes.getText().toString();
                // A blank note shows the required-field error and sends nothing, even with an
                // image chosen; with no appointment nothing happens at all.
                if (!TextUtils.isEmpty(presNotes)) {
                    if (doctorInquiries != null) {
                        // Ids are turned into strings by prefixing an empty string, whatever their
                        // type.
                        callDoctorPrescriptions(context, presNotes, "" + doctorInquiries.getDoctor_Id(), "" + doctorInquiries.getId(), patientProfileImages);

                    }

                } else {
                    SnackBarUtil.showSnackbar(context, getString(R.string.error_field_required), false);

                }

                break;
        }

    }

    //this method call when user click on from camera
    public void capturePhoto() {

        // Four permission cases: both granted runs the capture, both missing asks for both with
        // 208, only camera missing asks with 206, only storage missing asks with 202. When both
        // are granted but no camera feature is reported, nothing happens.
        MarshMallowPermission permission = new MarshMallowPermission(getActivity());

        if (permission.checkPermissionForExternalStorage() && permission.checkPermissionForCamera()) {
            // Milliseconds from the clock name the file, e.g. 12345 gives UserImage_12345.jpg in
            // the external storage root.
            String timeStamp = "" + java.util.Calendar.getInstance().getTimeInMillis();
            if (hasCamera()) {

                String takenPhotoFileName = "UserImage" + "_" + timeStamp + ".jpg";
                File takenPhotoFile = new File(Environment.getExternalStorageDirectory(), takenPhotoFileName);
                // From API 24 a file URI cannot be passed to another app, so the camera gets a
                // content URI from the FileProvider whose authority must match the provider
                // declared for the app.
                if (Build.VERSION.SDK_INT >= 24) {
                    outputUri = FileProvider.getUriForFile(
                            context,
                            "app.com.d_doctor.provider",
                            takenPhotoFile);
                } else {
                    outputUri = Uri.fromFile(takenPhotoFile);
                }

                //save image filepath
                outputFileUri = Uri.fromFile(takenPhotoFile);
                // filePath is set only when onActivityResult reports a finished capture.

                Intent photoCaptureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                startActivityForResult(photoCaptureIntent, IMAGE_CAPTURE);
            }
        } else if (!permission.checkPermissionForExternalStorage() && !permission.checkPermissionForCamera()) {
            permission.requestPermissionForCameraAndExternalStorage(BOTH_REQUEST_CODE);

        } else if (permission.checkPermissionForExternalStorage() && !permission.checkPermissionForCamera()) {
            permission.requestPermissionForCamera(CAMERA_REQUEST_CODE);
        } else if (!permission.checkPermissionForExternalStorage() && permission.checkPermissionForCamera()) {
            permission.requestPermissionForExternalStorage(IMAGE_CAPTURE_REQUEST_CODE);
        }
    }

    /**
     * True if either a back or a front camera feature is present; getActivity requires the
     * fragment to be attached.
     */
    private boolean hasCamera() {
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    //this method call when user click on Choose from library
    public void choosePhotoVideoFromLibrary() {

        MarshMallowPermission permission = new MarshMallowPermission(getActivity());

        // Only storage permission is checked; ACTION_OPEN_DOCUMENT lets the user pick from any
        // document provider, limited to image MIME types.
        if (permission.checkPermissionForExternalStorage()) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(intent, IMAGE_LIBRARY);
        } else {
            permission.requestPermissionForExternalStorage(CHOOSE_PHOTO_VIDEO_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Uri takenPhotoUri;
        // Any other request code is ignored.
        switch (requestCode) {
            case IMAGE_CAPTURE:
                // A cancelled capture keeps any file picked earlier.
                if (resultCode == Activity.RESULT_OK) {
                    // Overwrites any earlier pick; the label shows the full file URI while
                    // filePath keeps only its path.
                    filePath = outputFileUri.getPath();
                    tvFileName.setText("" + outputFileUri);

                }
                break;
            case IMAGE_LIBRARY:
                if (resultCode == Activity.RESULT_OK) {
                    takenPhotoUri = data.getData();
                    // Cleared first so a failed lookup does not leave an earlier image attached.
                    filePath = null;
                    try {
                        // If this lookup throws, filePath stays null and nothing is uploaded.
                        filePath = RealPathUtil.getRealPathFromURI_API19(context, data.getData());
                        int takeFlags = data.getFlags();
                        // Keeps only the read and write grant bits of the returned intent, e.g.
                        // flags carrying only the read grant persist only read access. filePath is
                        // already assigned, so a failure here still keeps the resolved path.
                        takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        context.getContentResolver().takePersistableUriPermission(takenPhotoUri, takeFlags);

                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }

                    tvFileName.setText(filePath);
                }
                break;

        }
    }

    //methods to handle user permissions
    private boolean areAllPermissionGranted(@NonNull int[] grantResults) {
        // An empty result, as when the request is interrupted, counts as denied.
        if (grantResults.length <= 0) {
            return false;
        }
        // e.g. [GRANTED, DENIED] returns false at the second entry.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // On any denial nothing is rerun and no message is shown; a granted code repeats the
        // action that asked, which checks permissions again.
        if (areAllPermissionGranted(grantResults)) {
            switch (requestCode) {
                case BOTH_REQUEST_CODE:
                    capturePhoto();
                    break;

                case CAMERA_REQUEST_CODE:
                    capturePhoto();
                    break;

                case IMAGE_CAPTURE_REQUEST_CODE:
                    capturePhoto();
                    break;
                case CHOOSE_PHOTO_VIDEO_REQUEST_CODE:
                    choosePhotoVideoFromLibrary();
                    break;
                default:
                    break;
            }
        }
    }

    //listener to get events from DialogFragment For Selected image option from bottom sheet
    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityMessage fragmentToSignUpActivityMessage) {
        // Message "1", in any case, picks the camera; every other message opens the library.
        if (fragmentToSignUpActivityMessage.getMessage().equalsIgnoreCase("1")) {
            capturePhoto();

        } else {
            choosePhotoVideoFromLibrary();
        }
    }

    /**
     * Sends the note, both ids and each file as one multipart POST with the access token in the
     * Authorization header, then handles the reply in Ion's callback.
     */
    private void callDoctorPrescriptions(final Context context, String presNotes, String doctorId, String appointmentId, final ArrayList<File> imageFileArray) {
        // Shown before the connectivity check, so the offline branch hides it again before
        // returning.
        showProgress(context);

// check internet connection
        if (!Utils.hasInternetConnection(context)) {
            AlertOP.showAlert(context, null, getString(R.string.internet_offline));
            hideProgress();
            return;
        }
        // Stays empty when the domain is neither LIVE nor QA, leaving only the service path as the
        // URL.
        String serviceUrlName = "";
        // Check the app domain to select the API address url
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            serviceUrlName = context.getResources().getString(R.string.base_url_live);
        } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
            serviceUrlName = context.getResources().getString(R.string.base_url_qa);
        }
        String serviceName = EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.DoctorPrescriptions);
        String serviceURL = serviceUrlName + serviceName;

        Builders.Any.B ionBuilder = (Builders.Any.B) Ion.with(context).load("POST", serviceURL);
        ionBuilder.setMultipartParameter("PrescriptionNote", presNotes);
        ionBuilder.setMultipartParameter("Doctor_Id", doctorId);
        ionBuilder.setMultipartParameter("Appointment_Id", appointmentId);
        ionBuilder.setHeader("Authorization", Utils.getAccessToken());
        ionBuilder.setMultipartContentType("multipart/form-data");

        if (imageFileArray != null) {

            for (int i = 0; i < imageFileArray.size(); i++) {

                try {
                    // Files are named PrescriptionImages[0], PrescriptionImages[1] and so on, each
                    // declared image/jpeg whatever its real type; a file that fails to attach is
                    // logged and skipped.
                    ionBuilder.setMultipartFile("PrescriptionImages" + "[" + i + "]", "image/jpeg", imageFileArray.get(i));

                } catch (Exception w) {
                    w.printStackTrace();
                }

            }
        }


        ionBuilder.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // An answer that comes after the screen has closed (the phone turned) is dropped.
                if (!isAdded()) {
                    return;
                }
                /**
                 * Handle result*/
                String errorMessage = "";

                // A null result means the request or its JSON parsing failed; the exception e is
                // not shown to the user.
                if (result == null) {
                    //No response from server, Connection timeout
                    hideProgress();
                    SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                } else {
                    hideProgress();
                    // When the parsed task has no response object, the dialog closes and nothing
                    // else is shown.
                    TaskItem taskItem = WebServiceUtils.parseResponse(result.toString(), EnumUtils.ServiceName.DoctorPrescriptions, false);
                    if (taskItem.getResponse() != null) {
                        try {
                            // To convert to Json object passing the response parameter
                            JSONObject j = new JSONObject(taskItem.getRawResponse());
                            // Searches the whole serialised reply for the text ErrorMessage, so it
                            // may match anywhere; getString needs it as a top-level key, otherwise
                            // the catch shows the generic error.
                            if (j.toString().contains("ErrorMessage")) {
                                errorMessage = j.getString("ErrorMessage");
                                SnackBarUtil.showSnackbar(context, errorMessage, false);
                            } else {
                                // To convert to retrieve the prescription
                                Gson gson = new Gson();
                                // Success needs the reply to nest DoctorPrescription inside
                                // Result; a missing level throws into the catch before any
                                // navigation.
                                AppDoctorPrescription appDoctorPrescription = gson.fromJson(j.getJSONObject("Result").getJSONObject("DoctorPrescription").toString(), AppDoctorPrescription.class);
                                // Goes back one fragment, then posts the saved prescription as a
                                // ChatImage event.
                                Activities.goBackFragment(context, 1);
                                //to make event bus to modify the chat
                                EventBus.getDefault().post(new Events.ChatImage(null, appDoctorPrescription, ""));
                                SnackBarUtil.showSnackbar(context, getString(R.string.prescription_shared), false);
                            }

                        } catch (Exception ex) {
                            SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    // This method indicates that a background working is going on
    private void showProgress(Context context) {
        // Not cancellable, so the user waits until hideProgress closes it.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
        }
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void hideProgress() {
        // Does nothing when the dialog was never created or is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
