/*
 * Shows and edits a family member's medication list inside a parent MemberProfileFragment, where
 * each entry holds a medicine name and a duration. When the parent reports an edit, the member's
 * stored medications are copied into a local list and shown through MedicationAdapter. A bottom
 * popup adds an entry, with a date picker filling year, month and day, and each row's delete icon
 * removes one. After either change, setMedications rebuilds the request list, the parent receives
 * it through setMedication, and the parent is asked to enable saving.
 */
package app.com.d_doctor.fragments.user.memberprofile;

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
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.MedicationItemBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicationsRequestItemBO;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.Calendar;

public class MPMedicationFragment extends Fragment implements View.OnClickListener {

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
     * This is set to null before each populateListView call, so a fresh adapter bound to the
     * current list is created along with its delete handler.
     */
    MedicationAdapter adapter;
    Context context;
    private FamilyMemberItemBO familyMemberItemBO;
    private boolean isEditMember = false;
    /**
     * The host fragment, looked up in onViewCreated. It supplies the member being edited and
     * receives every list change.
     */
    MemberProfileFragment memberProfileFragment;
    /**
     * The one working list, shared by loading, adding, deleting and setMedications. It is created
     * in onViewCreated, so it is null before then.
     */
    ArrayList<MedicationItemBO> medicationItemBOS;

