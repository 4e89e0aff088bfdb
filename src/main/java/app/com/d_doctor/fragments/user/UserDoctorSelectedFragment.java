/*
 * Screen where the user types the purpose of a request, and on the doctor path also symptoms, and
 * attaches up to five photos before moving on. Photos live in two shared lists on Constants:
 * imagePagerItemBOS holds the URIs that the horizontal strip shows, and mImagesArray holds the
 * compressed files that are sent on. A photo request starts from an event-bus message and passes
 * through runtime permission checks, which rerun the same method once granted. It ends in
 * onActivityResult, which compresses the image and appends it. Continue either fills the request
 * and opens the temperature screen, or posts a multipart pharmacy request and opens the
 * appointment screen from the reply.
 */
package app.com.d_doctor.fragments.user;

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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.adapters.ImagePagerAdapter;
import app.com.d_doctor.bottomsheets.PictureBSDialogFragment;
import app.com.d_doctor.fragments.user.health.UserAppointmentFragment;
import app.com.d_doctor.fragments.user.health.UserTempratureFragment;
import app.com.d_doctor.items.ImagePagerItemBO;
import app.com.d_doctor.items.RequestItems.HealthRequestItemBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.MarshMallowPermission;
import app.com.d_doctor.utils.RealPathUtil;
import app.com.d_doctor.utils.Singleton;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.StartSnapHelper;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.model.PharmacyRequestItemBO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

public class UserDoctorSelectedFragment extends ToolbarFragment implements View.OnClickListener {

    // ----------
    // UI
    // ----------
    Context context;

    /**
     * Purpose text; Continue refuses to proceed while it is empty, on both paths.
     */
    @BindView(R.id.edWritehere)
    CustomEditText edWritehere;

    /**
     * Symptoms text; it is hidden on the pharmacy path and required only on the doctor path.
     */
    @BindView(R.id.edSymWritehere)
    CustomEditText edSymWritehere;

