/*
 * Lets the user enter five free-text lifestyle answers for a family member (dietary restrictions,
 * smoking, sexual activity, alcohol and recreational drugs) inside a parent MemberProfileFragment.
 * In edit mode the fields are prefilled from the member object held by the parent. After that,
 * typing a non-blank value in any field tells the parent to enable saving. The parent collects the
 * answers by calling setLifeStyle, which reads the fields at that moment.
 */
package app.com.d_doctor.fragments.user.memberprofile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.com.d_doctor.R;
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.usereditprofilerequest.LifeStyleRequestBO;
import app.com.d_doctor.utils.customviews.CustomEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MPLifeStyle extends Fragment {

    /**
     * Despite its id, this field carries the dietary restrictions value, both when prefilled and
     * when read back.
     */
    @BindView(R.id.edName)
    CustomEditText edName;
    @BindView(R.id.edAlcohol)
    CustomEditText edAlcohol;

    @BindView(R.id.edSex)
    CustomEditText edSex;
    @BindView(R.id.edrecDrug)
    CustomEditText edrecDrug;
    @BindView(R.id.edsmoking)
    CustomEditText edsmoking;
    Context context;

    MemberProfileFragment memberProfileFragment;

    //======================== For Edit Member Profile details ==================//
    private boolean isEditMember = false;
    private FamilyMemberItemBO familyMemberItemBO;

    public static MPLifeStyle newInstance() {
        Bundle args = new Bundle();
        MPLifeStyle fragment = new MPLifeStyle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_profile_lifestyle, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Requires the parent to be a MemberProfileFragment; otherwise the cast or the next call
        // fails.
        memberProfileFragment = (MemberProfileFragment) getParentFragment();
        isEditMember = memberProfileFragment.getIsMemberEdit();


        // Outside edit mode the fields start empty and familyMemberItemBO stays null.
        if (isEditMember) {
            familyMemberItemBO = memberProfileFragment.getFamilyMemberObject();
            initViews(view, familyMemberItemBO);
        }

        // Listeners are attached after prefilling, so the loaded text does not by itself enable
        // saving; only later edits do.
        setListeners();

    }

    private void initViews(View v, FamilyMemberItemBO bo) {

        // A member with no lifestyle data leaves all five fields empty.
        if (bo.getLifeStyleRequestBO() != null) {
            edName.setText(bo.getLifeStyleRequestBO().getDietryRestrictions());
            edsmoking.setText(bo.getLifeStyleRequestBO().getSmoking());
            edSex.setText(bo.getLifeStyleRequestBO().getSexuallyActive());
            edAlcohol.setText(bo.getLifeStyleRequestBO().getAlcohol());
            edrecDrug.setText(bo.getLifeStyleRequestBO().getRecreationalDrug());
        }


    }

    private void setListeners() {
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saving is enabled only when the field ends up non-blank; clearing it or typing
                // only spaces does not enable it.
                if (memberProfileFragment != null && !TextUtils.isEmpty(edName.getText().toString().trim())) {
                    memberProfileFragment.enableSaveProfile();
                }

            }
        });
        // Each of the remaining watchers applies the same non-blank check to its own field.
        edAlcohol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (memberProfileFragment != null && !TextUtils.isEmpty(edAlcohol.getText().toString().trim())) {
                    memberProfileFragment.enableSaveProfile();
                }

            }
        });
        edrecDrug.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (memberProfileFragment != null && !TextUtils.isEmpty(edrecDrug.getText().toString().trim())) {
                    memberProfileFragment.enableSaveProfile();
                }

            }
        });
        edSex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (memberProfileFragment != null && !TextUtils.isEmpty(edSex.getText().toString().trim())) {
                    memberProfileFragment.enableSaveProfile();
                }

            }
        });
        edsmoking.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (memberProfileFragment != null && !TextUtils.isEmpty(edsmoking.getText().toString().trim())) {
                    memberProfileFragment.enableSaveProfile();
                }

            }
        });

    }

    /**
     * Builds a fresh request object from the current field text on every call, so the view must
     * still be bound when the parent calls it.
     */
    public LifeStyleRequestBO setLifeStyle() {
        LifeStyleRequestBO lifeStyleRequestBO = new LifeStyleRequestBO();

        // The id is fixed at 0 for every request this builds.
        lifeStyleRequestBO.setId(0);
        // Each value is trimmed, so " Rarely " is sent as "Rarely" and an untouched field is sent
        // as an empty string.
        lifeStyleRequestBO.setDietryRestrictions(edName.getText().toString().trim());
        lifeStyleRequestBO.setSexuallyActive(edSex.getText().toString().trim());
        lifeStyleRequestBO.setAlcohol(edAlcohol.getText().toString().trim());
        lifeStyleRequestBO.setSmoking(edsmoking.getText().toString().trim());
        lifeStyleRequestBO.setRecreationalDrug(edrecDrug.getText().toString().trim());

        return lifeStyleRequestBO;
    }


}
