/*
 * Shows the stored user's medical conditions as a list inside a parent profile fragment. The user
 * can add a condition through a dimmed bottom popup and delete one from its row, and the list can
 * be turned back into request objects on demand. onViewCreated binds the views, reads the stored
 * user, copies its conditions into medicalConditionItemBOS and passes that same list to
 * populateListView, which builds the adapter over it. The field list is shared by reference with
 * the adapter, the delete listener and the add popup, so every edit goes through one object. Each
 * add or delete then calls the parent's enableSaveProfile.
 */
package app.com.d_doctor.fragments.user.userprofile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.adapters.userprofileadapters.MedicalConditionsAdapter;
import app.com.d_doctor.items.MedicalConditionItemBO;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicalConditionsRequestBO;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;

public class UPMedicalConditionsFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.tvHistory)
    CustomTextView tvHistory;
    @BindView(R.id.tvDesc)
    CustomTextView tvDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnAdd)
    CustomButton btnAdd;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    /**
     * Parent profile fragment, cast from getParentFragment in onViewCreated. It is null when there
     * is no parent, and every use here checks for that.
     */
    UserProfileFragment userProfileFragment;
    Context context;
    /**
     * Working list of conditions. getData replaces it each time the view is created, and it is
     * then handed by reference to the adapter, so changes here are exactly what the rows show.
     */
    ArrayList<MedicalConditionItemBO> medicalConditionItemBOS;
    MedicalConditionsAdapter adapter;
    /**
     * Held so onDestroyView can release the bound views. It is reset to null there, so a repeated
     * destroy skips unbinding.
     */
    private Unbinder unbinder;

    /**
     * Attaches an empty argument bundle. Nothing is read back from it, because all data comes from
     * the stored user.
     */
    public static UPMedicalConditionsFragment newInstance() {
        Bundle args = new Bundle();
        UPMedicalConditionsFragment fragment = new UPMedicalConditionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is a generic history screen; initViews sets its title and hides its
        // description view to suit this list.
        View view = inflater.inflate(R.layout.user_profile_family_history, container, false);
        // Kept for the list's layout manager and for the blank-entry alert in the popup.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initViews, which reads tvHistory, tvDesc, recyclerView and
        // ll_nodata.
        unbinder = ButterKnife.bind(this, view);
        UserBO userBO = UserSharedPreference.readUserBO();
        userProfileFragment = (UserProfileFragment) getParentFragment();
        initViews(view, userBO);
        setListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void setListeners() {
        btnAdd.setOnClickListener(this);
    }

    private void initViews(View view, UserBO userBO) {
        tvHistory.setText(getString(R.string.medical_conditions));
        tvDesc.setVisibility(View.GONE);
        // Dropping any earlier adapter makes populateListView take its create branch. A recreated
        // view therefore gets a new adapter on its own RecyclerView instead of items appended to
        // an old one.
        if (adapter != null) {
            adapter = null;
        }
        populateListView(getData(userBO));
    }

    /**
     * Rebuilds medicalConditionItemBOS from the user's saved conditions, keeping only each
     * condition's text. A null source list leaves it empty, which populateListView shows as the
     * no-data view.
     */
    private ArrayList<MedicalConditionItemBO> getData(UserBO userBO) {
        medicalConditionItemBOS = new ArrayList<>();
        if (userBO.getMedicalConditionsRequestBOS() != null) {
            for (int i = 0; i < userBO.getMedicalConditionsRequestBOS().size(); i++) {
                medicalConditionItemBOS.add(new MedicalConditionItemBO(userBO.getMedicalConditionsRequestBOS().get(i).getCondition()));
            }
        }

        return medicalConditionItemBOS;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                showAddMCPopup();
                break;
        }
    }

    private void showNoresult(boolean show) {
        if (show) {
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * With a non-empty list and no adapter, this hides the no-data view, sets a vertical linear
     * layout and creates the adapter over this very list. With an adapter already present it
     * appends through addItems, and a null or empty list shows the no-data view. Both callers in
     * this class clear the adapter first, so they always reach the create branch.
     */
    private void populateListView(final ArrayList<MedicalConditionItemBO> medicalConditionItemBOS) {

        if (medicalConditionItemBOS != null && medicalConditionItemBOS.size() > 0) {
            if (adapter == null) {
                showNoresult(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                adapter = new MedicalConditionsAdapter(medicalConditionItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(new MedicalConditionsAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View view, int position) {
                        // Only taps on the delete icon act. The row at that position is removed
                        // from the shared list before notifying, so the rows redraw from the
                        // shortened list.
                        if (view.getId() == R.id.ivDelete) {
                            medicalConditionItemBOS.remove(position);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Only the empty case changes the no-data view here, since it was
                            // already hidden when the adapter was created.
                            if (medicalConditionItemBOS.isEmpty()) {
                                showNoresult(true);
                            }
                            if (userProfileFragment != null) {
                                userProfileFragment.enableSaveProfile();
                            }
                        }

                    }
                });
            } else {
                adapter.addItems(medicalConditionItemBOS);
                adapter.setLoaded();
            }
        } else {
            showNoresult(true);
        }
    }

    /**
     * Maps each item to a request object whose id is its list index. For example, three items get
     * ids 0, 1 and 2, so ids are renumbered after a delete. The result is empty when no data has
     * been loaded yet.
     */
    public ArrayList<MedicalConditionsRequestBO> setMedicalConditions() {
        ArrayList<MedicalConditionsRequestBO> medicalConditionsRequestBOS = new ArrayList<>();
        if (medicalConditionItemBOS != null) {
            for (int i = 0; i < medicalConditionItemBOS.size(); i++) {
                MedicalConditionsRequestBO medicalConditionsRequestBO = new MedicalConditionsRequestBO();
                medicalConditionsRequestBO.setId(i);
                medicalConditionsRequestBO.setCondition(medicalConditionItemBOS.get(i).getName());
                medicalConditionsRequestBOS.add(medicalConditionsRequestBO);
            }
        }
        return medicalConditionsRequestBOS;
    }

    public void showAddMCPopup() {

        // Builds a dimmed popup from a single-field layout and shows it at the bottom of this
        // fragment's view. Its title and hint are then set for a medical condition.
        final EasyPopup addSurgeryPopup = new EasyPopup(getActivity())
                .setContentView(R.layout.bs_add_vaccination)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        addSurgeryPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        addSurgeryPopup.showAsDropDown();
        CustomTextView tvTitle = (CustomTextView) addSurgeryPopup.getView(R.id.tvtitle);
        final CustomEditText tvAddDisease = (CustomEditText) addSurgeryPopup.getView(R.id.eddisease);
        CustomButton btnUpdate = (CustomButton) addSurgeryPopup.getView(R.id.btnUpdate);
        tvTitle.setText(getString(R.string.Add_medical_condition));
        tvAddDisease.setHint(getString(R.string.medical_condition));
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trim is only for the blank check; the stored name keeps the text as typed,
                // so " Asthma " keeps its spaces.
                String curr_disease = tvAddDisease.getText().toString();
                if (!TextUtils.isEmpty(curr_disease.trim())) {
                    // Clearing the adapter makes populateListView build a new one over the grown
                    // list. That also hides the no-data view when this is the first entry.
                    if (adapter != null) {
                        adapter = null;
                    }
                    if (medicalConditionItemBOS != null) {
                        medicalConditionItemBOS.add(new MedicalConditionItemBO(curr_disease));
                        populateListView(medicalConditionItemBOS);

                        // Looks up the parent again here rather than reading the field, with the
                        // same null check.
                        UserProfileFragment userProfileFragment = (UserProfileFragment) getParentFragment();

                        if (userProfileFragment != null) {
                            userProfileFragment.enableSaveProfile();
                        }


                    }
                    // The popup closes only after a non-blank entry; a blank one leaves it open
                    // behind the alert.
                    addSurgeryPopup.dismiss();
                } else {
                    AlertOP.showAlert(context, "", getString(R.string.medical_condition_error));
                }
            }
        });
        // Tapping the title closes the popup without adding anything.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSurgeryPopup.dismiss();
            }
        });

    }
}