    /**
     * The arguments bundle is empty, because data comes only from the parent fragment.
     */
    public static MPMedicationFragment newInstance() {
        Bundle args = new Bundle();
        MPMedicationFragment fragment = new MPMedicationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This uses the same layout as MPMedicalConditionsFragment, so onViewCreated sets the
        // title and hides the description.
        View view = inflater.inflate(R.layout.user_profile_family_history, container, false);
        context = inflater.getContext();

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // This fragment needs a MemberProfileFragment parent. With no parent, the next line throws
        // NullPointerException, and any other parent type fails the cast.
        memberProfileFragment = (MemberProfileFragment) getParentFragment();
        isEditMember = memberProfileFragment.getIsMemberEdit();

        // The list must exist before initViews, because getData adds to this field instead of
        // building a new list.
        medicationItemBOS = new ArrayList<>();
        if (isEditMember) {
            familyMemberItemBO = memberProfileFragment.getFamilyMemberObject();
            initViews(view, familyMemberItemBO);
        }
        setListeners();
        tvHistory.setText(getString(R.string.medications));
        tvDesc.setVisibility(View.GONE);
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
     * Copies each stored request into a MedicationItemBO, passing the time period first and the
     * name second, the same order used when adding. It appends to the field and returns it, and a
     * null request list leaves the list as it was.
     */
    private ArrayList<MedicationItemBO> getData(FamilyMemberItemBO familyMemberItemBO) {
        if (familyMemberItemBO.getMedicationsRequestItemBOS() != null) {
            for (int i = 0; i < familyMemberItemBO.getMedicationsRequestItemBOS().size(); i++) {
                medicationItemBOS.add(new MedicationItemBO(familyMemberItemBO.getMedicationsRequestItemBOS().get(i).getTimePeriod(), familyMemberItemBO.getMedicationsRequestItemBOS().get(i).getMedicine_Name()));

            }
        }
        return medicationItemBOS;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btnAdd:
                showAddMedicinePopup();
                break;
        }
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

    /**
     * A non-empty list with no adapter gets a vertical layout, a new adapter and a delete handler,
     * while a null or empty list only shows the empty-state view. Every shown caller passes the
     * medicationItemBOS field, so removals in the handler change the fragment's own list.
     */
    private void populateListView(final ArrayList<MedicationItemBO> medicationItemBOS) {
        if (medicationItemBOS != null && medicationItemBOS.size() > 0) {
            if (adapter == null) {
                showNoresult(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                adapter = new MedicationAdapter(medicationItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(new MedicationAdapter.ClickListeners() {

                    @Override
                    public void onRowClick(View v, final int position) {
                        int viewId = v.getId();
                        switch (viewId) {
                            case R.id.ivDelete:
                                // After the removal the parent receives a rebuilt request list, so
                                // its medications no longer include the deleted row. Deleting the
                                // last row shows the empty-state view.
                                medicationItemBOS.remove(position);
                                showNoresult(medicationItemBOS.isEmpty());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                if (memberProfileFragment != null) {
                                    memberProfileFragment.setMedication(setMedications());
                                    memberProfileFragment.enableSaveProfile();
                                }
                                break;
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
     * Builds the request list the parent stores, with each id equal to its list position and the
     * name and duration copied across. Medicines A then B get ids 0 and 1, and deleting A
     * renumbers B to 0. The result is always a new list, empty if this runs before onViewCreated.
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

    /**
     * Opens a dimmed bottom popup for a medicine name and a date. Update validates and adds the
     * entry, the calendar row opens the picker, and a tap on the title closes the popup.
     */
    public void showAddMedicinePopup() {
        final EasyPopup mCirclePop = new EasyPopup(getActivity())
                .setContentView(R.layout.bs_add_single_medication)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();

        mCirclePop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        mCirclePop.showAsDropDown();

        final CustomTextView tvTitle = (CustomTextView) mCirclePop.getView(R.id.tvtitle);
        final CustomTextView tvYear = (CustomTextView) mCirclePop.getView(R.id.tvYear);
        final CustomTextView tvMonth = (CustomTextView) mCirclePop.getView(R.id.tvMonths);
        final CustomTextView tvDay = (CustomTextView) mCirclePop.getView(R.id.tvDays);
        final CustomEditText tvAddDisease = (CustomEditText) mCirclePop.getView(R.id.eddisease);
        LinearLayout llCalendarView = (LinearLayout) mCirclePop.getView(R.id.llCalenderView);
        CustomButton btnUpdate = (CustomButton) mCirclePop.getView(R.id.btnUpdate);

        tvTitle.setText(getString(R.string.add_medication));
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is checked after trimming but stored untrimmed. For the date, only the
                // day text is checked, because the picker fills year, month and day together.
                String name = tvAddDisease.getText().toString();
                if (TextUtils.isEmpty(name.trim())) {
                    AlertOP.showAlert(context, "", getString(R.string.add_medication_name));
                } else if (TextUtils.isEmpty(tvDay.getText().toString())) {
                    AlertOP.showAlert(context, "", getString(R.string.select_date));
                } else {
                    // Dropping the adapter makes populateListView rebuild it over the grown list.
                    if (adapter != null) {
                        adapter = null;
                    }


                    if (medicationItemBOS != null) {
                        try {

                            // The parts are joined without zero padding, so a picked month index
                            // of 2 with day 5 gives a duration ending in "-3-5".
                            String dur = tvYear.getText().toString() + "-" +
                                    tvMonth.getText().toString() + "-" +
                                    tvDay.getText().toString();
                            medicationItemBOS.add(new MedicationItemBO(dur, name));

                            populateListView(medicationItemBOS);
                            // The parent receives the whole rebuilt list, not only the new entry.
                            if (memberProfileFragment != null) {
                                memberProfileFragment.setMedication(setMedications());
                                memberProfileFragment.enableSaveProfile();
                            }
                            // The popup is dismissed only after the entry is stored, so on a
                            // validation alert it stays open.
                            mCirclePop.dismiss();
                        } catch (Exception ex) {
                        }

                    }



                }
            }

        });

        llCalendarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYearPicker(tvYear, tvMonth, tvDay);

            }
        });


        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCirclePop.dismiss();
            }
        });


    }

    /**
     * Opens a date picker that starts on the current day and is capped at it, so only today or
     * earlier can be chosen. The chosen date is written into the popup's three fields.
     */
    private void showYearPicker(final CustomTextView tvyear, final CustomTextView tvMonth, final CustomTextView tvDay) {

        final Calendar calendar = Calendar.getInstance();
        final Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                tvyear.setText(year + "");
                tvDay.setText(dayOfMonth + "");
                // monthOfYear is zero-based as in Calendar, hence the +1, so the first month shows
                // as 1.
                tvMonth.setText((monthOfYear + 1) + "");

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setAccentColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary)); // custom accent color
        datePickerDialog.setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        datePickerDialog.setOkColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        datePickerDialog.setMaxDate(now);

        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(getActivity().getFragmentManager(), "");
    }


}
