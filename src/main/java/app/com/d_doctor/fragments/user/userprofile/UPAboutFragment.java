/*
 * Shows the stored user's profile details in editable fields and builds an AboutRequestBO from
 * them for the parent UserProfileFragment to send. onViewCreated binds the views, fills them from
 * UserSharedPreference, attaches listeners and builds a Google API client. Text edits, a picked
 * date and the gender and location popups each call the parent's enableSaveProfile. Both popups
 * pass their result through setValues, which reads "0", "1" and "-1" as gender and any other
 * string as a location. The client connects in onStart; once connected and with location
 * permission, a delayed task turns the last known position into an address in mlocationText, which
 * the location popup can copy in.
 */
package app.com.d_doctor.fragments.user.userprofile;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.usereditprofilerequest.AboutRequestBO;
import app.com.d_doctor.utils.AddressLookupUtils;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.DateTimeOp;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.MarshMallowPermission;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zyyoona7.lib.EasyPopup;

import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UPAboutFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UPAboutFragment extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Taken from the inflater in onCreateView and used by the keyboard, date, alert and colour
     * helpers, so it is null until onCreateView has run.
     */
    Context context;

    @BindView(R.id.edName)
    CustomEditText edName;

    @BindView(R.id.tvDOB)
    CustomTextView tvDOB;

    @BindView(R.id.tvGender)
    CustomTextView tvGender;

    @BindView(R.id.edEmailAddress)
    CustomEditText edEmailAddress;

    @BindView(R.id.edMailingAddress)
    CustomEditText edMailingAddress;

    @BindView(R.id.edMobileNumber)
    CustomEditText edMobileNumber;

    @BindView(R.id.edHeight)
    CustomEditText edHeight;

    @BindView(R.id.edWeight)
    CustomEditText edWeight;

    @BindView(R.id.edBMI)
    CustomEditText edBMI;

    @BindView(R.id.tvLocation)
    CustomTextView tvLocation;

    @BindView(R.id.btnSave)
    CustomButton btnSave;

    /**
     * Date of birth as year-month-day, not the display text. Either the part of the server value
     * before "T" (for example "1990-03-07") or the picker's unpadded form (for example
     * "1990-3-7"). setAboutData sends it as the DOB and showDatePicker parses it back by splitting
     * on "-".
     */
    String mDateofBirth = "";

    private UserBO userBO;

    /**
     * Static, so every instance shares it and it outlives the fragment. 0 is male, 1 is female, -1
     * is unset. It is set from the stored profile and changed at once by taps in the gender popup,
     * before Update is pressed.
     */
    public static int mGender = -1;

    /**
     * Parent fragment that is told to enable its save action. Every use checks for null, because
     * getParentFragment returns null when this fragment is not nested.
     */
    private UserProfileFragment userProfileFragment;

    /**
     * Replaced with a fresh object on each setAboutData call.
     */
    private AboutRequestBO aboutRequestBO;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Cached fix: once a location is found, getUserLocation reuses it and does not query the fused
     * provider again while this instance lives.
     */
    private Location mLastLocation;
    /**
     * Address looked up from mLastLocation. It stays empty until a lookup succeeds, so the
     * current-location icon writes empty text before then.
     */
    String mlocationText = "";

    public UPAboutFragment() {
        // Required empty public constructor
    }

    /**
     * The argument bundle is empty and nothing in this class reads it.
     */
    public static UPAboutFragment newInstance() {
        Bundle args = new Bundle();
        UPAboutFragment fragment = new UPAboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.user_profile_about, container, false);
        context = inflater.getContext();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initViews, since the @BindView fields stay null until bound.
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException if the parent is a fragment of another type; with no
        // parent it yields null.
        userProfileFragment = (UserProfileFragment) getParentFragment();
        // setProfileData calls getters on this object without a null check, so a stored user must
        // exist when the view is created.
        userBO = UserSharedPreference.readUserBO();
        initViews(view, userBO);
        // The local save button starts disabled at half opacity and nothing in this class enables
        // it again. Edits instead notify the parent through enableSaveProfile.
        btnSave.setEnabled(false);
        btnSave.setAlpha(0.5f);
        // Listeners are attached after initViews, so filling the fields from the stored user does
        // not fire the text watchers or enable saving.
        setListeners();
        // Only builds the client. The connection starts in onStart, which runs after
        // onViewCreated.
        getCurrentLocation();
    }

    /**
     * Clicks on gender, location and date of birth go to onClick; the five edit fields get text
     * watchers.
     */
    private void setListeners() {
        tvGender.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvDOB.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // Only afterTextChanged acts. A non-blank name (after trim) enables the parent's save;
        // clearing the field does not disable it again.
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (userProfileFragment != null) {
                    if (!TextUtils.isEmpty(edName.getText().toString().trim())) {
                        userProfileFragment.enableSaveProfile();
                    }
                }
            }
        });
        // Same rule as the name watcher, applied to the mailing address.
        edMailingAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (userProfileFragment != null) {
                    if (!TextUtils.isEmpty(edMailingAddress.getText().toString().trim())) {
                        userProfileFragment.enableSaveProfile();
                    }
                }
            }
        });
        // Same rule as the name watcher, applied to the height.
        edHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (userProfileFragment != null) {
                    if (!TextUtils.isEmpty(edHeight.getText().toString().trim())) {
                        userProfileFragment.enableSaveProfile();
                    }
                }
            }
        });
        // Same rule as the name watcher, applied to the weight.
        edWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (userProfileFragment != null) {
                    if (!TextUtils.isEmpty(edWeight.getText().toString().trim())) {
                        userProfileFragment.enableSaveProfile();
                    }
                }
            }
        });
        // Same rule as the name watcher, applied to the BMI.
        edBMI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (userProfileFragment != null) {
                    if (!TextUtils.isEmpty(edBMI.getText().toString().trim())) {
                        userProfileFragment.enableSaveProfile();
                    }
                }
            }
        });
    }

    /**
     * rootView is not used; this only fills the fields from the given user.
     */
    private void initViews(View rootView, final UserBO userBO) {
        setProfileData(userBO);

    }

    /**
     * Copies the stored user into the views. Missing values fall back to the layout's contents or
     * to a hint, so an empty field still shows its label.
     */
    private void setProfileData(UserBO userBO) {
        edName.setText(userBO.getFullName());
        edMobileNumber.setText(userBO.getPhone());
        edEmailAddress.setText(userBO.getEmail());
        if (userBO.getDateofBirth() != null) {
            try {
                // Keeps the date part of a timestamp, for example "1990-03-07T00:00:00" becomes
                // "1990-03-07", and converts it for display. If conversion throws, the exception
                // is dropped and both the label and mDateofBirth keep their earlier values,
                // because mDateofBirth is assigned only after setText.
                String date = DateTimeOp.convertDate(context, userBO.getDateofBirth().split("T")[0], Constants.dateformateServer);
                tvDOB.setText(date);
                mDateofBirth = userBO.getDateofBirth().split("T")[0];
            } catch (Exception e) {

            }
        } else {
            // The placeholder goes in as real text, so saveProfile compares against this string to
            // treat the date as missing.
            tvDOB.setText(getString(R.string.dob));
        }
        // Gender arrives as the string "0" or "1". Any other value sets only the hint. A null
        // value puts the gender label in as text, and setAboutData later maps that text to -1.
        if (userBO.getGender() != null) {
            if (userBO.getGender().equalsIgnoreCase("0")) {
                mGender = 0;
                tvGender.setText(getString(R.string.male));
            } else if (userBO.getGender().equalsIgnoreCase("1")) {
                mGender = 1;
                tvGender.setText(getString(R.string.female));
            } else {
                mGender = -1;
                tvGender.setHint(getString(R.string.gender));
            }
        } else {
            mGender = -1;
            tvGender.setText(getString(R.string.gender));
        }
        // A null BMI leaves the field as the layout defined it.
        if (userBO.getBMI() != null) {
            edBMI.setText(userBO.getBMI());
        }
        // An empty location name shows a hint, so the view's text stays empty and the empty check
        // in saveProfile applies.
        if (!TextUtils.isEmpty(userBO.getLocation_Name())) {
            tvLocation.setText(userBO.getLocation_Name());
        } else {
            tvLocation.setHint(getString(R.string.location));
        }

        if (!TextUtils.isEmpty(userBO.getWeight())) {
            edWeight.setText(userBO.getWeight());
        } else {
            edWeight.setHint(getString(R.string.weight));
        }

        if (!TextUtils.isEmpty(userBO.getHeight())) {
            edHeight.setText(userBO.getHeight());
        } else {
            edHeight.setHint(getString(R.string.height));
        }

        if (userBO.getAddress() != null) {
            edMailingAddress.setText(userBO.getAddress());
        }
    }

    /**
     * The keyboard is hidden first so it does not cover the popup or date dialog that opens next.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGender:
                KeyboardOp.hide(context);
                showGenderPopup();
                break;
            case R.id.tvDOB:
                KeyboardOp.hide(context);
                showDatePicker();
                break;
            case R.id.tvLocation:
                KeyboardOp.hide(context);
                showLocationPopup();
                break;
        }
    }

    /**
     * Clears old errors, then checks every required field in order. Each failing check overwrites
     * focusView, so the last failing field gets focus. For example, with name and height empty,
     * height is focused.
     */
    private void saveProfile() {
        edName.setError(null);
        edMailingAddress.setError(null);
        edHeight.setError(null);
        edWeight.setError(null);
        edBMI.setError(null);
        tvDOB.setError(null);
        tvGender.setError(null);
        tvLocation.setError(null);

        KeyboardOp.hide(context, edName);
        String email = edEmailAddress.getText().toString();
        String mobile = edMobileNumber.getText().toString();
        String name = edName.getText().toString();
        String mailingAddress = edMailingAddress.getText().toString();
        String height = edHeight.getText().toString();
        String weight = edWeight.getText().toString();
        String bmi = edBMI.getText().toString();
        // These are display strings; date of birth and gender are read as shown on screen, not
        // from mDateofBirth or mGender.
        String dob = tvDOB.getText().toString();
        String gender = tvGender.getText().toString();
        String location = tvLocation.getText().toString();

        View focusView = null;
        boolean cancel = false;
        // Check for a valid name.
        if (TextUtils.isEmpty(name)) {
            edName.setError(getString(R.string.error_field_required));
            focusView = edName;
            cancel = true;
        }

        // Check for a valid mailing address.
        if (TextUtils.isEmpty(mailingAddress)) {
            edMailingAddress.setError(getString(R.string.error_field_required));
            focusView = edMailingAddress;
            cancel = true;
        }

        if (TextUtils.isEmpty(height)) {
            edHeight.setError(getString(R.string.error_field_required));
            focusView = edHeight;
            cancel = true;
        }

        if (TextUtils.isEmpty(weight)) {
            edWeight.setError(getString(R.string.error_field_required));
            focusView = edWeight;
            cancel = true;
        }

        if (TextUtils.isEmpty(bmi)) {
            edBMI.setError(getString(R.string.error_field_required));
            focusView = edBMI;
            cancel = true;
        }

        // Date of birth counts as missing when it is empty or still shows the placeholder set in
        // setProfileData.
        if (TextUtils.isEmpty(dob) || dob.equalsIgnoreCase(getString(R.string.dob))) {
            tvDOB.setError(getString(R.string.error_field_required));
            focusView = tvDOB;
            cancel = true;
        }

        // Gender is checked only for empty text, so a label shown as text passes.
        if (TextUtils.isEmpty(gender)) {
            tvGender.setError(getString(R.string.error_field_required));
            focusView = tvGender;
            cancel = true;
        }

        // Location counts as missing when it is empty or its text equals the location label.
        if (TextUtils.isEmpty(location) || location.equalsIgnoreCase(getString(R.string.location))) {
            tvLocation.setError(getString(R.string.error_field_required));
            focusView = tvLocation;
            cancel = true;
        }

        // Whenever cancel is true a check has also set focusView, so it is not null here.
        if (cancel) {
            // There was an error; focus the last form field with an error.
            focusView.requestFocus();
        } else {
            if (height.contains(getString(R.string.feet))) {
                if (userBO != null) {
                    userBO.getHeight();
                }
            }
            if (weight.contains(getString(R.string.weight_unit))) {
                if (userBO != null) {
                    userBO.getWeight();
                }
            }
            if (gender.equalsIgnoreCase(getString(R.string.male))) {

            } else if (gender.equalsIgnoreCase(getString(R.string.female))) {

            }
        }
    }

    /**
     * Opens the picker on the stored date of birth, or on today. Future dates cannot be picked.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // A second "now" used as the picker's maximum date, so it is not changed by the parsing
        // above.
        Calendar calendar1 = Calendar.getInstance();
        try {
            // For example "1990-03-07" sets YEAR 1990, MONTH 2 (Calendar months count from zero)
            // and DAY_OF_MONTH 7. If a part fails to parse, the fields already set keep the stored
            // values and the rest stay at today.
            if (!TextUtils.isEmpty(mDateofBirth)) {
                String[] selecteddate = mDateofBirth.split("-");
                calendar.set(Calendar.YEAR, Integer.parseInt(selecteddate[0]));
                calendar.set(Calendar.MONTH, (Integer.parseInt(selecteddate[1]) - 1));
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(selecteddate[2]));
            }
        } catch (Exception e) {

        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month counts from zero, hence the +1. Nothing is zero-padded, so 2
                // March 1990 becomes "1990-3-2".
                String sDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                try {
                    String date = DateTimeOp.convertDate(context, sDate, Constants.dateformateServer);
                    tvDOB.setText(date);
                    // Saved only after conversion succeeds, so the label and mDateofBirth stay in
                    // step.
                    mDateofBirth = sDate;
                    if (userProfileFragment != null) {
                        userProfileFragment.enableSaveProfile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        datePickerDialog.setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary));
        datePickerDialog.setOkColor(ContextCompat.getColor(context, R.color.colorPrimary));
        datePickerDialog.setMaxDate(calendar1);
        datePickerDialog.show(getActivity().getFragmentManager(), "");
    }


    /**
     * Shared by both popups. "0" and "1" set the gender text, "-1" sets only the hint and leaves
     * any existing text, and any other string becomes the location. A location typed as exactly
     * "0", "1" or "-1" is therefore taken as a gender. Every branch enables the parent's save.
     */
    public void setValues(String value) {
        if (value.equalsIgnoreCase("0")) {
            tvGender.setText(getString(R.string.male));
            if (userProfileFragment != null) {
                userProfileFragment.enableSaveProfile();
            }
        } else if (value.equalsIgnoreCase("1")) {
            tvGender.setText(getString(R.string.female));
            if (userProfileFragment != null) {
                userProfileFragment.enableSaveProfile();
            }
        } else if (value.equalsIgnoreCase("-1")) {
            tvGender.setHint(getString(R.string.gender));
            if (userProfileFragment != null) {
                userProfileFragment.enableSaveProfile();
            }
        } else {
            if (userProfileFragment != null) {
                userProfileFragment.enableSaveProfile();
            }
            tvLocation.setText(value);
        }
    }


    /**
     * Opens the gender chooser. If mGender is 0 or 1 that option is highlighted; for -1 the
     * layout's default look is kept. Taps change mGender at once, and Update passes it on as a
     * string to setValues. Closing by the title keeps the changed mGender but leaves the gender
     * label as it was.
     */
    public void showGenderPopup() {
        final EasyPopup mCirclePop = new
                EasyPopup(getActivity())
                .setContentView(R.layout.bs_gender)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        mCirclePop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        mCirclePop.showAsDropDown();
        final CustomTextView tvMale = (CustomTextView) mCirclePop.getView(R.id.tvMale);
        CustomTextView tvTitle = (CustomTextView) mCirclePop.getView(R.id.tvtitle);
        CustomButton btnUpdate = (CustomButton) mCirclePop.getView(R.id.btnUpdate);
        final ImageView ivMale = (ImageView) mCirclePop.getView(R.id.ivMale);
        final FrameLayout fmMale = (FrameLayout) mCirclePop.getView(R.id.fmMale);
        final CustomTextView tvfeMale = (CustomTextView) mCirclePop.getView(R.id.tvFemale);
        final ImageView ivfeMale = (ImageView) mCirclePop.getView(R.id.ivFemale);
        final FrameLayout fmfeMale = (FrameLayout) mCirclePop.getView(R.id.fmFemale);
        if (mGender == 1) {
            tvMale.setTextColor(getActivity().getResources().getColor(R.color.light_gray));
            tvfeMale.setTextColor(getActivity().getResources().getColor(R.color.purple));
            ivfeMale.setImageResource(R.drawable.female);
            fmfeMale.setBackground(getActivity().getResources().getDrawable(R.drawable.shap_circle_purple));
            ivMale.setImageResource(R.drawable.male);
            fmMale.setBackground(getActivity().getResources().getDrawable(R.drawable.shap_circle_white_border));
        } else if (mGender == 0) {
            tvMale.setTextColor(getActivity().getResources().getColor(R.color.purple));
            tvfeMale.setTextColor(getActivity().getResources().getColor(R.color.light_gray));
            ivMale.setImageResource(R.drawable.male2);
            fmMale.setBackground(getActivity().getResources().getDrawable(R.drawable.shap_circle_purple));
            ivfeMale.setImageResource(R.drawable.female2);
            fmfeMale.setBackground(getActivity().getResources().getDrawable(R.drawable.shap_circle_white_border));
        }
        // Each choice restyles both options, so only the chosen one has the highlighted look.
        fmfeMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGender = 1;
                tvMale.setTextColor(getActivity().getResources().getColor(R.color.light_gray));
                tvfeMale.setTextColor(getActivity().getResources().getColor(R.color.purple));
                ivfeMale.setImageResource(R.drawable.female);
                fmfeMale.setBackground(getActivity().getResources().getDrawable(R.drawable.shap_circle_purple));
                ivMale.setImageResource(R.drawable.male);
                fmMale.setBackground(getActivity().getResources().getDrawable(R.drawable.shap_circle_white_border));
            }
        });
        fmMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGender = 0;
                tvMale.setTextColor(getActivity().getResources().getColor(R.color.purple));
                tvfeMale.setTextColor(getActivity().getResources().getColor(R.color.light_gray));
                ivMale.setImageResource(R.drawable.male2);
                fmMale.setBackground(getActivity().getResources().getDrawable(R.drawable.shap_circle_purple));
                ivfeMale.setImageResource(R.drawable.female2);
                fmfeMale.setBackground(getActivity().getResources().getDrawable(R.drawable.shap_circle_white_border));
            }
        });
        // Dismisses first, then sends "0", "1" or "-1" through setValues.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCirclePop.dismiss();
                setValues(mGender + "");
            }
        });
        // Tapping the title closes the popup without applying the choice.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCirclePop.dismiss();
            }
        });
    }

    /**
     * Opens a popup where the user types a location or fills in the looked-up address.
     */
    public void showLocationPopup() {
        final EasyPopup mCirclePop = new
                EasyPopup(getActivity())
                .setContentView(R.layout.bs_location)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        mCirclePop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        mCirclePop.showAsDropDown();

        CustomTextView tvTitle = (CustomTextView) mCirclePop.getView(R.id.tvtitle);

        final CustomEditText edLocation = (CustomEditText) mCirclePop.getView(R.id.tvLocation);

        final ImageView ivCurrentLocation = (ImageView) mCirclePop.getView(R.id.ivCurrentLocation);
        CustomButton btnUpdate = (CustomButton) mCirclePop.getView(R.id.btnUpdate);
        // A trimmed, non-empty entry goes to setValues and closes the popup. An empty entry shows
        // an alert and keeps the popup open.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String location = edLocation.getText().toString().trim();
                if (!TextUtils.isEmpty(location)) {
                    setValues(location);
                    mCirclePop.dismiss();
                } else {
                    AlertOP.showAlert(context, "", getString(R.string.enter_location));
                }
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCirclePop.dismiss();
            }
        });

        // Copies the address looked up in the background. This is empty text if no lookup has
        // finished yet.
        ivCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edLocation.setText(mlocationText);
            }
        });
    }

    /**
     * The null check lets repeated calls reuse one client. It is connected in onStart and
     * disconnected in onStop.
     */
    private void getCurrentLocation() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Fetches the location when the client is already connected and permission is granted, for
     * example when returning to the screen. Otherwise onConnected starts the fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()
                && MarshMallowPermission.checkPermissionForLocation(getActivity())) {
            getUserLocation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Runs once connect() from onStart has finished; the permission check and fetch follow from
     * here.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        checkPermissionAndStartLocation();
    }

    /**
     * When permission is missing, this only requests it and does not fetch. A fetch happens on a
     * later onConnected, for example after the next onStart, or on onResume once it is granted.
     */
    private void checkPermissionAndStartLocation() {
        if (!MarshMallowPermission.checkPermissionForLocation(getActivity())) {
            MarshMallowPermission.requestPermissionForLocation(getActivity());
        } else {
            try {
                if (mGoogleApiClient.isConnected()) {
                    getUserLocation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Waits 1000 ms on a Handler bound to the calling thread's looper, then reads the last known
     * fix and turns it into an address. SecurityException (no permission) and
     * IllegalStateException (client not connected) are only printed, which leaves mlocationText
     * unchanged.
     */
    private void getUserLocation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mLastLocation == null) {
                        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    }
                    if (mLastLocation != null) {
                        // The address is only stored; the screen shows it only after the user taps
                        // the current-location icon in the popup.
                        String address = AddressLookupUtils.getAddressFromLocation(getActivity(), mLastLocation.getLatitude(), mLastLocation.getLongitude());
                        mlocationText = address;
                    }
                } catch (SecurityException | IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Nothing is done when the connection is suspended, so any address already found stays.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection does nothing, so mlocationText stays empty and the current-location icon
     * writes empty text.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Reads the current fields into a new request object, without checking them. Gender comes from
     * the displayed label: male gives 0, female gives 1, and anything else, including the
     * placeholder, gives -1. The date comes from mDateofBirth, not the display text, so it is sent
     * as year-month-day. Every text value except gender is trimmed.
     */
    public AboutRequestBO setAboutData() {
        KeyboardOp.hide(context, edName);
        int genderValue = -1;

        aboutRequestBO = new AboutRequestBO();

        String email = edEmailAddress.getText().toString();
        String mobileNumber = edMobileNumber.getText().toString();
        String name = edName.getText().toString();
        String mailingAddress = edMailingAddress.getText().toString();
        String height = edHeight.getText().toString();
        String weight = edWeight.getText().toString();
        String bmi = edBMI.getText().toString();
        String dob = mDateofBirth;
        String gender = tvGender.getText().toString();
        // A location shown only as a hint has empty text, so an empty location is sent in that
        // case.
        String location = tvLocation.getText().toString();

        if (gender.equalsIgnoreCase(getString(R.string.male))) {
            genderValue = 0;
        } else if (gender.equalsIgnoreCase(getString(R.string.female))) {
            genderValue = 1;
        }

        aboutRequestBO.setEmail(email.trim());
        aboutRequestBO.setAddress(mailingAddress.trim());
        aboutRequestBO.setFullName(name.trim());
        aboutRequestBO.setDOB(dob.trim());
        aboutRequestBO.setGender(genderValue + "");
        aboutRequestBO.setLocation(location.trim());
        aboutRequestBO.setPhoneNumber(mobileNumber.trim());

        aboutRequestBO.setBMI(bmi.trim());
        aboutRequestBO.setWeight(weight.trim());
        aboutRequestBO.setHeight(height.trim());

        return aboutRequestBO;
    }
}
