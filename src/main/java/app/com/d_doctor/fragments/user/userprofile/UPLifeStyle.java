/*
 * Shows five free-text lifestyle fields, filled from the stored user's lifestyle entry, and
 * reports edits to the parent profile screen. onViewCreated binds the views, takes the parent
 * fragment and fills the fields. Only after that does it attach the text watchers, so the prefill
 * does not count as an edit. Each watcher calls enableSaveProfile whenever its field holds
 * non-blank text after a change, and the parent reads the current values back through
 * setLifeStyle.
 */
package app.com.d_doctor.fragments.user.userprofile;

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
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.usereditprofilerequest.LifeStyleRequestBO;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

public class UPLifeStyle extends Fragment {

    Context context;
    /**
     * Parent fragment, cast in onViewCreated; it is null when this fragment is not nested, so each
     * watcher checks it.
     */
    UserProfileFragment userProfileFragment;
    @BindView(R.id.edName)
    CustomEditText edName;
    @BindView(R.id.edAlcohol)
    CustomEditText edAlcohol;
    @BindView(R.id.edsmoking)
    CustomEditText edsmoking;
    @BindView(R.id.edSex)
    CustomEditText edSex;
    @BindView(R.id.edrecDrug)
    CustomEditText edrecDrug;


    /**
     * Supplies an empty argument bundle; no arguments are read back.
     */
    public static UPLifeStyle newInstance() {
        Bundle bundle = new Bundle();
        UPLifeStyle markerFragment = new UPLifeStyle();
        markerFragment.setArguments(bundle);
        return markerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.user_profile_lifestyle, container, false);
        context = inflater.getContext();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before initViews, which writes to every bound field.
        ButterKnife.bind(this, view);
        // A parent of any other type causes a ClassCastException here.
        userProfileFragment = (UserProfileFragment) getParentFragment();
        initViews(view, UserSharedPreference.readUserBO());

    }

    private void initViews(View view, UserBO userBO) {
        // With no stored lifestyle entry, the fields stay empty, and the listeners are attached
        // either way. edName holds the dietary restrictions value.
        if (userBO.getLifeStyleRequestBO() != null) {
            edName.setText(userBO.getLifeStyleRequestBO().getDietryRestrictions());
            edsmoking.setText(userBO.getLifeStyleRequestBO().getSmoking());
            edSex.setText(userBO.getLifeStyleRequestBO().getSexuallyActive());
            edAlcohol.setText(userBO.getLifeStyleRequestBO().getAlcohol());
            edrecDrug.setText(userBO.getLifeStyleRequestBO().getRecreationalDrug());
        }
        // Listeners are added after setText so that the prefilled values do not enable saving.
        setListeners();
    }

    /**
     * All five watchers follow one rule: after any change, a field whose trimmed text is non-empty
     * enables saving. Clearing a field to blank does not call the parent, so saving stays in
     * whatever state earlier edits left it.
     */
    private void setListeners() {

        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (userProfileFragment != null && !TextUtils.isEmpty(edName.getText().toString().trim())) {
                    userProfileFragment.enableSaveProfile();
                }
            }
        });

        edAlcohol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (userProfileFragment != null && !TextUtils.isEmpty(edAlcohol.getText().toString().trim())) {
                    userProfileFragment.enableSaveProfile();
                }
            }
        });


        edrecDrug.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (userProfileFragment != null && !TextUtils.isEmpty(edrecDrug.getText().toString().trim())) {
                    userProfileFragment.enableSaveProfile();
                }
            }
        });


        edSex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (userProfileFragment != null && !TextUtils.isEmpty(edSex.getText().toString().trim())) {
                    userProfileFragment.enableSaveProfile();
                }
            }
        });

        edsmoking.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (userProfileFragment != null && !TextUtils.isEmpty(edsmoking.getText().toString().trim())) {
                    userProfileFragment.enableSaveProfile();
                }
            }
        });
    }

    /**
     * Builds a request from the fields as they are now, trimming each value, so blank fields are
     * sent as empty strings; the id is always 0. edName fills the dietary restrictions entry. It
     * needs the bound views, so it must run after onViewCreated.
     */
    public LifeStyleRequestBO setLifeStyle(){
        LifeStyleRequestBO lifeStyleRequestBO=new LifeStyleRequestBO();
        lifeStyleRequestBO.setId(0);
        lifeStyleRequestBO.setDietryRestrictions(edName.getText().toString().trim());
        lifeStyleRequestBO.setSexuallyActive(edSex.getText().toString().trim());
        lifeStyleRequestBO.setAlcohol(edAlcohol.getText().toString().trim());
        lifeStyleRequestBO.setSmoking(edsmoking.getText().toString().trim());
        lifeStyleRequestBO.setRecreationalDrug(edrecDrug.getText().toString().trim());
        return lifeStyleRequestBO;
    }

}
