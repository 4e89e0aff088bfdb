/*
 * Shows the stored user's medications, each a name plus a date, as a list inside the parent
 * profile fragment. The user can add one through a bottom popup and delete one from its row.
 * onViewCreated binds the views, reads the stored user, builds medicationItemBOS and passes that
 * same list to populateListView, which creates the adapter over it. The add popup gets a date from
 * a picker dialog, joins it into a year-month-day string and appends a new item. After each add or
 * delete, setMedications rebuilds the request list, setMedication pushes it to the parent, and the
 * parent's save action is enabled.
 */
package app.com.d_doctor.fragments.user.userprofile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import app.com.d_doctor.adapters.userprofileadapters.MedicationAdapter;
import app.com.d_doctor.items.MedicationItemBO;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicationsRequestItemBO;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.Calendar;

public class UPMedicationFragment extends Fragment implements View.OnClickListener {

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
     * Parent profile fragment, cast from getParentFragment. It is null without a parent, and each
     * use checks for that.
     */
    UserProfileFragment userProfileFragment;
    Context context;


    /**
     * Working list, replaced by getData on each view creation and shared by reference with the
     * adapter, the delete listener and the add popup.
     */
    ArrayList<MedicationItemBO> medicationItemBOS;
    MedicationAdapter adapter;

