/*
 * Shows and edits a family member's vaccination list inside a tab of MemberProfileFragment. When
 * the view is created, it reads the parent's edit flag. When editing, it copies the member's
 * stored vaccination request items into vaccinationsItemBOS as display items, and that list backs
 * the RecyclerView adapter. Adding a name through the bottom popup, or deleting a row, changes
 * that same list and calls the parent's enableSaveProfile. The parent can later call
 * setVaccinations to turn the list back into request items.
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
import app.com.d_doctor.adapters.userprofileadapters.UPVaccinationAdapter;
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.VaccinationsItemBO;
import app.com.d_doctor.items.usereditprofilerequest.VaccinationsRequestItemBO;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;

public class MPVaccinations extends Fragment implements View.OnClickListener {
    @BindView(R.id.tvHistory)
    CustomTextView tvHistory;
    /**
     * Working list shared by the adapter, the row delete handler, the add popup and
     * setVaccinations. It is created empty in onViewCreated, so setVaccinations called before then
     * returns an empty list.
     */
    ArrayList<VaccinationsItemBO> vaccinationsItemBOS;
    @BindView(R.id.tvDesc)
    CustomTextView tvDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnAdd)
    CustomButton btnAdd;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    UPVaccinationAdapter adapter;
    Context context;
    MemberProfileFragment memberProfileFragment;
    private FamilyMemberItemBO familyMemberItemBO;
    private boolean isEditMember=false;

    /**
     * The arguments bundle stays empty; member data is read from the parent fragment instead.
     */
    public static MPVaccinations newInstance() {
        Bundle args = new Bundle();
        MPVaccinations fragment = new MPVaccinations();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_profile_family_history, container, false);
        // The inflater's context is kept for the layout manager and for alerts from the popup.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);
        // The cast requires this fragment to be a child of MemberProfileFragment; a null parent
        // fails on the next line.
        memberProfileFragment = (MemberProfileFragment) getParentFragment();
        isEditMember=memberProfileFragment.getIsMemberEdit();
        // A fresh list for each created view, so getData never appends onto rows from an earlier
        // view.
        vaccinationsItemBOS=new ArrayList<>();
        // For a new member, populateListView is not called here, so the list stays empty until the
        // first add.
        if (isEditMember){
            familyMemberItemBO=memberProfileFragment.getFamilyMemberObject();
            initViews(v,familyMemberItemBO);
        }
        setListeners();
        tvHistory.setText(getString(R.string.vaccinations));
        tvDesc.setText(getString(R.string.vacc_desc));
    }

    private void initViews(View v,FamilyMemberItemBO familyMemberItemBO){
        // Clearing the adapter makes populateListView take its setup branch and build a new
        // adapter over the list, rather than appending with addItems.
        if (adapter!=null){
            adapter=null;
        }
        populateListView(getData(familyMemberItemBO));
    }

    private void setListeners() {
        btnAdd.setOnClickListener(this);

    }

    /**
     * Appends one item per stored request item, each labelled "Vaccine" and carrying the request's
     * name; for example, two stored names give two rows. It returns the field list itself, so the
     * adapter and this fragment share one list. A null request list adds nothing.
     */
    private ArrayList<VaccinationsItemBO> getData(FamilyMemberItemBO memberItemBO) {
        if (memberItemBO .getVaccinationsRequestItemBOS() != null) {
            for (int i = 0; i < memberItemBO .getVaccinationsRequestItemBOS().size(); i++) {
                vaccinationsItemBOS.add(new
                        VaccinationsItemBO("Vaccine",
                        memberItemBO .getVaccinationsRequestItemBOS().get(i).getVaccination_Name()));
            }
        }
        return vaccinationsItemBOS;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btnAdd) {
            showAddVaccinePopup();
        }
    }

    /**
     * Passing true shows the no-data panel; passing false hides it.
     */
    private void showNoresult(boolean isNull) {
        if (isNull) {
            ll_nodata.setVisibility(View.VISIBLE);
        } else
            ll_nodata.setVisibility(View.GONE);
    }

    /**
     * With a non-empty list and no adapter, it sets up the RecyclerView and a new adapter over the
     * list. With an adapter already present, it hands the items to addItems and setLoaded instead.
     * A null or empty list only shows the no-data panel.
     */
    private void populateListView(ArrayList<VaccinationsItemBO> vaccinationsItemBOS) {
        if (vaccinationsItemBOS != null && vaccinationsItemBOS.size() > 0) {
            if (adapter == null) {
                showNoresult(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                adapter = new UPVaccinationAdapter(vaccinationsItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(new UPVaccinationAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View view, final int position) {
                        // Only a click on the delete icon removes a row. The item is removed from
                        // the shared list by its position, and then the whole adapter is
                        // refreshed.
                        if (view.getId() == R.id.ivDelete) {
                            vaccinationsItemBOS.remove(position);
                            // Removing the last row shows the no-data panel; the RecyclerView and
                            // adapter stay in place.
                            if (vaccinationsItemBOS.isEmpty()) {
                                showNoresult(true);
                            }
                            if (adapter != null && memberProfileFragment != null) {
                                adapter.notifyDataSetChanged();
                                // Tells the parent that the list changed so it can enable saving.
                                memberProfileFragment.enableSaveProfile();
                            }
                        }
                    }
                });

            } else {
                adapter.addItems(vaccinationsItemBOS);
                adapter.setLoaded();
            }

        } else {
            showNoresult(true);
        }

    }

    /**
     * Reads the list rather than setting it. Each display item becomes a request item whose id is
     * its list index and whose name is the item's name; for example, names A and B give ids 0 and
     * 1. Row labels are not carried over.
     */
    public ArrayList<VaccinationsRequestItemBO> setVaccinations() {

        ArrayList<VaccinationsRequestItemBO> vaccinationsRequestItemBOS = new ArrayList<>();
        if (vaccinationsItemBOS != null) {
            for (int i = 0; i < vaccinationsItemBOS.size(); i++) {
                VaccinationsRequestItemBO vaccinationsRequestItemBO = new VaccinationsRequestItemBO();
                vaccinationsRequestItemBO.setId(i);
                vaccinationsRequestItemBO.setVaccination_Name(vaccinationsItemBOS.get(i).getName());
                vaccinationsRequestItemBOS.add(vaccinationsRequestItemBO);
            }
        }
        return vaccinationsRequestItemBOS;
    }

    public void showAddVaccinePopup() {
        // Builds a dimmed popup from bs_add_vaccination, shown at the bottom of this fragment's
        // view; touching outside it can close it.
        final EasyPopup popup = new EasyPopup(getActivity())
                .setContentView(R.layout.bs_add_vaccination)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        popup.showAtLocation(this.getView(), Gravity.BOTTOM, 0, 0);
        popup.showAsDropDown();

        CustomTextView tvTitle = popup.getView(R.id.tvtitle);
        final CustomEditText tvAddDisease = popup.getView(R.id.eddisease);
        final CustomButton btnUpdate = popup.getView(R.id.btnUpdate);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, so a name of only spaces counts as empty and brings up the
                // alert instead of adding a row.
                String name = tvAddDisease.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    // Dropping the adapter makes populateListView rebuild it over the grown list,
                    // instead of passing the whole list to addItems again.
                    if (adapter != null) {
                        adapter = null;
                    }
                    if (vaccinationsItemBOS != null) {
                        vaccinationsItemBOS.add(new VaccinationsItemBO("Vaccine", name));
                        populateListView(vaccinationsItemBOS);
                        if (memberProfileFragment!=null) {
                            memberProfileFragment.enableSaveProfile();
                        }
                    }
                    // The popup closes only after a name is added; an empty name keeps it open
                    // behind the alert.
                    popup.dismiss();
                } else {
                    AlertOP.showAlert(context, "", getString(R.string.add_vaccine_name));
                }

            }
        });

        // Tapping the popup title closes it without adding anything.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });

    }


}
