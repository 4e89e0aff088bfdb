/*
 * Shows the user's allergies as a tab of the profile screen. On view creation it reads the saved
 * UserBO and copies each allergy name into a local working list. It shows that list in a
 * RecyclerView, or a no-data panel when the list is empty. A bottom popup appends new names, and a
 * row's delete icon removes one; both changes call the parent UserProfileFragment's
 * enableSaveProfile. setAllergies turns the working list back into request items. The fragment
 * must sit inside a UserProfileFragment, since the parent is cast to that type.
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
import app.com.d_doctor.adapters.userprofileadapters.AllergyAdapter;
import app.com.d_doctor.items.AllergyItemBO;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.usereditprofilerequest.AllergiesRequestItemBO;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;

public class UPAllergyFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.tvHistory)
    CustomTextView tvHistory;

    @BindView(R.id.tvDesc)
    CustomTextView tvDesc;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @BindView(R.id.btnAdd)
    CustomButton btnAdd;
    /**
     * A null adapter makes populateListView build a fresh one. The add and reload paths null it on
     * purpose to force a rebuild.
     */
    AllergyAdapter adapter;

    /**
     * Set from getParentFragment. The cast throws if the parent is another fragment type, and the
     * field is null when there is no parent.
     */
    UserProfileFragment userProfileFragment;
    Context context;
    /**
     * Working list shared by the adapter, the delete handler, the add popup and setAllergies. The
     * adapter receives this same reference, so a delete changes what setAllergies later returns.
     */
    ArrayList<AllergyItemBO> allergyItemBOS;
    UserBO userBO;

    public static UPAllergyFragment newInstance() {
        Bundle args = new Bundle();
        UPAllergyFragment fragment = new UPAllergyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_profile_family_history,
                container, false);

        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The stored user is dereferenced in setAllergiesData, so a null result here would throw.
        userBO = UserSharedPreference.readUserBO();

        userProfileFragment = (UserProfileFragment) getParentFragment();


        initViews(view, userBO);
        setListeners();
    }

    private void setListeners() {
        btnAdd.setOnClickListener(this);
    }

    private void initViews(View view, UserBO userBO) {
        // The inflated layout has a history header and a description. This tab retitles the header
        // and hides the description.
        tvHistory.setText(getString(R.string.allergy));
        tvDesc.setVisibility(View.GONE);

        //set the data
        setAllergiesData(userBO);

    }


    /**
     * Builds a new list on each call, one item per request entry. For example, entries "Peanut"
     * and "Dust" give two AllergyItemBO rows, and a null entry list gives an empty list and the
     * no-data panel.
     */
    private void setAllergiesData(UserBO userBO) {
        allergyItemBOS = new ArrayList<>();
        if (userBO.getAllergiesRequestItemBOS() != null) {
            for (int i = 0; i < userBO.getAllergiesRequestItemBOS().size(); i++) {
                allergyItemBOS.add(new AllergyItemBO(userBO.getAllergiesRequestItemBOS().get(i).getAllergy_Name()));
            }
        }

        // Dropping the adapter sends populateListView into its create branch.
        if (adapter != null)
            adapter = null;
        populateListView(allergyItemBOS);

    }


    private void showNoresult(boolean b) {
        if (b) {
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                showAddAllergyPopup();
                break;
        }
    }


    /**
     * With a non-empty list and no adapter, this hides the no-data panel, sets a vertical layout
     * and builds an adapter over the given list. With an existing adapter, the items are added to
     * it instead. A null or empty list only shows the no-data panel.
     */
    private void populateListView(final ArrayList<AllergyItemBO> lstAllergies) {
        if (lstAllergies != null && lstAllergies.size() > 0) {
            if (adapter == null) {
                showNoresult(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                adapter = new AllergyAdapter(lstAllergies, getContext(), recyclerView);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(new AllergyAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View v, int position) {
                        switch (v.getId()) {
                            case R.id.ivDelete:
                                // Removes by adapter position from the shared list. Deleting
                                // position 1 of three items leaves two, and deleting the last item
                                // shows the no-data panel. The refresh and the save enabling run
                                // only when both the adapter and the parent are set.
                                lstAllergies.remove(position);
                                showNoresult(lstAllergies.isEmpty());
                                if (adapter != null && userProfileFragment != null) {
                                    adapter.notifyDataSetChanged();
                                    userProfileFragment.enableSaveProfile();
                                }
                                break;
                        }
                    }
                });

            } else {
                adapter.addItems(lstAllergies);
                adapter.setLoaded();
            }
        } else {
            showNoresult(true);
        }
    }


    /**
     * The ids are list positions 0 to n-1, not ids from the stored user. Three allergies become
     * ids 0, 1 and 2. A null working list returns an empty list.
     */
    public ArrayList<AllergiesRequestItemBO> setAllergies() {
        ArrayList<AllergiesRequestItemBO> listAllegies = new ArrayList<>();
        if (allergyItemBOS != null) {
            for (int i = 0; i < allergyItemBOS.size(); i++) {
                AllergiesRequestItemBO allergiesRequestItemBO = new AllergiesRequestItemBO();
                allergiesRequestItemBO.setId(i);
                allergiesRequestItemBO.setAllergy_Name(allergyItemBOS.get(i).getName());
                listAllegies.add(allergiesRequestItemBO);
            }
        }
        return listAllegies;
    }


    public void showAddAllergyPopup() {
        // The bottom sheet dims the background to 0.4 and accepts focus and outside touches.
        EasyPopup customBottomPopup = new EasyPopup(getActivity())
                .setContentView(R.layout.bs_add_allergies)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        customBottomPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        customBottomPopup.showAsDropDown();
        CustomTextView tvtitle = (CustomTextView) customBottomPopup.getView(R.id.tvtitle);


        final CustomEditText tvAddAllergy = (CustomEditText) customBottomPopup.getView(R.id.edAddalergy);
        CustomButton btnUpdate = (CustomButton) customBottomPopup.getView(R.id.btnUpdate);


        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked on the trimmed text, but the untrimmed text is stored. "
                // " is rejected, while " Dust " is added with its spaces.
                String strAllergyName = tvAddAllergy.getText().toString();
                if (!TextUtils.isEmpty(strAllergyName.trim())) {
                    if (adapter != null)
                        adapter = null;

                    //only if the allergy list has been created
                    if (allergyItemBOS != null) {
                        // The name is appended, and the adapter was cleared above, so the whole
                        // list is redrawn from a new adapter.
                        allergyItemBOS.add(new AllergyItemBO(strAllergyName));
                        populateListView(allergyItemBOS);
                        if (userProfileFragment != null) {
                            userProfileFragment.enableSaveProfile();
                        }
                    }
                    // Closes the popup after a valid entry, even when the working list was null
                    // and nothing was added.
                    customBottomPopup.dismiss();

                } else {
                    // A blank or whitespace-only entry keeps the popup open and shows an alert.
                    AlertOP.showAlert(context, "", getString(R.string.enter_allergy_error));
                }
            }
        });

        // Tapping the popup title closes it without adding anything.
        tvtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customBottomPopup.dismiss();

            }
        });

    }
}
