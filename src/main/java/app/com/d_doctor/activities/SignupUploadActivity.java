/*
 * Collects a doctor's professional details and two certificate images, then registers the doctor
 * with a multipart POST. Tapping a certificate field records in fileType which slot is being
 * filled and opens the document picker. If storage permission is missing it asks first, and
 * reopens the picker once permission is granted. onActivityResult then stores the chosen path in
 * mEduFile or mProFile. The verify button validates the five fields, merges them with the account
 * details carried in the launching Intent, compresses the images and sends everything through Ion.
 * A successful reply is parsed into a UserBO and opens DoctorThankyouActivity in a cleared task.
 */
package app.com.d_doctor.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.MarshMallowPermission;
import app.com.d_doctor.utils.RealPathUtil;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class SignupUploadActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    /**
     * Request codes that tie onActivityResult and onRequestPermissionsResult back to the picker
     * launch and the storage permission request.
     */
    private static final int PICKFILE_RESULT_CODE = 1, EXTERNAL_STORAGE_PERMISSION = 2;
    /**
     * Local file paths of the picked education and professional certificates. Each stays null
     * until a file under the size limit is chosen, and both are read only when the form is
     * submitted.
     */
    String mEduFile, mProFile;
    /**
     * Slot the next picked file fills: 1 for education, 2 for professional. It must be set before
     * the picker opens, because the result callback carries no other hint of which field was
     * tapped.
     */
    int fileType;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    CustomTextView toolbar_title;

    @BindView(R.id.btnVerify)
    CustomButton btnVerify;
    @BindView(R.id.edSpecalization)
    CustomEditText edSpecalization;
    @BindView(R.id.edDepartment)
    CustomEditText edDepartment;
    @BindView(R.id.edLatestQualification)
    CustomEditText edLatestQualification;
    @BindView(R.id.edUploadEduCert)
    CustomTextView edUploadEduCert;
    @BindView(R.id.edUploadProfCert)
    CustomTextView edUploadProfCert;

    /**
     * Single progress dialog, created lazily by showProgress and reused for later submissions.
     */
    ProgressDialog pDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_informations);
        ButterKnife.bind(this);
        // Keeps the keyboard closed on entry so the whole form stays visible until a field is
        // tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        initToolbar();
        setListeners();
    }

    private void setListeners() {
        btnVerify.setOnClickListener(this);
        edUploadProfCert.setOnClickListener(this);
        edUploadEduCert.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edUploadEduCert:
                this.fileType = 1;
                choosefileInent();
                break;
            case R.id.edUploadProfCert:
                this.fileType = 2;
                choosefileInent();
                break;
            case R.id.btnVerify:
                submitUploadDocs();
                break;

        }

    }

    /**
     * Opens a picker limited to JPG and PNG images when external storage can be read. Otherwise it
     * requests the permission, and onRequestPermissionsResult calls this method again once it is
     * granted. On KitKat and later, ACTION_OPEN_DOCUMENT replaces ACTION_GET_CONTENT and asks for
     * read access to the returned URI.
     */
    public void choosefileInent() {
        MarshMallowPermission mmp = new MarshMallowPermission(this);
        if (mmp.checkPermissionForExternalStorage()) {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The wildcard type lets the picker open at all; EXTRA_MIME_TYPES then narrows the
                // choice to the listed image types.
                intent.setType("*/*");
                String[] mimeTypes = {"image/jpg", "image/png", "image/jpeg"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                startActivityForResult(intent, PICKFILE_RESULT_CODE);
            } catch (Exception e) {

            }

        } else {
            mmp.requestPermissionForExternalStorage(EXTERNAL_STORAGE_PERMISSION);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Validates all five fields before anything is sent. Old errors are cleared first so that
     * fields the user has fixed lose their markers.
     */
    private void submitUploadDocs() {
        // Reset errors.
        edSpecalization.setError(null);
        edDepartment.setError(null);
        edLatestQualification.setError(null);
        edUploadEduCert.setError(null);
        edUploadProfCert.setError(null);

        String specalization = edSpecalization.getText().toString();
        String department = edDepartment.getText().toString();
        String lastestQualification = edLatestQualification.getText().toString();
        // The certificate fields show the picked file's name, so empty text means no accepted file
        // for that slot.
        String uploadEduCert = edUploadEduCert.getText().toString();
        String uploadProfCert = edUploadProfCert.getText().toString();

        boolean cancel = false;
        // Each failing check overwrites focusView, so focus lands on the last failing field in
        // check order. For example, with department and the education certificate both empty, the
        // education certificate field gets focus.
        View focusView = null;

        if (TextUtils.isEmpty(specalization)) {
            edSpecalization.setError(getString(R.string.error_field_required));
            focusView = edSpecalization;
            cancel = true;
        }
        if (TextUtils.isEmpty(department)) {
            edDepartment.setError(getString(R.string.error_field_required));
            focusView = edDepartment;
            cancel = true;
        }
        if (TextUtils.isEmpty(lastestQualification)) {
            edLatestQualification.setError(getString(R.string.error_field_required));
            focusView = edLatestQualification;
            cancel = true;
        }
        if (TextUtils.isEmpty(uploadProfCert)) {
            edUploadProfCert.setError(getString(R.string.error_field_required));
            focusView = edUploadProfCert;
            cancel = true;
        }
        if (TextUtils.isEmpty(uploadEduCert)) {
            edUploadEduCert.setError(getString(R.string.error_field_required));
            focusView = edUploadEduCert;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {

            getDataFromActivity(specalization, department, lastestQualification);


        }
    }

    /**
     * Reads the account details passed as extras in the launching Intent; an absent extra comes
     * back null. The ProfilePictureUrl extra is treated later as a local file path to compress and
     * upload.
     */
    private void getDataFromActivity(String specalization, String department, String lastestQualification) {

        Intent intent = getIntent();
        String FullName = intent.getStringExtra("FullName");
        String Email = intent.getStringExtra("Email");
        String Password = intent.getStringExtra("Password");
        String City = intent.getStringExtra("City");
        String Country = intent.getStringExtra("Country");
        String DateOfBirth = intent.getStringExtra("DateOfBirth");
        String ProviderType = intent.getStringExtra("ProviderType");
        String phone = intent.getStringExtra("Phone");
        String profilePicPath = intent.getStringExtra("ProfilePictureUrl");
        String surName = intent.getStringExtra("SurName");
        doctorSignUpNetworkCall(FullName,
                surName,
                Email,
                Password,
                DateOfBirth,
                Country,
                phone,
                City,
                profilePicPath,
                ProviderType,
                specalization,
                department,
                lastestQualification,
                mEduFile,
                mProFile);

    }

    /**
     * Replaces the default action bar title with the custom title view and shows a back arrow,
     * which onSupportNavigateUp routes to onBackPressed.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle("");
        toolbar_title.setText(getString(R.string.prof_info_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable backB = getResources().getDrawable(R.drawable.backbtn);
        toolbar.setNavigationIcon(backB);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PICKFILE_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    try {

                        // Resolves the content URI to a file system path so the file's size and
                        // name can be read, and so the path can be compressed at submit time.
                        String filepath = RealPathUtil.getRealPathFromURI_API19(context, data.getData());
                        File f = new File(filepath);
                        long fileSizeInBytes = f.length();
                        // Only files under 5000 bytes are kept. A 4,200-byte image fills the slot
                        // chosen by fileType, while a 12,000-byte one leaves both slots unchanged
                        // and shows the size error.
                        if (fileSizeInBytes < 5000) {
                            if (this.fileType == 1) {
                                this.mEduFile = filepath;
                                edUploadEduCert.setText(f.getName());
                            } else if (this.fileType == 2) {
                                this.mProFile = filepath;
                                edUploadProfCert.setText(f.getName());
                            }
                        } else {
                            SnackBarUtil.showSnackbar(context, getString(R.string.file_size_error), false);
                        }
                    } catch (Exception e) {
                        // Any failure while resolving or reading the picked file, including a null
                        // result intent, ends here and shows the generic error message.
                        e.printStackTrace();
                        SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                    }
                }
                break;

        }

    }

    /**
     * Treats an empty result array as a refusal, and a single denied entry as a refusal of the
     * whole request.
     */
    private boolean areAllPermissionGranted(@NonNull int[] grantResults) {
        if (grantResults.length <= 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the storage request is granted the picker opens straight away, so the user need not
        // tap the field again. Any refusal shows the permission-denied message, whatever the
        // request code.
        if (areAllPermissionGranted(grantResults)) {

            switch (requestCode) {
                case EXTERNAL_STORAGE_PERMISSION:
                    choosefileInent();
                    break;
            }
        } else {
            SnackBarUtil.showSnackbar(context, getString(R.string.permission_denied), false);
        }
    }

    /**
     * The progress dialog is shown first, so each early exit (offline, compression failure) and
     * the reply callback must hide it again.
     */
    private void doctorSignUpNetworkCall(String name, String surName, String email, String password, String dateOfBirth, String country, String phone, String city, String profilePicPath, String providerType, String specalization, String department, String lastestQualification, String mEduFile, String mProfFile) {

        showProgress(context);
        if (!Utils.hasInternetConnection(context)) {
            AlertOP.showAlert(context, null, getString(R.string.internet_offline));
            hideProgress();
            return;
        }
        File profile = null, eduFile = null, profFile = null;

        // The base URL is chosen from Constants.appDomain. For a domain that is neither LIVE nor
        // QA, the host stays empty and the request goes to the bare service path.
        String host = "";
        if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
            host = context.getResources().getString(R.string.base_url_live);
        } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
            host = context.getResources().getString(R.string.base_url_qa);
        }

        String absoltePath = host + EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.RegisterAsDoctor);

        // An IOException while compressing any of the images stops the signup with an error.
        try {
            // Each image is compressed only when its path is non-empty. A null or empty path
            // leaves that file null, so no part is attached for it.
            if (!TextUtils.isEmpty(profilePicPath)) {
                File actualImage = new File(profilePicPath);
                profile = new Compressor(context).compressToFile(actualImage);
            }
            if (!TextUtils.isEmpty(mEduFile)) {
                File actualImage = new File(mEduFile);
                eduFile = new Compressor(context).compressToFile(actualImage);
            }
            if (!TextUtils.isEmpty(mProfFile)) {
                File actualImage = new File(mProfFile);
                profFile = new Compressor(context).compressToFile(actualImage);
            }
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
            return;
        }
        // Builds a multipart POST; each parameter set below becomes one form field of the request
        // body.
        Builders.Any.B ion = Ion.with(context).load("POST", absoltePath);
        {
            ion.setMultipartParameter("FullName", name);
        }
        {
            // SurName always carries the literal value "Dr".
            ion.setMultipartParameter("SurName", "Dr");

        }
        {
            ion.setMultipartParameter("Email", email);
        }
        {
            ion.setMultipartParameter("Password", password);
        }
        {
            ion.setMultipartParameter("DateOfBirth", dateOfBirth);
        }
        {
            ion.setMultipartParameter("Country", country);
        }
        {
            ion.setMultipartParameter("Phone", phone);
        }
        {
            ion.setMultipartParameter("City", city);
        }
        {
            ion.setMultipartParameter("ProviderType", providerType);
        }
        {
            // Address reuses the city value.
            ion.setMultipartParameter("Address", city);
        }
        {
            ion.setMultipartParameter("Specialization", specalization);
        }
        {
            ion.setMultipartParameter("LatestQualification", lastestQualification);
        }
        {
            ion.setMultipartParameter("Department", department);
        }
        ion.setMultipartContentType("multipart/form-data");

        // File parts are attached only for images that were compressed. The profile picture is
        // labelled image/jpeg and the certificates carry a wildcard type.
        if ((profile != null))
            ion.setMultipartFile("ProfilePictureUrl", "image/jpeg", profile);
        if ((eduFile != null))
            ion.setMultipartFile("EductionCertificate", "*/*", eduFile);
        if ((profFile != null))
            ion.setMultipartFile("ProfessionalCertificate", "*/*", profFile);
        // The callback receives a null result when the request or JSON parsing fails, and that
        // case ends with the generic error message.
        ion.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result == null) {

                    hideProgress();
                    SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                } else {
                    hideProgress();
                    // WebServiceUtils turns the raw JSON into a TaskItem. Its response string is
                    // checked for a server-side ErrorMessage before it is read as a user.
                    TaskItem taskItem = WebServiceUtils.parseResponse(result.toString(), EnumUtils.ServiceName.RegisterAsDoctor, false);
                    if (taskItem.getResponse() != null) {
                        try {
                            if (taskItem.getResponse() != null) {
                                JSONObject jResponse = new JSONObject(taskItem.getResponse());

                                // A reply carrying ErrorMessage is shown as an alert, and the user
                                // stays on this screen to correct the data.
                                if (jResponse.has("ErrorMessage")) {
                                    AlertOP.showAlert(context, null, jResponse.getString("ErrorMessage"));
                                } else {
                                    JSONObject jsonObject = new JSONObject(taskItem.getResponse().toString());
                                    UserBO userBO = new Gson().fromJson(jsonObject.toString(), UserBO.class);
                                    if (userBO != null) {
                                        // NEW_TASK together with CLEAR_TASK clears every activity
                                        // in the current task, so Back from the thank-you screen
                                        // cannot return to the form. The parsed UserBO travels as
                                        // the "userbo" extra.
                                        startActivity(new Intent(context, DoctorThankyouActivity.class).putExtra("userbo", userBO).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        SignupUploadActivity.this.finish();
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
     * Reuses the existing dialog when there is one. The user cannot cancel it, so only
     * hideProgress closes it.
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
     * Dismisses only a dialog that is showing, so calling it twice, or before showProgress, does
     * nothing.
     */
    private void hideProgress() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
}
