/*
 * Shows a member's allergy list inside a parent MemberProfileFragment, lets the user add entries
 * through a bottom popup and delete them from list rows, and hands the result back as request
 * items. When the view is set up, the fragment reads the edit flag from the parent and, in edit
 * mode, seeds the list from the member object the parent holds. Each add or delete tells the
 * parent to enable saving, and the parent later calls setAllergies to collect the current entries.
 * The list field is the one store that the adapter, the popup and setAllergies all work from.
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
import app.com.d_doctor.adapters.userprofileadapters.AllergyAdapter;
import app.com.d_doctor.items.AllergyItemBO;
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.usereditprofilerequest.AllergiesRequestItemBO;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;

public class MPAllergyFragment extends Fragment implements View.OnClickListener {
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
     * Captured from the inflater in onCreateView; used for the layout manager and for the
     * empty-input alert.
     */
    Context context;
    /**
     * Working list of allergies, created in onViewCreated, filled from the member in edit mode,
     * appended to by the popup and shrunk by row deletes.
     */
    ArrayList<AllergyItemBO> allergyItemBOS;
    /**
     * Stays null until the list first has entries, because populateListView builds an adapter only
     * when this is null.
     */
    AllergyAdapter adapter;

    MemberProfileFragment memberProfileFragment;

    //======================== For Edit Member Profile details ==================//
    private boolean isEditMember = false;
    private FamilyMemberItemBO familyMemberItemBO;


    public static MPAllergyFragment newInstance() {
        Bundle args = new Bundle();
        MPAllergyFragment fragment = new MPAllergyFragment();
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
        ButterKnife.bind(this, view);

        // Requires this fragment to be a child of MemberProfileFragment; under another parent the
        // cast throws, and with no parent the next call throws NullPointerException.
        memberProfileFragment = (MemberProfileFragment) getParentFragment();
        isEditMember = memberProfileFragment.getIsMemberEdit();
        // The list must exist before initViews runs, because setAllergiesData adds to it.
        allergyItemBOS = new ArrayList<>();

        if (isEditMember) {
            familyMemberItemBO = memberProfileFragment.getFamilyMemberObject();
            initViews(view, familyMemberItemBO);
        }

        setListeners();

        tvHistory.setText(getString(R.string.allergy));
        tvDesc.setVisibility(View.GONE);
    }

    private void setListeners() {
        btnAdd.setOnClickListener(this);
    }


    private void initViews(View v, FamilyMemberItemBO bo) {
        // Clearing the adapter makes populateListView take its creation branch and bind a new
        // adapter over the whole list.
        if (adapter != null) {
            adapter = null;
        }


        setAllergiesData(bo);

    }

    //======================== Edit Member -- To set Allergy data ==================//
    private void setAllergiesData(FamilyMemberItemBO bo) {
        // A member with no allergy list leaves the working list empty, so populateListView shows
        // the no-data view.
        if (bo.getAllergiesRequestItemBOS() != null) {
            for (int i = 0; i < bo.getAllergiesRequestItemBOS().size(); i++) {
                // Only the name is carried over, so two request items named "Peanut" and "Dust"
                // become two rows in that order.
                allergyItemBOS.add(new AllergyItemBO(bo.getAllergiesRequestItemBOS().get(i).getAllergy_Name()));
            }
        }

        populateListView(allergyItemBOS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                showAddAllergyPopup();
                break;
        }
    }


    /**
     * true shows the no-data layout and false hides it.
     */
    private void showNoresult(boolean isAdapternull) {

        if (isAdapternull) {

            ll_nodata.setVisibility(View.VISIBLE);

        } else {

            ll_nodata.setVisibility(View.GONE);

        }
    }

    private void populateListView(final ArrayList<AllergyItemBO> allergyItemBOS) {
        // A null or empty list shows the no-data view and leaves any existing adapter untouched.
        if (allergyItemBOS != null && allergyItemBOS.size() > 0) {
            if (adapter == null) {
                showNoresult(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // Both callers pass the field itself, so the adapter is built over the same list
                // object that the delete listener and the popup change.
                adapter = new AllergyAdapter(allergyItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(new AllergyAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View v, int position) {


                        switch (v.getId()) {
                            case R.id.ivDelete:
                                // Removes the entry at the tapped row's position; deleting the
                                // last entry leaves the list empty and shows the no-data view.
                                allergyItemBOS.remove(position);
                                showNoresult(allergyItemBOS.isEmpty());

                                if (adapter != null && memberProfileFragment != null) {
                                    // Full redraw after the removal, then the parent is told there
                                    // is an unsaved change.
                                    adapter.notifyDataSetChanged();
                                    memberProfileFragment.enableSaveProfile();
                                }
                                break;

                        }
                    }
                });


            } else {
                adapter.addItems(allergyItemBOS);
                adapter.setLoaded();
            }
        } else {
            showNoresult(true);

        }
    }

    //================ To Pass Allergies Array to Member Profile ======================//
    public ArrayList<AllergiesRequestItemBO> setAllergies() {
        // Builds a new request list on every call from the entries present at that moment; if the
        // working list was never created, it returns an empty list rather than null.
        ArrayList<AllergiesRequestItemBO> allergiesRequestItemBOS = new ArrayList<>();

        if (allergyItemBOS != null) {
            for (int i = 0; i < allergyItemBOS.size(); i++) {
                AllergiesRequestItemBO allergiesRequestItemBO = new AllergiesRequestItemBO();
                // The id is the row index, so three allergies get ids 0, 1 and 2 whatever ids they
                // had when loaded.
                allergiesRequestItemBO.setId(i);
                allergiesRequestItemBO.setAllergy_Name(allergyItemBOS.get(i).getName());

                allergiesRequestItemBOS.add(allergiesRequestItemBO);
            }

        }
        return allergiesRequestItemBOS;
    }

    public void showAddAllergyPopup() {

        // Popup built from the add-allergy layout, with the screen behind it dimmed by a value of
        // 0.4.
        final EasyPopup popupWindow = new EasyPopup(getActivity())
                .setContentView(R.layout.bs_add_allergies)
                .setBackgroundDimEnable(true)
                .setDimValue(.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        popupWindow.showAsDropDown();

        CustomTextView tvclose = (CustomTextView) popupWindow.getView(R.id.tvtitle);
        final CustomEditText tvAddAllergy = (CustomEditText) popupWindow.getView(R.id.edAddalergy);

        final CustomButton btnUpdate = (CustomButton) popupWindow.getView(R.id.btnUpdate);

        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String allergyName = tvAddAllergy.getText().toString();
                // Whitespace-only input is refused with an alert and the popup stays open: "  "
                // trims to "" and is rejected, while " Pollen " is accepted and stored as typed,
                // spaces included.
                if (!TextUtils.isEmpty(allergyName.trim())) {
                    if (adapter != null) {
                        // Dropping the adapter makes populateListView build a fresh one over the
                        // whole list, which also hides the no-data view when this is the first
                        // entry.
                        adapter = null;
                    }
                    if (allergyItemBOS != null) {
                        allergyItemBOS.add(new AllergyItemBO(allergyName));

                        populateListView(allergyItemBOS);

                        if (memberProfileFragment != null) {
                            memberProfileFragment.enableSaveProfile();
                        }
                    }

                    // The popup closes only after a valid entry has been added.
                    popupWindow.dismiss();
                } else {
                    AlertOP.showAlert(context, "", getString(R.string.enter_allergy_error));
                }

            }
        });

        // The view with id tvtitle acts as the close control for the popup.
        tvclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
    }
}
