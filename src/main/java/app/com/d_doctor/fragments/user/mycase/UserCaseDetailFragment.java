/*
 * Shows one past case in detail. The case is a UserHistoryItemBO read from the fragment arguments
 * in onViewCreated. initViews turns its vaccinations, medical conditions and allergies into
 * bulleted text, lists its medications in a RecyclerView, and fills in the doctor's name,
 * qualification, specialization and picture, plus the appointment date. Views are bound before
 * initViews and setListeners run, because both use the bound fields. Each of the two buttons
 * converts the stored case into an Appointment and opens a further fragment; the two buttons pass
 * different flags.
 */
package app.com.d_doctor.fragments.user.mycase;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.adapters.UserCaseDetailsAdapter;
import app.com.d_doctor.fragments.doctor.DoctorCaseInfoFragment;
import app.com.d_doctor.fragments.user.pharmacy.RequestPurposeFragment;
import app.com.d_doctor.items.usereditprofilerequest.AllergiesRequestItemBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicalConditionsRequestBO;
import app.com.d_doctor.items.usereditprofilerequest.MedicationsRequestItemBO;
import app.com.d_doctor.items.usereditprofilerequest.VaccinationsRequestItemBO;
import app.com.d_doctor.items.userhistory.UserHistoryItemBO;
import app.com.d_doctor.utils.DateTimeOp;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.model.Appointment;
import com.google.gson.Gson;

import java.util.ArrayList;

public class UserCaseDetailFragment extends ToolbarFragment implements View.OnClickListener {
    Context context;
    /**
     * Bundle key under which newInstance stores the case and onViewCreated reads it back.
     */
    public static final String ARG_OBJ = "object";
    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;
    @BindView(R.id.tvName)
    CustomTextView tvName;
    @BindView(R.id.tvCurrentMedication)
    CustomTextView tvCurrentMedication;
    @BindView(R.id.tvVaccinationDetails)
    CustomTextView tvVaccinationDetails;
    @BindView(R.id.tvQualification)
    CustomTextView tvQualification;
    @BindView(R.id.tvexperience)
    CustomTextView tvexperience;
    @BindView(R.id.tvDate)
    CustomTextView tvDate;
    @BindView(R.id.tvBioDetails)
    CustomTextView tvBioDetails;
    @BindView(R.id.tvARDetails)
    CustomTextView tvARDetails;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    UserCaseDetailsAdapter userCaseDetailsAdapter;
    @BindView(R.id.btn_doctor_notes)
    CustomButton btn_doctor_notes;
    @BindView(R.id.btn_pres_attcment)
    CustomButton btn_pres_attcment;
    boolean typeView = false;
    /**
     * The case being shown. It is set from the arguments in onViewCreated, and onClick reads it
     * again for the JSON conversion.
     */
    UserHistoryItemBO userHistoryItemBO;

