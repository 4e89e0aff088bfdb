/*
 * Shows a form for adding a family member, or for editing one, and posts it to the service. When
 * the arguments mark an edit, initViews fills the fields from the passed item. The button runs
 * submitUser, which checks the fields and then calls userAddMemberCall. The picture opens a bottom
 * sheet, and its choice comes back through getMessage to the camera or library flow. A denied
 * permission is requested, and once granted it re-enters the same method. The picture flows set
 * filePath, which userAddMemberCall reads to compress the image and attach it. isEdit and
 * familyMemberItemBO are set in initViews and read later by refreshToolbar and submitUser.
 */
package app.com.d_doctor.fragments.user;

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
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.MarshMallowPermission;
import app.com.d_doctor.utils.RealPathUtil;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class UserAddMemberFragment extends ToolbarFragment implements View.OnClickListener {


    /**
     * PARM_OBJ and ISEDIT are the bundle keys that newInstance writes and initViews reads.
     */
    public static final String PARM_OBJ = "family_itembo";
    public static final String ISEDIT = "isedit";
    public static final String IMAGE = "image";
    public static final String NAME = "name";
    public static final String RELATION = "relation";
    public static final String AGE = "age";
    /**
     * Set in onCreateView and used by almost every later method, so those methods depend on the
     * view having been created first.
     */
    Context context;

    @BindView(R.id.edRelation)
    CustomEditText edRelation;

    @BindView(R.id.edAge)
    CustomEditText edAge;

    @BindView(R.id.btnAdd)
    CustomButton btnAdd;

    /**
     * The item is only read back when isEdit is true, so for an add the item may be null.
     */
    public static UserAddMemberFragment newInstance(FamilyMemberItemBO item,boolean isEdit) {
        Bundle bundle = new Bundle();
        UserAddMemberFragment fragment = new UserAddMemberFragment();
        bundle.putParcelable(PARM_OBJ, item);
        bundle.putBoolean(ISEDIT,isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;

    @BindView(R.id.edFullName)
    CustomEditText edFullName;

    /**
     * Stays false when the fragment has no arguments, so the screen then behaves as an add.
     */
    boolean isEdit=false;
    /**
     * Only set in edit mode, and its id becomes the "Id" field of the request.
     */
    FamilyMemberItemBO familyMemberItemBO;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_add_family_member, container, false);
        // The inflater's context is the host activity, which onClick later casts to
        // AppCompatActivity.
        context = inflater.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initViews, because initViews writes into the bound fields and
        // they are null until bound. refreshToolbar has to follow initViews, because it reads
        // isEdit.
        ButterKnife.bind(this, view);
        initViews(view);
        refreshToolbar();
        setListenrs();
    }

    private void setListenrs() {

        btnAdd.setOnClickListener(this);
        ivProfilePicture.setOnClickListener(this);
        // Each listener turns its cursor back on whenever focus changes, because submitUser hides
        // all three cursors after a failed check.
        edFullName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edFullName.setCursorVisible(true);
            }
        });

        edRelation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edRelation.setCursorVisible(true);
            }
        });

        edAge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edAge.setCursorVisible(true);
            }
        });

    }

    private void initViews(View view) {

        // Age and relation are trimmed before they are shown, but the name is set as it is.
        if (getArguments()!=null){
            isEdit=getArguments().getBoolean(ISEDIT);
            if (isEdit){
                familyMemberItemBO=getArguments().getParcelable(PARM_OBJ);
                String image=familyMemberItemBO.getImageUrl();
                String name=familyMemberItemBO.getName();
                String relation=familyMemberItemBO.getRelation();
                String age=familyMemberItemBO.getAge();
                ImageOP.setImageRounded(ivProfilePicture,image,context,R.drawable.user_placeholder);
                edAge.setText(age.trim());
                edFullName.setText(name);
                edRelation.setText(relation.trim());
                btnAdd.setText(getString(R.string.update));
            }
            else{
                btnAdd.setText(getString(R.string.add));
            }

        }
    }

    @Override
    public void refreshToolbar() {

        // The title follows isEdit: an edit shows edit_family_member and an add shows add_member.
        ToolbarOp.refresh(getView(),
                context,
                getString(isEdit?R.string.edit_family_member:R.string.add_member),
                null,
                ToolbarOp.Theme.Dark,
                0,
                null,
                new MenuItemImgOrStr("", null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                submitUser();
                break;
            case R.id.ivProfilePicture:
                // Needs the host to be an AppCompatActivity, or the cast throws. The sheet's
                // choice reaches this fragment through getMessage.
                PictureBSDialogFragment.newInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "Settings Bottom Sheet");
                break;
        }
    }

    /**
     * Clears old errors, then checks each field in turn. Each empty field gets its own error, but
     * focusView ends up as the last empty field checked. For example, with the name and age empty,
     * both show errors and focus goes to edAge.
     */
    private void submitUser() {

        KeyboardOp.hide(context, edFullName);
        edFullName.setError(null);
        edRelation.setError(null);
        edAge.setError(null);

        boolean isError = false;
        CustomEditText focusView = null;

        String mFullName =edFullName.getText().toString();
        String mRelation=edRelation.getText().toString();
        String mAge=edAge.getText().toString();

        if (TextUtils.isEmpty(mFullName)) {
            focusView = edFullName;
            focusView.setError(getString(R.string.error_field_required));
            isError = true;
        }
        if (TextUtils.isEmpty(mRelation)) {
            focusView = edRelation;
            focusView.setError(getString(R.string.error_field_required));
            isError = true;
        }

        if (TextUtils.isEmpty(mAge)) {
            focusView = edAge;
            focusView.setError(getString(R.string.error_field_required));
            isError = true;
            edAge.setCursorVisible(false);
        }


        // On an error all cursors are hidden. The focus listeners show them again once the user
        // moves between fields.
        if (isError) {
            focusView.requestFocus();
            edRelation.setCursorVisible(false);
            edAge.setCursorVisible(false);
            edFullName.setCursorVisible(false);
        } else {
            // An edit whose item is null sends nothing. An add sends member id 0.
            if (isEdit){
                if (familyMemberItemBO!=null) {
                    // The user id comes from the stored user and is turned into a string by
                    // concatenation.
                    userAddMemberCall(mFullName, mRelation, mAge,UserSharedPreference.readUserBO().getId()+"",familyMemberItemBO.getId());
                }
            }
            else {
                userAddMemberCall(mFullName, mRelation, mAge,UserSharedPreference.readUserBO().getId()+"",0);
            }
        }
    }

    /**
     * Opens a date picker that starts on today and caps the maximum at today, so no future date
     * can be picked. The chosen date is passed to Utils.getAge with its zero-based month, and the
     * result is written into edAge.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        Calendar maxdate = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        edAge.setText(Utils.getAge(year,monthOfYear,dayOfMonth));
                    }
                },
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        dpd.setAccentColor(ContextCompat.getColor(context,R.color.colorPrimary));
        dpd.setCancelColor(ContextCompat.getColor(context,R.color.colorPrimary));
        dpd.setOkColor(ContextCompat.getColor(context,R.color.colorPrimary));
        dpd.setMaxDate(maxdate);
        dpd.show(getActivity().getFragmentManager(), "");
    }


    /**
     * Request codes for runtime permissions. onRequestPermissionsResult maps each one back to the
     * flow that asked for it.
     */
    public static final int IMAGE_CAPTURE_REQUEST_CODE = 202;
    public static final int CHOOSE_PHOTO_VIDEO_REQUEST_CODE = 204;
    public static final int CAMERA_REQUEST_CODE = 206;
    public static final int BOTH_REQUEST_CODE = 208;

    /**
     * Activity-result codes that tell onActivityResult whether the image came from the camera or
     * from the library.
     */
    public static final int IMAGE_CAPTURE = 101;
    public static final int IMAGE_LIBRARY = 102;
    /**
     * outputUri is handed to the camera app. outputFileUri is always a file URI, so that its path
     * can be read after the capture.
     */
    private Uri outputUri;
    private Uri outputFileUri;
    /**
     * Read by userAddMemberCall. When it is null or empty, the request carries no image.
     */
    private String filePath = null;

    /**
     * Needs both storage and camera permission. If either is missing, only the missing ones are
     * requested, under distinct codes.
     */
    public void capturePhoto() {
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(getActivity());

        if (marshMallowPermission.checkPermissionForExternalStorage() && marshMallowPermission.checkPermissionForCamera()) {
            String fileName = "";
            // The name takes the current time in milliseconds, giving a file such as
            // UserImage_<millis>.jpg in the root of external storage.
            fileName = "" + Calendar.getInstance().getTimeInMillis();
            // Rear and front camera features are checked. When both are absent, nothing happens
            // and no message is shown.
            if (hasCamera()) {
                fileName = "UserImage_" + fileName + ".jpg";
                File file = new File(Environment.getExternalStorageDirectory(), fileName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputUri = FileProvider.getUriForFile(context, "app.com.d_doctor.provider", file);
                } else outputUri = Uri.fromFile(file);


                // getPath on this file URI gives the real filesystem path. A content URI's path
                // would not.
                outputFileUri = Uri.fromFile(file);

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                startActivityForResult(cameraIntent, IMAGE_CAPTURE);
            }
        } else {

            // Exactly one of these branches matches, because reaching the else means at least one
            // permission is missing.
            if (!marshMallowPermission.checkPermissionForExternalStorage() && !marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCameraAndExternalStorage(BOTH_REQUEST_CODE);
            } else if (marshMallowPermission.checkPermissionForExternalStorage() && !marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForCamera(CAMERA_REQUEST_CODE);
            } else if (!marshMallowPermission.checkPermissionForExternalStorage() && marshMallowPermission.checkPermissionForCamera()) {
                marshMallowPermission.requestPermissionForExternalStorage(IMAGE_CAPTURE_REQUEST_CODE);
            }
        }
    }


    private boolean hasCamera() {
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || getActivity().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        } else
            return false;
    }

    /**
     * Asks for storage permission first, then opens the document picker limited to image types.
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
     * Each result is ignored unless it is RESULT_OK. On success filePath and the round preview are
     * updated together, so the upload matches what is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case IMAGE_CAPTURE:
                // A cancelled capture keeps any image chosen earlier.
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote into the file named in capturePhoto, so its path is taken
                    // from the stored file URI and not from data.
                    this.filePath = outputFileUri.getPath();
                    ImageOP.setImageRounded(context, outputFileUri, ivProfilePicture, R.drawable.user_placeholder);
                }
                break;

            case IMAGE_LIBRARY:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    filePath = null;
                    try {
                        // If resolving the path or taking the permission throws, the exception is
                        // only printed. The preview is still set from the URI, while filePath may
                        // stay null.
                        filePath = RealPathUtil.getRealPathFromURI_API19(context, data.getData());

                        // Keeps only the read and write grant bits from the result.
                        // takePersistableUriPermission keeps access to the document beyond this
                        // activity, and it throws if the URI was not granted as persistable.
                        final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        context.getContentResolver().takePersistableUriPermission(uri, takeFlags);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    ImageOP.setImageRounded(context, uri, ivProfilePicture, R.drawable.user_placeholder);
                }
                break;
        }
    }

    /**
     * An empty results array counts as not granted, because Android delivers an empty array when
     * the permission request is interrupted.
     */
    private boolean areAllPermissionGranted(@NonNull int[] grantResults) {

        if (grantResults.length <= 0)
            return false;

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // A denial does nothing. After a grant, the three camera codes all return to capturePhoto,
        // which checks both permissions again and asks again for any that are still missing.
        if (areAllPermissionGranted(grantResults)) {
            switch (requestCode) {

                case IMAGE_CAPTURE_REQUEST_CODE:
                    capturePhoto();
                    break;
                case CHOOSE_PHOTO_VIDEO_REQUEST_CODE:
                    choosePhotoVideoFromLibrary();
                    break;
                case CAMERA_REQUEST_CODE:
                    capturePhoto();
                    break;
                case BOTH_REQUEST_CODE:
                    capturePhoto();
                    break;
            }
        }
    }
    /**
     * Called by EventBus with the bottom sheet's choice. The message "1" starts the camera, and
     * any other value opens the library.
     */
    @Subscribe
    public void getMessage(Events.FragmentToSignUpActivityMessage message) {

        if (message.getMessage().equals("1")) {
            capturePhoto();
        } else {
            choosePhotoVideoFromLibrary();
        }


    }

    /**
     * Shows the progress dialog first. Every exit path then has to call hideProgress, including
     * the offline check, a compression failure and each callback branch.
     */
    private void userAddMemberCall(String mFullName, String mRelation, String mAge,String mUserId,int memberId) {

        showProgress(context);

        if (!Utils.hasInternetConnection(context)) {
            AlertOP.showAlert(context, null, getString(R.string.internet_offline));
            hideProgress();
            return;
        }

        String url = "";
        // The base URL is chosen by Constants.appDomain, and the service path for AddFamilyMember
        // is appended to it.
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            url = context.getResources().getString(R.string.base_url_live);

        } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
            url = context.getResources().getString(R.string.base_url_qa);
        }

        url = url + EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.AddFamilyMember);

        // When there is no file path, f stays null and the member is sent without an image. When
        // compression throws, nothing is sent.
        File f = null;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File actualImage = new File(filePath);
                Compressor compressor=new Compressor(context);
                // The image is compressed into a new file, and that file is uploaded instead of
                // the original.
                f=compressor.compressToFile(actualImage);
            }
        } catch (IOException e) {

            e.printStackTrace();
            hideProgress();
            SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
            return;
        }
        // Sends the form as multipart fields with a bearer token from the stored user. Id is the
        // member id as a string, so an add sends "0".
        Builders.Any.M request = Ion.with(context).load("POST", url).setHeader("Authorization","bearer "+UserSharedPreference.readUserBO().getToken().getAccess_token()).setMultipartParameter("FullName", mFullName).setMultipartParameter("Relation", mRelation).setMultipartParameter("Age", mAge).setMultipartParameter("User_Id",mUserId).setMultipartParameter("Id",memberId+"").setMultipartContentType("multipart/form-data");
        if (f != null) {
            request.setMultipartFile("ImageUrl", "image/jpeg", f);
        }
        // A null result means the request or the JSON parsing failed. The progress dialog is
        // hidden on both paths before anything else is shown.
        request.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // An answer that comes after the screen has closed (the phone turned) is dropped.
                if (!isAdded()) {
                    return;
                }
                if (result == null) {
                    hideProgress();
                    SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                } else {
                    hideProgress();
                    // When the parsed response is null, nothing more is shown to the user.
                    TaskItem taskItem = WebServiceUtils.parseResponse(result.toString(), EnumUtils.ServiceName.AddFamilyMember, false);

                    if (taskItem.getResponse() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(taskItem.getResponse());

                            // A response with an ErrorMessage key shows that message. Otherwise a
                            // success snackbar appears and the screen goes back one fragment.
                            if (jsonObject.has("ErrorMessage")) {
                                AlertOP.showAlert(context, null, jsonObject.getString("ErrorMessage"));
                            }

                            else {

                                JSONObject obj = new JSONObject(taskItem.getResponse().toString());
                                Gson gson = new Gson();

                                SnackBarUtil.showSnackbar(context, getString(R.string.member_added), false);
                                Activities.goBackFragment(context, 1);
                            }
                        } catch (Exception ex) {
                            // Parse failures are only printed, and the user stays on the form.
                            ex.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    /**
     * Created once and reused by each later showProgress call.
     */
    private ProgressDialog pDialog;

    /**
     * The dialog cannot be cancelled, so the user can't act on the form until hideProgress runs.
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
     * Checking isShowing makes a second call harmless, as does a call before any dialog was shown.
     */
    private void hideProgress() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

}