    /**
     * The argument bundle stays empty; data comes from the stored user instead.
     */
    public static UPMedicationFragment newInstance() {
        Bundle args = new Bundle();
        UPMedicationFragment fragment = new UPMedicationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A generic history layout; initViews retitles it and hides the description view.
        View view = inflater.inflate(R.layout.user_profile_family_history, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initViews, which reads them.
        ButterKnife.bind(this, view);
        UserBO userBO = UserSharedPreference.readUserBO();
        userProfileFragment = (UserProfileFragment) getParentFragment();
        initViews(view, userBO);
        setListeners();
    }

    private void setListeners() {
        btnAdd.setOnClickListener(this);
    }

    private void initViews(View view, UserBO userBO) {
        tvHistory.setText(getString(R.string.medications));
        tvDesc.setVisibility(View.GONE);
        // Dropping any old adapter makes populateListView create a new one for the newly created
        // RecyclerView.
        if (adapter != null) {
            adapter = null;
        }
        populateListView(getData(userBO));
    }

    /**
     * Copies the user's saved medications into items. The time period goes in as the first
     * constructor argument and the medicine name as the second, and setMedications reads them back
     * with getDuration and getName. A null source list leaves the list empty.
     */
    private ArrayList<MedicationItemBO> getData(UserBO userBO) {
        medicationItemBOS = new ArrayList<>();
        if (userBO.getMedicationsRequestItemBOS() != null) {
            for (int i = 0; i < userBO.getMedicationsRequestItemBOS().size(); i++) {
                medicationItemBOS.add(new MedicationItemBO(userBO.getMedicationsRequestItemBOS().get(i).getTimePeriod(), userBO.getMedicationsRequestItemBOS().get(i).getMedicine_Name()));
            }
        }

        return medicationItemBOS;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                showAddMedicinePopup();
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
     * With a non-empty list and no adapter, this hides the no-data view, sets a vertical layout
     * and builds the adapter over this same list. An existing adapter instead receives the list
     * through addItems and setLoaded, and a null or empty list shows the no-data view.
     */
    private void populateListView(final ArrayList<MedicationItemBO> medicationItemBOS) {

        if (medicationItemBOS != null && medicationItemBOS.size() > 0) {
            if (adapter == null) {
                showNoresult(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                adapter = new MedicationAdapter(medicationItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(new MedicationAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View view, int position) {
                        // Only delete-icon taps act. The no-data view follows the list's emptiness
                        // both ways. The parent is handed the rebuilt request list before save is
                        // enabled, so its copy reflects the removal.
                        if (view.getId() == R.id.ivDelete) {
                            medicationItemBOS.remove(position);
                            showNoresult(medicationItemBOS.isEmpty());
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (userProfileFragment != null) {
                                userProfileFragment.setMedication(setMedications());
                                userProfileFragment.enableSaveProfile();
                            }

                        }
                    }
                });
            } else {
                adapter.addItems(medicationItemBOS);
                adapter.setLoaded();
            }
        } else {
            showNoresult(true);
        }
    }

    /**
     * Each item becomes a request object with its index as id, its name as medicine name and its
     * duration as time period. For example, two items give ids 0 and 1, so ids shift down after a
     * delete. The result is empty before any data is loaded.
     */
    public ArrayList<MedicationsRequestItemBO> setMedications() {
        ArrayList<MedicationsRequestItemBO> medicationsRequestItemBOS = new ArrayList<>();
        if (medicationItemBOS != null) {
            for (int i = 0; i < medicationItemBOS.size(); i++) {
                MedicationsRequestItemBO medicationsRequestItemBO = new MedicationsRequestItemBO();
                medicationsRequestItemBO.setId(i);
                medicationsRequestItemBO.setMedicine_Name(medicationItemBOS.get(i).getName());
                medicationsRequestItemBO.setTimePeriod(medicationItemBOS.get(i).getDuration());
                medicationsRequestItemBOS.add(medicationsRequestItemBO);
            }
        }
        return medicationsRequestItemBOS;
    }

    public void showAddMedicinePopup() {

        // Builds a dimmed popup with a name field and a date row and shows it at the bottom of
        // this fragment's view.
        final EasyPopup addMedicationPopup = new EasyPopup(getActivity())
                .setContentView(R.layout.bs_add_single_medication)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        addMedicationPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        addMedicationPopup.showAsDropDown();
        CustomTextView tvTitle = (CustomTextView) addMedicationPopup.getView(R.id.tvtitle);
        final CustomTextView tvYear = (CustomTextView) addMedicationPopup.getView(R.id.tvYear);
        final CustomTextView tvMonth = (CustomTextView) addMedicationPopup.getView(R.id.tvMonths);
        final CustomTextView tvDay = (CustomTextView) addMedicationPopup.getView(R.id.tvDays);
        final CustomEditText tvAddDisease = (CustomEditText) addMedicationPopup.getView(R.id.eddisease);
        final LinearLayout llCalenderView = (LinearLayout) addMedicationPopup.getView(R.id.llCalenderView);
        CustomButton btnUpdate = (CustomButton) addMedicationPopup.getView(R.id.btnUpdate);
        tvTitle.setText(getString(R.string.add_medication));
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currMedication = tvAddDisease.getText().toString();
                // Checks run in order: a blank name alerts first, then a blank day. Only the day
                // view is checked because onDateSet fills the year, month and day together.
                if (TextUtils.isEmpty(currMedication.trim())) {
                    AlertOP.showAlert(context, "", getString(R.string.add_medication_name));
                } else if (TextUtils.isEmpty(tvDay.getText().toString().trim())) {
                    AlertOP.showAlert(context, "", getString(R.string.select_date));
                } else {
                    // Clearing the adapter makes populateListView rebuild it over the grown list,
                    // which also hides the no-data view for a first entry.
                    if (adapter != null) {
                        adapter = null;
                    }
                    if (medicationItemBOS != null) {
                        try {
                            // Joins the three picked texts with dashes and no zero padding. For
                            // example, day 7 of the fifth month gives a string that ends in -5-7
                            // after the year.
                            String currDate = tvYear.getText().toString() + "-" + tvMonth.getText().toString() + "-" + tvDay.getText().toString();
                            medicationItemBOS.add(new MedicationItemBO(currDate, currMedication));
                            populateListView(medicationItemBOS);
                            if (userProfileFragment != null) {
                                userProfileFragment.setMedication(setMedications());
                                userProfileFragment.enableSaveProfile();
                            }

                            // Reached only when the steps above finish; otherwise the popup stays
                            // open.
                            addMedicationPopup.dismiss();
                        } catch (Exception e) {

                        }
                    }

                }

            }
        });
        // Tapping the date row opens the picker, which writes into this popup's year, month and
        // day views.
        llCalenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYearPicker(tvYear, tvMonth, tvDay);
            }
        });
        // Tapping the title closes the popup without adding anything.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMedicationPopup.dismiss();
            }
        });

    }

    /**
     * Opens a date picker that starts on today and is capped at the current moment. When a date is
     * set, it writes year, day and month into the given views. The picker's month is zero-based,
     * so 1 is added: monthOfYear 4 is shown as 5.
     */
    private void showYearPicker(final CustomTextView tvyear, final CustomTextView tvMonth, final CustomTextView tvDay) {
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar maxDate = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        tvyear.setText(year + "");
                        tvDay.setText(dayOfMonth + "");
                        tvMonth.setText((monthOfYear + 1) + "");

                    }
                },
                year, month, day
        );
        // Accent, cancel and OK colours all use the app's primary colour.
        dpd.setAccentColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dpd.setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        dpd.setOkColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        // No dates after today can be picked
        dpd.setMaxDate(maxDate);
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        // Shown through the activity's platform fragment manager with an empty tag.
        dpd.show(getActivity().getFragmentManager(), "");
    }
}