    /**
     * putParcelable needs a Parcelable, so the case travels in the arguments Bundle and is read
     * back when the view is created, not when the fragment is constructed.
     */
    public static UserCaseDetailFragment newInstance(UserHistoryItemBO userhistoryItemBO) {

        Bundle args = new Bundle();
        UserCaseDetailFragment fragment = new UserCaseDetailFragment();
        args.putParcelable(ARG_OBJ, userhistoryItemBO);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_case_details, container, false);
        // The inflater's context is kept for initViews, refreshToolbar, onClick and the adapter
        // setup.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen first, because initViews and setListeners read the view fields it
        // assigns.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            userHistoryItemBO = getArguments().getParcelable(ARG_OBJ);
            typeView = getArguments().getBoolean("TYPE");

        }
        // Any exception while filling the views is caught here, so the listeners and the toolbar
        // are still set up afterwards.
        try {
            initViews(view, userHistoryItemBO);
        } catch (Exception e) {

        }
        setListeners();
        refreshToolbar();
    }

    private void setListeners() {
        btn_doctor_notes.setOnClickListener(this);
        btn_pres_attcment.setOnClickListener(this);
    }

    /**
     * Each text section follows the same rule: a null or empty list shows the not_found string,
     * otherwise the names are joined. Everything runs inside one try. If the case itself is null,
     * or an earlier step throws, the views after that point keep their layout defaults.
     */
    private void initViews(View view, UserHistoryItemBO userHistoryItemBO) {
        try {

            ArrayList<VaccinationsRequestItemBO> vaccinationsRequestItemBOS = userHistoryItemBO.getVaccinationsRequestItemBOS();
            if (vaccinationsRequestItemBOS != null) {
                if (vaccinationsRequestItemBOS.size() > 0) {
                    // Only the first entry gets the bullet, and each later entry follows ",\n".
                    // For example, vaccination names A and B give "• A,\nB", shown on two lines.
                    String value = "• ";
                    for (int i = 0; i < vaccinationsRequestItemBOS.size(); i++) {
                        if (i == 0) {
                            value = value + vaccinationsRequestItemBOS.get(i).getVaccination_Name();
                        } else {
                            value = value + ",\n" + vaccinationsRequestItemBOS.get(i).getVaccination_Name();

                        }
                    }
                    tvVaccinationDetails.setText(value);
                } else {
                    tvVaccinationDetails.setText(getString(R.string.not_found));
                }

            } else {
                tvVaccinationDetails.setText(getString(R.string.not_found));
            }

            // Medical conditions go into tvBioDetails, joined in the same way.
            ArrayList<MedicalConditionsRequestBO> medicalConditionsRequestBOS = userHistoryItemBO.getMedicalConditionHistories();
            if (medicalConditionsRequestBOS != null) {
                if (medicalConditionsRequestBOS.size() > 0) {
                    String conditions = "• ";
                    for (int i = 0; i < medicalConditionsRequestBOS.size(); i++) {
                        if (i == 0) {
                            conditions = conditions + medicalConditionsRequestBOS.get(i).getCondition();
                        } else {
                            conditions = conditions + ",\n" + medicalConditionsRequestBOS.get(i).getCondition();
                        }

                    }
                    tvBioDetails.setText(conditions);
                } else {
                    tvBioDetails.setText(getString(R.string.not_found));
                }

            } else {
                tvBioDetails.setText(getString(R.string.not_found));
            }

            // Allergies go into tvARDetails, joined in the same way.
            ArrayList<AllergiesRequestItemBO> allergiesRequestItemBOS = userHistoryItemBO.getAllergiesRequestItemBOS();
            if (allergiesRequestItemBOS != null) {
                String allergies = "• ";
                if (allergiesRequestItemBOS.size() > 0) {
                    for (int i = 0; i < allergiesRequestItemBOS.size(); i++) {
                        if (i == 0) {
                            allergies = allergies + allergiesRequestItemBOS.get(i).getAllergy_Name();
                        } else {
                            allergies = allergies + ",\n" + allergiesRequestItemBOS.get(i).getAllergy_Name();
                        }

                    }
                    tvARDetails.setText(allergies);
                } else {
                    tvARDetails.setText(getString(R.string.not_found));
                }

            } else {
                tvARDetails.setText(getString(R.string.not_found));
            }


            // Medications have no not_found text. A null or empty list hides tvCurrentMedication,
            // and a non-empty list shows it and fills the RecyclerView through populateListView.
            ArrayList<MedicationsRequestItemBO> medicationsRequestItemBOS = userHistoryItemBO.getMedicationsRequestItemBOS();
            if (medicationsRequestItemBOS != null) {
                if (medicationsRequestItemBOS.size() > 0) {
                    tvCurrentMedication.setVisibility(View.VISIBLE);
                    populateListView(medicationsRequestItemBOS);
                } else {
                    tvCurrentMedication.setVisibility(View.GONE);
                }

            } else {
                tvCurrentMedication.setVisibility(View.GONE);
            }


            // Name, qualification, specialization and picture all come from the nested doctor
            // object. If that object is null, this line throws, the catch below takes over, and
            // these fields and the date stay unset.
            tvName.setText(userHistoryItemBO.getUserhistoryDoctorItemBO().getFullName());
            tvQualification.setText(userHistoryItemBO.getUserhistoryDoctorItemBO().getLatestQualification());
            tvexperience.setText(userHistoryItemBO.getUserhistoryDoctorItemBO().getSpecialization());
            ImageOP.setImageRounded(ivProfilePicture, userHistoryItemBO.getUserhistoryDoctorItemBO().getProfilePictureUrl(),
                    context, R.drawable.profilecirclewithicon);
            // Keeps only the text before the first "T". A server value of the form dateTtime
            // therefore becomes just its date part, which is then reformatted from the
            // Constants.dateformateServer pattern.
            String date = userHistoryItemBO.getAppointmentDateTime().split("T")[0];
            String formatedDate = DateTimeOp.convertDateforCase(context, date, Constants.dateformateServer);
            tvDate.setText(formatedDate);
        } catch (Exception e) {

        }
    }

    /**
     * Applies a dark toolbar titled with the case_details string, passing an empty
     * MenuItemImgOrStr and no further options.
     */
    @Override
    public void refreshToolbar() {
        ToolbarOp.refresh(getView(), context, getString(R.string.case_details), null,
                ToolbarOp.Theme.Dark, 0, null,
                new MenuItemImgOrStr("", null));
    }

    @Override
    public void onClick(View view) {
        // The case is converted into an Appointment through a JSON round trip
        switch (view.getId()) {
            // Opens RequestPurposeFragment with a null first argument, the converted appointment,
            // false and 2.
            case R.id.btn_doctor_notes:
                Gson gson = new Gson();
                // Gson copies only the JSON properties whose names match fields of Appointment.
                // Other case data is dropped, and unmatched Appointment fields keep their
                // defaults.
                Appointment appointment = gson.fromJson(new Gson().toJson(userHistoryItemBO).toString(), Appointment.class);
                Activities.gotoNextFragment(context, RequestPurposeFragment.newInstance(null,
                        appointment,
                        false, 2));
                break;
            // Uses the same conversion, then opens DoctorCaseInfoFragment with a null first
            // argument, the appointment and true.
            case R.id.btn_pres_attcment:
                Gson gson1 = new Gson();
                Appointment appointment1 = gson1.fromJson(new Gson().toJson(userHistoryItemBO).toString(), Appointment.class);
                Activities.gotoNextFragment(context, DoctorCaseInfoFragment.newInstance(null, appointment1, true));

                break;
        }
    }

    /**
     * The first call for each view builds and attaches the adapter, and later calls append to it. Here initViews
     * makes one call per view creation.
     */
    private void populateListView(ArrayList<MedicationsRequestItemBO> medicationsRequestItemBO) {
        if (medicationsRequestItemBO != null && medicationsRequestItemBO.size() > 0) {
            // The RecyclerView is checked as well as the field because the field outlives a view.
            // After the view is recreated, the old adapter is still held, but the new RecyclerView
            // has none.
            if (userCaseDetailsAdapter == null || recyclerView.getAdapter() == null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                userCaseDetailsAdapter
                        = new UserCaseDetailsAdapter(medicationsRequestItemBO, getContext(), recyclerView);
                recyclerView.setAdapter(userCaseDetailsAdapter);
                userCaseDetailsAdapter.setClickListener(new UserCaseDetailsAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View view, int position) {
                        int id = view.getId();

                    }
                });
            } else {
                // Appends the given list to the existing adapter, then calls setLoaded on it.
                userCaseDetailsAdapter.addItems(medicationsRequestItemBO);
                userCaseDetailsAdapter.setLoaded();
            }
        }
    }


}
