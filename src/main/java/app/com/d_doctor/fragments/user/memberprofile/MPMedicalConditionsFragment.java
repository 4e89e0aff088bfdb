/*
 * Shows and edits a family member's list of medical conditions inside a parent
 * MemberProfileFragment. When the parent reports that a member is being edited, the member's
 * stored conditions are copied into a local list and shown through MedicalConditionsAdapter. A
 * bottom popup adds conditions and each row's delete icon removes them. Both paths change the same
 * list and ask the parent to enable saving. The parent can read the list back as request objects
 * through setMedicalConditions.
 */
package app.com.d_doctor.fragments.user.memberprofile;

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
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.MedicalConditionItemBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicalConditionsRequestBO;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;

public class MPMedicalConditionsFragment extends Fragment implements View.OnClickListener {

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
     * Both shown callers set this to null before calling populateListView, so each change builds a
     * fresh adapter with its own delete handler.
     */
    MedicalConditionsAdapter adapter;
    Context context;
    /**
     * The one working list: getData fills it, the popup appends to it, the delete handler removes
     * from it, and setMedicalConditions reads it. It is created in onViewCreated, so it is null
     * before then.
     */
    ArrayList<MedicalConditionItemBO> medicalConditionItemBOS;
    private FamilyMemberItemBO familyMemberItemBO;
    private boolean isEditMember = false;
    /**
     * The host fragment, looked up in onViewCreated. It supplies the member being edited and is
     * told whenever the list changes.
     */
    MemberProfileFragment memberProfileFragment;


    /**
     * The arguments bundle is empty, because all data comes from the parent fragment.
     */
    public static MPMedicalConditionsFragment newInstance() {
        Bundle args = new Bundle();
        MPMedicalConditionsFragment fragment = new MPMedicalConditionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_profile_family_history, container, false);
        context = inflater.getContext();

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first because every later step uses the bound views.
        ButterKnife.bind(this, view);

        // This fragment must be a child of a MemberProfileFragment. With no parent, the next line
        // throws NullPointerException, and any other parent type fails the cast.
        memberProfileFragment = (MemberProfileFragment) getParentFragment();
        isEditMember = memberProfileFragment.getIsMemberEdit();
        // The list must exist before initViews, because getData appends to this field instead of
        // building a list of its own.
        medicalConditionItemBOS = new ArrayList<>();

        // For a new member nothing is loaded, so no adapter exists until the first condition is
        // added.
        if (isEditMember) {
            familyMemberItemBO = memberProfileFragment.getFamilyMemberObject();
            initViews(view, familyMemberItemBO);
        }

        setListeners();
        tvHistory.setText(getString(R.string.medical_conditions));
        tvDesc.setVisibility(View.GONE);
    }

    /**
     * Callers pass whether the list is empty, so true shows the empty-state view and false hides
     * it.
     */
    private void showNoresult(boolean isLoading) {
        if (isLoading) {
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        btnAdd.setOnClickListener(this);
    }

    private void initViews(View v, FamilyMemberItemBO familyMemberItemBO) {

        if (adapter != null) {
            adapter = null;
        }
        populateListView(getData(familyMemberItemBO));

    }

    /**
     * Appends one item per stored request, keeping only its condition text, and returns the same
     * field. A member with two stored conditions gives a two-item list, and a null request list
     * leaves the list unchanged.
     */
    private ArrayList<MedicalConditionItemBO> getData(FamilyMemberItemBO familyMemberItemBO) {
        if (familyMemberItemBO.getMedicalConditionsRequestBOS() != null) {
            for (int i = 0; i < familyMemberItemBO.getMedicalConditionsRequestBOS().size(); i++) {
                medicalConditionItemBOS.add(new MedicalConditionItemBO(familyMemberItemBO.getMedicalConditionsRequestBOS().get(i).getCondition()));
            }
        }
        return medicalConditionItemBOS;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btnAdd:
                showAddMCPopup();
                break;
        }
    }


    /**
     * A non-empty list with no adapter gets a vertical layout, a new adapter and a delete handler,
     * while a null or empty list only shows the empty-state view. Every shown caller passes the
     * medicalConditionItemBOS field itself, so removals in the handler change the fragment's own
     * list.
     */
    private void populateListView(final ArrayList<MedicalConditionItemBO> medicalConditionItemBOS) {
        if (medicalConditionItemBOS != null && medicalConditionItemBOS.size() > 0) {
            if (adapter == null) {
                showNoresult(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                adapter = new MedicalConditionsAdapter(medicalConditionItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(new MedicalConditionsAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View v, final int position) {
                        int viewId = v.getId();
                        switch (viewId) {
                            case R.id.ivDelete:
                                // The position is the one the adapter reports at click time.
                                // Deleting the last row shows the empty-state view.
                                medicalConditionItemBOS.remove(position);
                                showNoresult(medicalConditionItemBOS.isEmpty());
                                if (adapter != null && memberProfileFragment != null) {
                                    adapter.notifyDataSetChanged();
                                    memberProfileFragment.enableSaveProfile();

                                }
                                break;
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
     * Converts the working list into request objects, giving each an id equal to its index.
     * Conditions A then B get ids 0 and 1, and deleting A renumbers B to 0. The result is always a
     * new list, empty if this runs before onViewCreated.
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


    /**
     * Opens a dimmed bottom popup with one text field. Update validates and adds the text, and a
     * tap on the title closes the popup.
     */
    public void showAddMCPopup() {

        final EasyPopup mCirclePop = new EasyPopup(getActivity())
                .setContentView(R.layout.bs_add_vaccination)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();

        mCirclePop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        mCirclePop.showAsDropDown();

        final CustomTextView tvTitle = (CustomTextView) mCirclePop.getView(R.id.tvtitle);

        final CustomEditText tvAddDisease = (CustomEditText) mCirclePop.getView(R.id.eddisease);

        CustomButton btnUpdate = (CustomButton) mCirclePop.getView(R.id.btnUpdate);

        tvTitle.setText(getString(R.string.Add_medical_condition));
        tvAddDisease.setHint(getString(R.string.medical_condition));
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the trimmed text is checked, but the untrimmed text is stored. So "  Asthma
                // " is kept with its spaces, while "   " is rejected with an alert.
                String name = tvAddDisease.getText().toString();
                if(!TextUtils.isEmpty(name.trim())){
                    // Dropping the adapter makes populateListView rebuild it over the grown list.
                    if(adapter!=null){
                        adapter=null;
                    }
                    if(medicalConditionItemBOS!=null){
                        String condition=name;
                        medicalConditionItemBOS.add(new MedicalConditionItemBO(condition));

                        populateListView(medicalConditionItemBOS);

                        if (memberProfileFragment != null) {
                            memberProfileFragment.enableSaveProfile();
                        }
                    }


                    // The popup closes only after a successful add, so on the error path it stays
                    // open for correction.
                    mCirclePop.dismiss();
                }else{
                    AlertOP.showAlert(context, "", getString(R.string.medical_condition_error));
                }
            }

        });


        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCirclePop.dismiss();
            }
        });


    }
}
