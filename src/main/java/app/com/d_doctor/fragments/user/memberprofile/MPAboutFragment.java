/*
 * Shows and edits one family member's details (name, relation, weight, height, BMI, date of birth
 * and gender) as a child of MemberProfileFragment. On view creation it takes the member object and
 * the edit flag from that parent, and in edit mode it fills the fields from the member. Typing
 * into a non-blank field, confirming a gender or picking a date each call the parent's
 * enableSaveProfile. The parent later reads the form back through setAboutData, which builds an
 * AboutRequestBO. The gender popup works on the static mGender, while setAboutData reads gender
 * from the label text, and mDateofBirth both feeds the request and seeds the date picker.
 */
package app.com.d_doctor.fragments.user.memberprofile;

import android.content.Context;
import android.os.Bundle;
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
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.usereditprofilerequest.AboutRequestBO;
import app.com.d_doctor.utils.DateTimeOp;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zyyoona7.lib.EasyPopup;

import java.util.Calendar;

public class MPAboutFragment extends Fragment implements View.OnClickListener {
    /**
     * Gender code, where -1 is unset, 0 is male and 1 is female. It is static, so every instance
     * of this fragment shares it and a value can outlive the instance that set it. The popup reads
     * and writes it, but setAboutData never reads it.
     */
    public static int mGender = -1;
    @BindView(R.id.tvGender)
    CustomTextView tvGender;
    @BindView(R.id.edName)
    CustomEditText edName;
    @BindView(R.id.edRelation)
    CustomEditText edRelation;
    @BindView(R.id.edWeight)
    CustomEditText edWeight;
    @BindView(R.id.edBMI)
    CustomEditText edBMI;
    @BindView(R.id.edHeight)
    CustomEditText edHeight;
    @BindView(R.id.tvDOB)
    CustomTextView tvDOB;
    @BindView(R.id.btnSave)
    CustomButton btnSave;
    Context context;
    /**
     * Date of birth as a dash-separated year-month-day string. It is either the part before "T" of
     * the server value, such as "1990-03-07", or the picker's unpadded form, such as "1990-3-7".
     * Empty means no date, and the picker then opens at today.
     */
    String mDateofBirth = "";
    private AboutRequestBO aboutRequestBO;
    private MemberProfileFragment memberProfileFragment;
    private FamilyMemberItemBO familyMemberItemBO;
    private boolean isEditMember = false;

    /**
     * The arguments bundle stays empty, because all data comes from the parent fragment in
     * onViewCreated.
     */
    public static MPAboutFragment newInstance() {
        Bundle args = new Bundle();
        MPAboutFragment fragment = new MPAboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.member_profile_about, container, false);
        // Kept for later keyboard hiding, date conversion and colour lookups, all of which run
        // after the view exists.
        context = inflater.getContext();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Requires this fragment to be nested inside a MemberProfileFragment, because the cast and
        // the calls that follow depend on it.
        memberProfileFragment = (MemberProfileFragment) getParentFragment();
        familyMemberItemBO = memberProfileFragment.getFamilyMemberObject();
        isEditMember = memberProfileFragment.getIsMemberEdit();
        // Edit mode fills the form. Add mode resets the shared static gender so that a choice left
        // by an earlier instance does not preselect the popup.
        if (isEditMember) {
            familyMemberItemBO = memberProfileFragment.getFamilyMemberObject();
            initViews(view, familyMemberItemBO);
        } else {
            mGender = -1;
        }

