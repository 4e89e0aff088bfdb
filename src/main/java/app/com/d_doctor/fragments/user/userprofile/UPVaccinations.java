/*
 * Shows the signed-in user's vaccinations as a list inside a parent UserProfileFragment. The user
 * can add names through a bottom popup and delete rows, and setVaccinations hands the edited list
 * back as request items. onViewCreated reads the stored user, builds the field vaccinationsItemBOS
 * from its vaccination names and draws it through populateListView. Adds and deletes both change
 * that one list and ask the parent to enable saving, so setVaccinations reflects every edit made
 * since the view was created.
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
import app.com.d_doctor.adapters.userprofileadapters.UPVaccinationAdapter;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.VaccinationsItemBO;
import app.com.d_doctor.items.usereditprofilerequest.VaccinationsRequestItemBO;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;

public class UPVaccinations extends Fragment implements View.OnClickListener
{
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

    UserBO userBO;
    /**
     * Set to null before each rebuild so that populateListView attaches a new adapter instead of
     * appending to the old one.
     */
    UPVaccinationAdapter adapter;
    /**
     * Filled in onViewCreated from getParentFragment. The cast throws ClassCastException if this
     * fragment sits under another fragment type, and the field stays null when there is no parent.
     */
    UserProfileFragment userProfileFragment;

    /**
     * Working list behind the rows: getData rebuilds it, the popup grows it, row deletes shrink it
     * and setVaccinations reads it. It stays null until onViewCreated runs, so setVaccinations
     * returns an empty list before then.
     */
    ArrayList<VaccinationsItemBO> vaccinationsItemBOS;
    Context context;

    public static UPVaccinations newInstance()
    {
        Bundle bundle = new Bundle();
        UPVaccinations fragment = new UPVaccinations();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.user_profile_family_history, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The user is re-read from shared preferences each time the view is created, so
        // re-creating the view drops unsaved adds and deletes and shows the stored list again.
        userBO = UserSharedPreference.readUserBO();
        userProfileFragment = (UserProfileFragment) getParentFragment();
        initViews(view, userBO);
    }

    private void initViews(View view, UserBO userBO)
    {
        tvHistory.setText(getString(R.string.vaccinations));
        tvDesc.setText(getString(R.string.vacc_desc));

        // Clearing the adapter sends populateListView down its first-time branch, which attaches a
        // new adapter to the freshly built list.
        if (adapter != null)
        {
            adapter = null;
        }

        ArrayList<VaccinationsItemBO> data = getData(userBO);
        populateListView(data);
        setListeners();
    }

    private void setListeners()
    {
        btnAdd.setOnClickListener(this);
    }

    /**
     * Wraps each stored request item's name in a display item with the fixed label "Vaccine",
     * keeping the stored order. For example, stored names BCG and MMR give two items in that
     * order. A null stored list gives an empty list, which populateListView shows as the no-data
     * panel.
     */
    private ArrayList<VaccinationsItemBO> getData(UserBO userBO)
    {
        // The field itself is replaced here, not only the returned value, because deletes, adds
        // and setVaccinations all work on the field.
        vaccinationsItemBOS = new ArrayList<>();

        if (userBO.getVaccinationsRequestItemBOS() != null)
            for (int i = 0; i < userBO.getVaccinationsRequestItemBOS().size(); i++)
            {
                vaccinationsItemBOS.add(new VaccinationsItemBO("Vaccine", userBO.getVaccinationsRequestItemBOS().get(i).getVaccination_Name()));
            }

        return vaccinationsItemBOS;
    }


    /**
     * Passing true shows the no-data panel. Passing false sets it to GONE so it takes no space
     * above the list.
     */
    private void showNoresult(boolean b)
    {
        if (b)
        {
            ll_nodata.setVisibility(View.VISIBLE);
        }
        else
            ll_nodata.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnAdd:
                showAddVaccinePopup();
                break;
        }
    }

    /**
     * With a non-empty list and no adapter, it sets up the RecyclerView and a new adapter over the
     * list. With an existing adapter, it passes the list to addItems. With null or empty input, it
     * only shows the no-data panel and leaves any attached rows in place.
     */
    private void populateListView(ArrayList<VaccinationsItemBO> vaccinationsItemBOS)
    {
        if (vaccinationsItemBOS != null && vaccinationsItemBOS.size() > 0)
        {
            if (adapter == null)
            {
                showNoresult(false);

                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                adapter = new UPVaccinationAdapter(vaccinationsItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(new UPVaccinationAdapter.ClickListeners()
                {
                    @Override
                    public void onRowClick(View v, int position)
                    {
                        switch (v.getId())
                        {
                            case R.id.ivDelete:

                                // Position is the adapter position of the clicked row. Removing it
                                // from the list the adapter was built with keeps setVaccinations
                                // in step with what is shown.
                                vaccinationsItemBOS.remove(position);
                                showNoresult(vaccinationsItemBOS.isEmpty());

                                // The redraw and the save-enable both run only when a parent
                                // fragment was found in onViewCreated.
                                if (adapter != null)
                                    if (userProfileFragment != null)
                                    {
                                        adapter.notifyDataSetChanged();
                                        userProfileFragment.enableSaveProfile();
                                    }

                                break;
                        }
                    }
                });
            }
            else
            {
                adapter.addItems(vaccinationsItemBOS);
                adapter.setLoaded();
            }
        }
        else
        {
            showNoresult(true);
        }
    }

    /**
     * Maps each display item to a request item whose id is its current index, so ids are
     * renumbered after every delete. For example, after deleting the first of A, B and C, the
     * result is B with id 0 and C with id 1.
     */
    public ArrayList<VaccinationsRequestItemBO> setVaccinations()
    {
        ArrayList<VaccinationsRequestItemBO> vaccinationsRequestItemBOS = new ArrayList<>();

        if (vaccinationsItemBOS != null)
            for (int i = 0; i < vaccinationsItemBOS.size(); i++)
            {
                VaccinationsRequestItemBO vaccinationsRequestItemBO = new VaccinationsRequestItemBO();
                vaccinationsRequestItemBO.setId(i);
                vaccinationsRequestItemBO.setVaccination_Name(vaccinationsItemBOS.get(i).getName());

                vaccinationsRequestItemBOS.add(vaccinationsRequestItemBO);
            }

        return vaccinationsRequestItemBOS;
    }


    /**
     * Opens the add form at the bottom of this fragment's view, dims the background to 0.4 and
     * lets a touch outside the popup dismiss it.
     */
    public void showAddVaccinePopup()
    {
        final EasyPopup popup = new EasyPopup(getActivity())
                .setContentView(R.layout.bs_add_vaccination)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        popup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        popup.showAsDropDown();

        CustomTextView tvTitle = ((CustomTextView) popup.getView(R.id.tvtitle));

        final CustomEditText tvAddDisease = ((CustomEditText) popup.getView(R.id.eddisease));

        CustomButton btnUpdate = ((CustomButton) popup.getView(R.id.btnUpdate));
        btnUpdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String name = tvAddDisease.getText().toString().trim();

                // Empty or whitespace-only input keeps the popup open and shows an alert instead
                // of adding a row.
                if (!TextUtils.isEmpty(name))
                {

                    // Dropping the adapter makes populateListView rebuild the list view around the
                    // grown list. This also hides the no-data panel when this is the first entry.
                    if (adapter != null) {
                        adapter = null;
                    }

                    // If getData has not run yet, the name is discarded but the popup still
                    // closes.
                    if (vaccinationsItemBOS != null)
                    {
                        vaccinationsItemBOS.add(new VaccinationsItemBO("Vaccine", name));
                        populateListView(vaccinationsItemBOS);

                        UserProfileFragment userProfileFragment = (UserProfileFragment) getParentFragment();
                        if (userProfileFragment != null)
                            userProfileFragment.enableSaveProfile();
                    }
                    popup.dismiss();
                }
                else
                {
                    AlertOP.showAlert(context, "", getString(R.string.add_vaccine_name));
                }
            }
        });
        // Tapping the title closes the popup without adding anything.
        tvTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                popup.dismiss();
            }
        });
    }

}