    @BindView(R.id.tvSymptomsTitle)
    CustomTextView tvSymptomsTitle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btnContinue)
    CustomButton btnContinue;

    @BindView(R.id.IVtakephoto)
    ImageView IVtakephoto;

    /**
     * Toolbar title from the arguments; on the doctor path the purpose is stored on the request
     * only when this is non-null.
     */
    String mTitle;
    /**
     * Request object from the arguments; the doctor path fills its purpose and symptoms, and the
     * pharmacy path reads its pharmacy id.
     */
    HealthRequestItemBO healthRequestItemBO;
    int memberID;
    int mAppointmentType = 0;
    /**
     * Set from the arguments; when true it hides the symptom fields and makes Continue call the
     * upload instead of navigating.
     */
    boolean isFromPharmacy = false;
    /**
     * Created on the first showProgress and reused afterwards.
     */
    ProgressDialog pDialog;
    // Arguments
    public static final String ARG_TITLE = "title";
    public static final String ARG_PHARMACY = "pharmacy";
    public static final String ARG_OBJ = "object";

    ImagePagerAdapter imagePagerAdapter;
    /**
     * Permission request codes; onRequestPermissionsResult maps each one back to the action that
     * asked for it.
     */
    public static final int CAMERA_REQUEST_CODE = 206;
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202;
    public static final int CHOOSE_PHOTO_VIDEO_REQUEST_CODE = 204;
    public static final int BOTH_REQUEST_CODE = 208;
    /**
     * Activity result codes for the camera and the image picker, matched in onActivityResult.
     */
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_LIBRARY = 102;

    /**
     * Plain file URI of the capture target, which onActivityResult reads back to find the photo;
     * outputUri is the URI the camera app receives.
     */
    private Uri outputFileUri;
    private Uri outputUri;
    /**
     * Holds the capture path or the resolved library path, and is cleared when a capture is
     * cancelled.
     */
    private String filePath = null;

    public UserDoctorSelectedFragment() {
    }

    /**
     * Puts the title, pharmacy flag and request into arguments so they survive recreation;
     * onViewCreated reads them back.
     */
    public static UserDoctorSelectedFragment newInstance(String title, boolean isFromPharmacy, HealthRequestItemBO object) {
        Bundle args = new Bundle();
        UserDoctorSelectedFragment fragment = new UserDoctorSelectedFragment();
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_PHARMACY, isFromPharmacy);
        args.putParcelable(ARG_OBJ, object);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_doctor_selected, container, false);
        // Keeps the inflater's context for snackbars, dialogs and the toolbar; it is set only
        // here, so the click and network handlers depend on the view having been created.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initViews touches them.
        ButterKnife.bind(this, view);

        // Without arguments the title and request stay null and the flag stays false, so Continue
        // follows the doctor path with no request to fill.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            isFromPharmacy = getArguments().getBoolean(ARG_PHARMACY);
            healthRequestItemBO = getArguments().getParcelable(ARG_OBJ);
        }

        // Arguments must already be read here, because visibility and the toolbar title depend on
        // them.
        initViews(view);
        refreshToolbar();
        populateRecyclarView();

    }

    private void initViews(View view) {

        if (isFromPharmacy) {
            tvSymptomsTitle.setVisibility(View.GONE);
            edSymWritehere.setVisibility(View.GONE);
        } else {
            tvSymptomsTitle.setVisibility(View.VISIBLE);
            edSymWritehere.setVisibility(View.VISIBLE);
        }
        setListeners();
    }

    private void setListeners() {

        // Sets the Done action and a plain-text keyboard through the raw input type, which leaves
        // the view's own line settings as they are.
        edWritehere.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edWritehere.setRawInputType(InputType.TYPE_CLASS_TEXT);
        btnContinue.setOnClickListener(this);
        IVtakephoto.setOnClickListener(this);
    }

    // - Refresh toolbar
    @Override
    public void refreshToolbar() {
        // Draws a dark toolbar with the title and an empty text menu item; it reads getView(), so
        // it only works once the view exists.
        ToolbarOp.refresh(getView(), context, mTitle, null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IVtakephoto:
                // The chooser opens only while fewer than five photos are held: with four, one
                // more can be added, and with five the limit message shows. A null list also shows
                // the message.
                if (Constants.imagePagerItemBOS != null && Constants.imagePagerItemBOS.size()<5) {

                    PictureBSDialogFragment pictureBSDialogFragment = PictureBSDialogFragment.newInstance();
                    pictureBSDialogFragment.show(getActivity().getSupportFragmentManager(), "Settings Bottom Sheet");

                    }else {
                    SnackBarUtil.showSnackbar(context,getString(R.string.select_only),false);
                    }
                break;

            case R.id.btnContinue:

                // The keyboard is hidden before any validation message or navigation.
                KeyboardOp.hide(context, edWritehere);

                // An empty purpose gives the same error message as empty symptoms.
                if (!TextUtils.isEmpty(edWritehere.getText().toString())) {

                    if (isFromPharmacy) {

                        // Without a request object a pharmacy click does nothing and shows no
                        // message.
                        if (healthRequestItemBO != null) {
                            callPharmacyAppointmentAPI(context, healthRequestItemBO.getPharmacyID(), edWritehere.getText().toString(), Constants.mImagesArray);
                        }
                    } else if(!TextUtils.isEmpty(edSymWritehere.getText().toString())) {

                        if (mTitle != null && healthRequestItemBO != null) {
                            healthRequestItemBO.setPurpose(edWritehere.getText().toString());
                        }

                        if (healthRequestItemBO != null) {
                            healthRequestItemBO.setSymptoms(edSymWritehere.getText().toString());
                        }
                        // Resets the shared selection index to 0 before the next screen opens.
                        Singleton.getInstance().setTempSelected(0);

                            // Hands the filled request and the compressed file list to the next
                            // screen.
                            Activities.gotoNextFragment(context, UserTempratureFragment.newInstance(mTitle, healthRequestItemBO,Constants.mImagesArray));

                    }else{
                        SnackBarUtil.showSnackbar(context, getString(R.string.error_doctor_selected), false);
                    }

                } else {
                    SnackBarUtil.showSnackbar(context, getString(R.string.error_doctor_selected), false);
                }
                break;
        }
    }

    private void populateRecyclarView() {

        // Snaps items to the start edge of the horizontal strip.
        SnapHelper snapHelper = new StartSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // The adapter is given the shared Constants list, which this class appends to and removes
        // from before calling notifyDataSetChanged.
        imagePagerAdapter = new ImagePagerAdapter(Constants.imagePagerItemBOS, getActivity(), recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(imagePagerAdapter);
        imagePagerAdapter.setClickListener(new ImagePagerAdapter.ClickListeners() {
            @Override
            public void onRowClick(View view, int position) {

                switch (view.getId()) {

                    case R.id.ivDelete:

                        // Positions outside the thumbnail list, such as -1, are ignored.
                        if (position > -1 && position < Constants.imagePagerItemBOS.size()) {
                            Constants.imagePagerItemBOS.remove(position);
                            imagePagerAdapter.notifyDataSetChanged();

                            // The file list is trimmed at the same index so the sent files follow
                            // the thumbnails; it has its own bounds check in case it holds fewer
                            // entries.
                            if(Constants.mImagesArray!=null && position<Constants.mImagesArray.size()){

                                Constants.mImagesArray.remove(position);
                            }
                        }

                        break;
                }

            }
        });
    }

    /**
     * Needs both storage and camera permission. When one is missing it asks only for what is
     * missing, and a full grant comes back through onRequestPermissionsResult, which calls this
     * method again.
     */
    public void capturePhoto() {

        MarshMallowPermission permissions = new MarshMallowPermission(getActivity());

        if (permissions.checkPermissionForExternalStorage() && permissions.checkPermissionForCamera()) {

            // A millisecond timestamp gives each capture its own file name, of the form
            // UserImage_<millis>.jpg.
            Long tsLong = Calendar.getInstance().getTimeInMillis();
            String timestamp = tsLong.toString();

            if (hasCamera()) {

                String fileName = "UserImage_" + timestamp + ".jpg";
                File file = new File(Environment.getExternalStorageDirectory(), fileName);

                // From Android N, file URIs may not be passed to other apps, so the camera gets a
                // FileProvider URI there; older versions get the file URI.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputUri = FileProvider.getUriForFile(getActivity(), "app.com.d_doctor.provider", file);
                } else {
                    outputUri = Uri.fromFile(file);
                }
                // The file URI is kept on every version because the result handler opens the photo
                // by path.
                outputFileUri = Uri.fromFile(file);

                filePath = outputFileUri.getPath();

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                startActivityForResult(intent, IMAGE_CAPTURE);

            }
        } else if (!permissions.checkPermissionForExternalStorage() && !permissions.checkPermissionForCamera()) {
            // Each remaining case requests exactly the missing permissions, under its own code.
            permissions.requestPermissionForCameraAndExternalStorage(BOTH_REQUEST_CODE);
        } else if (permissions.checkPermissionForExternalStorage() && !permissions.checkPermissionForCamera()) {
            permissions.requestPermissionForCamera(CAMERA_REQUEST_CODE);
        } else if (!permissions.checkPermissionForExternalStorage() && permissions.checkPermissionForCamera()) {
            permissions.requestPermissionForExternalStorage(IMAGE_CAPTURE_REQUEST_CODE);
        }


    }

    /**
     * A rear or front-facing camera is accepted; without either, the capture does nothing.
     */
    private boolean hasCamera() {
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
            return true;
        else
            return false;
    }

    /**
     * Opens the document picker limited to images; onActivityResult later takes a persistable
     * permission on the returned URI.
     */
    public void choosePhotoVideoFromLibrary() {

        MarshMallowPermission permissions = new MarshMallowPermission(getActivity());

        if (permissions.checkPermissionForExternalStorage()) {

            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            String[] mimeTypes = {"image/*"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            startActivityForResult(intent, IMAGE_LIBRARY);
        } else {
            permissions.requestPermissionForExternalStorage(CHOOSE_PHOTO_VIDEO_REQUEST_CODE);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Compresses the photo at the path saved in capturePhoto, so that field must still
            // hold the same URI when the result arrives; any exception is caught, and the photo
            // may then be missing from one or both lists.
            case IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {


                    ImagePagerItemBO imagePagerItemBO = null;
                    try {

                        // Compress image
                        File compressedImgFile = new Compressor(getActivity()).compressToFile(new File(outputFileUri.getPath()));
                        Constants.mImagesArray.add(compressedImgFile);
                        if (imagePagerAdapter != null) {
                            imagePagerItemBO = new ImagePagerItemBO(outputFileUri);
                            Constants.imagePagerItemBOS.add(imagePagerItemBO);
                            imagePagerAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                    }


                } else {
                    // A cancelled capture clears the saved path.
                    filePath = null;
                }

                break;

            case IMAGE_LIBRARY:

                if (resultCode == RESULT_OK) {

                    Uri uri = data.getData();
                    try {
                        // Resolves the content URI to a file path, because the compressor works on
                        // files.
                        filePath = RealPathUtil.getRealPathFromURI_API19(getActivity(), data.getData());

                        // Keeps only the read and write grant bits that the picker returned, then
                        // persists them so the URI stays readable later.
                        final int takeFlags = data.getFlags()
                                & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getActivity().getContentResolver().takePersistableUriPermission(uri,
                                takeFlags);

                        ImagePagerItemBO imagePagerItemBO = null;

                        File compressedImgFile = new Compressor(getActivity()).compressToFile(new File(filePath));

                            Constants.mImagesArray.add(compressedImgFile);
                        if (imagePagerAdapter != null) {
                            // The thumbnail shows the content URI, while the compressed copy is
                            // what gets sent.
                            imagePagerItemBO = new ImagePagerItemBO(uri);
                            Constants.imagePagerItemBOS.add(imagePagerItemBO);
                            imagePagerAdapter.notifyDataSetChanged();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
                break;
        }
    }


    /**
     * Returns false for an empty result array, which Android delivers when the request is
     * interrupted; it returns true only when every entry is granted.
     */
    private boolean areAllPermissionGranted(@NonNull int[] grantResults) {
        if (grantResults.length <= 0) {
            return false;
        } else {
            for (int permission : grantResults) {
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // If anything is denied, nothing happens. Otherwise the three capture codes rerun
        // capturePhoto and the library code reruns the picker.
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

            }
        }
    }

    /**
     * Bus message "1" starts a capture and "2" opens the library; any other value is ignored.
     */
    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityMessage message) {
        if (message.getMessage().equals("1")) {
            capturePhoto();
        } else if (message.getMessage().equals("2")) {
            choosePhotoVideoFromLibrary();
        }
    }

    // Call Pharmacy Appointment API
    private void callPharmacyAppointmentAPI(final Context context, String pharmacyId, String purpose, ArrayList<File> imagesList) {
        // The dialog is shown before the connectivity check, so the offline branch must hide it
        // again.
        showProgress(context);

        // - Check for internet connection
        if (!Utils.hasInternetConnection(context)) {
            AlertOP.showAlert(context, null, getString(R.string.internet_offline));
            hideProgress();
            return;
        }

        // - Get URL
        String url = "";

        // The base URL comes from the selected domain; any other domain leaves it empty, so only
        // the service path is requested.
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            url = context.getResources().getString(R.string.base_url_live);
        } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
            url = context.getResources().getString(R.string.base_url_qa);
        }


        url = url + EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.PharmacyRequest);

        // - Requesting data
        Builders.Any.B b = (Builders.Any.B) Ion.with(context)
                .load("POST", url);

        // Form fields sent with the files; User_Id reads the stored user, which must exist at this
        // point.
        b.setMultipartParameter("Pharmacy_Id", pharmacyId);
        b.setMultipartParameter("Purpose", purpose);
        b.setMultipartParameter("User_Id", UserSharedPreference.readUserBO().getId() + "");

        // The access token is sent in the Authorization header.
        b.setHeader("Authorization", Utils.getAccessToken());
        b.setMultipartContentType("multipart/form-data");

        //this is how to attach a file
        if (imagesList != null) {

            for (int i = 0; i < imagesList.size(); i++) {

                try {
                    // Files get the part names ImageUrls[0], ImageUrls[1] and so on in list order,
                    // so three photos use indexes 0 to 2; a failure on one file is logged and the
                    // loop goes on.
                    b.setMultipartFile("ImageUrls[" + i + "]", "image/jpeg", imagesList.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }



        // - Getting json response (executing request)
        b.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // An answer that comes after the screen has closed (the phone turned) is dropped.
                if (!isAdded()) {
                    return;
                }

                // - Validating response row
                if (result == null) {
                    // A null result is handled by hiding the dialog and showing a generic error.
                    hideProgress();
                    SnackBarUtil.showSnackbar(context, context.getString(R.string.error), false);
                    return;
                }

                hideProgress();
                // - Parsing response
                TaskItem task = WebServiceUtils.parseResponse(result.toString(), EnumUtils.ServiceName.PharmacyRequest, false);

                if (task.getResponse() != null) {
                    // - Getting the created pharmacy request
                    try {
                        JSONObject response = new JSONObject(task.getRawResponse());
                        // Any reply whose text contains ErrorMessage is shown as that error.
                        // Otherwise Result.PharmacyRequest is parsed into a request object and the
                        // appointment screen opens.
                        if (response.toString().contains("ErrorMessage")) {

                            String errormessage = response.getString("ErrorMessage");
                            SnackBarUtil.showSnackbar(context, errormessage, false);

                        } else {
                            // Same reset of the shared selection index as on the doctor path.
                            Singleton.getInstance().setTempSelected(0);
                            response = response.getJSONObject("Result");

                            PharmacyRequestItemBO pharmacyRequestItemBO = new Gson().fromJson(response.getJSONObject("PharmacyRequest").toString(), PharmacyRequestItemBO.class);

                            if (pharmacyRequestItemBO != null) {
                                Activities.gotoNextFragment(context, UserAppointmentFragment.newInstance(null, pharmacyRequestItemBO,true));
                            }

                        }

                    } catch (Exception e1) {
                        // A reply without Result or PharmacyRequest lands here and shows the
                        // generic error.
                        SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                        e1.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * One dialog per fragment, built with the first context passed; it cannot be cancelled, so
     * only hideProgress closes it.
     */
    private void showProgress(Context context) {
        if (pDialog == null)
            pDialog = new ProgressDialog(context);

        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void hideProgress() {

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

}