        // The in-layout button stays dimmed and disabled. Enabling save is signalled to the parent
        // through enableSaveProfile instead.
        btnSave.setEnabled(false);
        btnSave.setAlpha(0.5f);
        // The listeners are attached after setProfileData, so pre-filling the form in edit mode
        // does not itself call enableSaveProfile.
        setListeners();
    }

    /**
     * Each watcher below notifies the parent only when its field's trimmed text is non-empty, so
     * clearing a field never calls enableSaveProfile and input of only spaces does not count.
     */
    private void setListeners() {
        tvGender.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvDOB.setOnClickListener(this);
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (memberProfileFragment != null && !TextUtils.isEmpty(edName.getText().toString().trim())) {
                    memberProfileFragment.enableSaveProfile();
                }
            }
        });
        edRelation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (memberProfileFragment != null && !TextUtils.isEmpty(edRelation.getText().toString().trim())) {
                    memberProfileFragment.enableSaveProfile();
                }
            }
        });
        edHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (memberProfileFragment != null && !TextUtils.isEmpty(edHeight.getText().toString().trim())) {
                    memberProfileFragment.enableSaveProfile();
                }
            }
        });
        edWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (memberProfileFragment != null && !TextUtils.isEmpty(edWeight.getText().toString().trim())) {
                    memberProfileFragment.enableSaveProfile();
                }
            }
        });
        edBMI.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (memberProfileFragment != null && !TextUtils.isEmpty(edBMI.getText().toString().trim())) {
                    memberProfileFragment.enableSaveProfile();
                }
            }
        });
    }

    private void initViews(View view, FamilyMemberItemBO familyMemberItemBO) {
        setProfileData(familyMemberItemBO);
    }

    /**
     * Copies the member's fields into the views and sets mGender and mDateofBirth to match what is
     * shown.
     */
    private void setProfileData(FamilyMemberItemBO familyMemberItemBO) {

        edName.setText(familyMemberItemBO.getName());

        if (familyMemberItemBO.getDateofBirth() != null) {
            try {
                // A server value such as "1990-03-07T00:00:00" is cut to "1990-03-07" and
                // converted for display. If the conversion throws, neither the label nor
                // mDateofBirth is set.
                String dob = DateTimeOp.convertDate(context, familyMemberItemBO.getDateofBirth().split("T")[0], Constants.dateformateServer);
                tvDOB.setText(dob);
                mDateofBirth = familyMemberItemBO.getDateofBirth().split("T")[0];
            } catch (Exception ignored) {
            }
        } else {
            tvDOB.setText(getString(R.string.dob));
        }
        // Only the strings "0" and "1" map to male and female. Null or any other value gives -1
        // and the gender hint.
        if (familyMemberItemBO.getGender() != null) {
            if (familyMemberItemBO.getGender().equalsIgnoreCase("0")) {
                mGender = 0;
                tvGender.setText(getString(R.string.male));
            } else if (familyMemberItemBO.getGender().equalsIgnoreCase("1")) {
                mGender = 1;
                tvGender.setText(getString(R.string.female));
            } else {
                mGender = -1;
                tvGender.setHint(getString(R.string.gender));
            }
        } else {
            mGender = -1;
            tvGender.setHint(getString(R.string.gender));
        }

        // An empty BMI leaves the field as the layout defines it, whereas empty weight and height
        // get an explicit hint.
        if (!TextUtils.isEmpty(familyMemberItemBO.getBMI())) {
            edBMI.setText(familyMemberItemBO.getBMI());
        }
        if (!TextUtils.isEmpty(familyMemberItemBO.getWeight())) {
            edWeight.setText(familyMemberItemBO.getWeight());
        } else {
            edWeight.setHint(getString(R.string.weight));
        }
        if (!TextUtils.isEmpty(familyMemberItemBO.getHeight())) {
            edHeight.setText(familyMemberItemBO.getHeight());
        } else {
            edHeight.setHint(getString(R.string.height));
        }
        if (familyMemberItemBO.getRelation() != null) {
            edRelation.setText(familyMemberItemBO.getRelation());
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the picker or popup opens so it does not cover them. Only
        // these two ids are handled here.
        switch (v.getId()) {
            case R.id.tvDOB:
                KeyboardOp.hide(context);
                showDatePicker();
                break;
            case R.id.tvGender:
                KeyboardOp.hide(context);
                showGenderPopup();
                break;
        }
    }

    /**
     * Receives the gender code as text from the popup's update button. For "0" or "1" it sets the
     * label. For anything else it only sets a hint, which leaves any existing label text in place.
     * Every branch notifies the parent.
     */
    public void setValues(String mValue) {
        if (mValue.equals("0")) {
            tvGender.setText(getString(R.string.male));
            if (memberProfileFragment != null) {
                memberProfileFragment.enableSaveProfile();
            }
        } else if (mValue.equals("1")) {
            tvGender.setText(getString(R.string.female));
            if (memberProfileFragment != null) {
                memberProfileFragment.enableSaveProfile();
            }
        } else {
            tvGender.setHint(getString(R.string.gender));
            if (memberProfileFragment != null) {
                memberProfileFragment.enableSaveProfile();
            }
        }
    }

    /**
     * Opens a dimmed bottom popup from bs_gender. Tapping a circle changes mGender and the styling
     * at once. Only the update button copies the choice to the label through setValues, and
     * tapping the title dismisses without touching the label even though mGender may already have
     * changed.
     */
    public void showGenderPopup() {

        final EasyPopup popup = new EasyPopup(getActivity())
                .setContentView(R.layout.bs_gender)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();

        popup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

        popup.showAsDropDown();
        final CustomTextView tvMale = (CustomTextView) popup.getView(R.id.tvMale);
        final CustomTextView tvTitle = (CustomTextView) popup.getView(R.id.tvtitle);
        CustomButton btnUpdate = (CustomButton) popup.getView(R.id.btnUpdate);
        final ImageView ivMale = (ImageView) popup.getView(R.id.ivMale);
        final FrameLayout fmMale = (FrameLayout) popup.getView(R.id.fmMale);
        final CustomTextView tvfeMale = (CustomTextView) popup.getView(R.id.tvFemale);
        final ImageView ivfeMale = (ImageView) popup.getView(R.id.ivFemale);
        final FrameLayout fmfeMale = (FrameLayout) popup.getView(R.id.fmFemale);
        // The selected option gets purple text, a filled purple circle and its alternate icon, and
        // the other option gets grey text and a white-bordered circle. With -1 the layout defaults
        // stay.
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
        } else {
            mGender = -1;
        }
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
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                // Converts the code to text, so setValues receives "0", "1" or "-1".
                setValues(mGender + "");
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called by the parent to collect the form. Gender is derived by comparing the label text with
     * the localized male and female strings, so a label of the female string yields "1" and a
     * hint-only label yields "-1". Address is always sent empty, and text values are trimmed.
     */
    public AboutRequestBO setAboutData() {
        KeyboardOp.hide(context, edName);
        aboutRequestBO = new AboutRequestBO();
        String name, relation, weight, height, bmi, dob;
        name = edName.getText().toString();
        relation = edRelation.getText().toString();
        height = edHeight.getText().toString();
        weight = edWeight.getText().toString();
        bmi = edBMI.getText().toString();
        // The date is sent in whichever form mDateofBirth holds, so padding depends on whether it
        // came from the server or from the picker.
        dob = mDateofBirth;
        String gender = tvGender.getText().toString();
        int mValue = -1;
        if (gender.equalsIgnoreCase(getString(R.string.male))) {
            mValue = 0;
        } else if (gender.equalsIgnoreCase(getString(R.string.female))) {
            mValue = 1;
        } else {
            mValue = -1;
        }
        aboutRequestBO.setAddress("");
        aboutRequestBO.setFullName(name.trim());
        aboutRequestBO.setDOB(dob.trim());
        aboutRequestBO.setGender(mValue + "");
        aboutRequestBO.setBMI(bmi.trim());
        aboutRequestBO.setRelation(relation.trim());
        aboutRequestBO.setWeight(weight.trim());
        aboutRequestBO.setHeight(height.trim());
        return aboutRequestBO;
    }

    /**
     * Opens a date picker that is preset to the current date of birth and capped at today, so
     * future dates cannot be chosen.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        Calendar max = Calendar.getInstance();
        try {
            // A date such as "1990-3-7" sets year 1990, month 2 and day 7, because Calendar months
            // start at 0. If parsing fails, the picker stays at today.
            if (!TextUtils.isEmpty(mDateofBirth)) {
                String strtDateArr[] = mDateofBirth.split("-");
                now.set(Calendar.YEAR, Integer.parseInt(strtDateArr[0]));
                now.set(Calendar.MONTH, Integer.parseInt(strtDateArr[1]) - 1);
                now.set(Calendar.DATE, Integer.parseInt(strtDateArr[2]));
            }
        } catch (Exception ignored) {
        }
        final DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                // Months arrive zero-based, so 1 is added, and no zero padding is applied: 7 March
                // 1990 becomes "1990-3-7".
                String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                try {
                    // If the conversion throws, the label, mDateofBirth and the parent all stay
                    // unchanged.
                    tvDOB.setText(DateTimeOp.convertDate(context, date, Constants.dateformateServer));
                    mDateofBirth = date;
                    if (memberProfileFragment != null)
                        memberProfileFragment.enableSaveProfile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Initial day selection
        );
        dpd.setAccentColor(ContextCompat.getColor(context, R.color.colorPrimary));
        dpd.setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary));
        dpd.setOkColor(ContextCompat.getColor(context, R.color.colorPrimary));
        dpd.setMaxDate(max);
        dpd.show(getActivity().getFragmentManager(), "");
    }

}
