/*
 * Shows one prescription: a header with doctor or pharmacy details, a list of the prescription
 * lines, and buttons that open RequestPurposeFragment. The PrescriptionsItemBO arrives as a
 * Parcelable argument built by newInstance. onViewCreated binds the views, reads the arguments,
 * sets listeners and the toolbar, then fills the views in that order. When the prescription has an
 * appointment, the header shows the doctor; otherwise it shows the pharmacy and hides the
 * doctor-notes button.
 */
package app.com.d_doctor.fragments.user.pharmacy;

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

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.adapters.pharmacyadapters.MyPrescriptionDetailsAdapter;
import app.com.d_doctor.items.userprescritions.Pharmacy;
import app.com.d_doctor.items.userprescritions.PharmacyPrescription;
import app.com.d_doctor.items.userprescritions.PrescAppointmentItemBO;
import app.com.d_doctor.items.userprescritions.PrescriptionsItemBO;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class MyPrescriptionDetailFragment extends ToolbarFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the prescription for onViewCreated to read back.
     */
    public static final String ARG_OBJ = "arg_obj";
    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;
    @BindView(R.id.tvName)
    CustomTextView tvName;
    @BindView(R.id.tvQualification)
    CustomTextView tvQualification;
    @BindView(R.id.tvexperience)
    CustomTextView tvexperience;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_doctor_notes)
    CustomButton btn_doctor_notes;
    @BindView(R.id.btn_pres_attcment)
    CustomButton btn_pres_attcment;
    MyPrescriptionDetailsAdapter myPrescriptionDetailsAdapter;
    Context context;
    PrescriptionsItemBO prescriptionsItemBO;
    /**
     * Read from the "TYPE" argument. newInstance never sets that key, and getBoolean returns false
     * when it is absent.
     */
    boolean typeView = false;

    public MyPrescriptionDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The prescription must be Parcelable so the Bundle can hold it across fragment re-creation.
     */
    public static MyPrescriptionDetailFragment newInstance(PrescriptionsItemBO object) {
        Bundle args = new Bundle();
        MyPrescriptionDetailFragment fragment = new MyPrescriptionDetailFragment();
        args.putParcelable(ARG_OBJ, object);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_prescription_details, container, false);
        context = inflater.getContext();
        return view;
    }


    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setListeners and initViews, because both use the bound fields.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // Without arguments the prescription stays null, which initViews and onClick then use.
            prescriptionsItemBO = getArguments().getParcelable(ARG_OBJ);
            typeView = getArguments().getBoolean("TYPE");
        }
        setListeners();
        refreshToolbar();
        initViews(prescriptionsItemBO);

    }

    private void setListeners() {
        btn_doctor_notes.setOnClickListener(this);
        btn_pres_attcment.setOnClickListener(this);

    }

    private void initViews(PrescriptionsItemBO prescriptionsItemBO) {
        try {

            // With an appointment but no doctor, the header text and button visibility keep their
            // layout defaults.
            if (prescriptionsItemBO.getPrescAppointmentItemBO() != null) {
                PrescAppointmentItemBO prescAppointmentItemBO = prescriptionsItemBO.getPrescAppointmentItemBO();
                if (prescAppointmentItemBO.getUserPrescriptionDoctorItemBO() != null) {
                    btn_doctor_notes.setVisibility(View.VISIBLE);
                    btn_pres_attcment.setVisibility(View.VISIBLE);
                    tvName.setText(prescAppointmentItemBO.getUserPrescriptionDoctorItemBO().getFullName());
                    tvexperience.setText(prescAppointmentItemBO.getUserPrescriptionDoctorItemBO().getDepartment());
                    tvQualification.setText(prescAppointmentItemBO.getUserPrescriptionDoctorItemBO().getLatestQualification());
                    ImageOP.setImageRounded(ivProfilePicture, prescAppointmentItemBO.getUserPrescriptionDoctorItemBO().getProfilePictureUrl(), context, R.drawable.profilecirclewithicon);
                }
            } else {
                // Pharmacy branch: the country goes in the experience slot and the address in the
                // qualification slot. A missing pharmacy throws, the error is caught below, and
                // the list is still filled.
                Pharmacy pharmacy = prescriptionsItemBO.getPharmacy();
                tvName.setText(pharmacy.getName());
                tvexperience.setText(pharmacy.getCountry());
                tvQualification.setText(pharmacy.getAddress());
                ImageOP.setImageRounded(ivProfilePicture, pharmacy.getImageUrl(), context, R.drawable.profilecirclewithicon);
                btn_doctor_notes.setVisibility(View.GONE);
                btn_pres_attcment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (prescriptionsItemBO.getPharmacyPrescriptions() != null) {

            // Dropping the adapter makes populateListView build a fresh adapter instead of
            // appending to the old one.
            if (myPrescriptionDetailsAdapter != null)
                myPrescriptionDetailsAdapter = null;
            populateListView(prescriptionsItemBO.getPharmacyPrescriptions());


        }
    }

    @Override
    public void refreshToolbar() {
        // Sets the dark toolbar with the prescription-details title and an empty menu item.
        ToolbarOp.refresh(getView(), context, getString(R.string.prescription_details), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_doctor_notes:
                // Doctor notes open only when there is an appointment, with flag false and index
                // 1. The attachment button always opens, with true and 0.
                if (prescriptionsItemBO.getPrescAppointmentItemBO() != null) {

                    Activities.gotoNextFragment(context, RequestPurposeFragment.newInstance(prescriptionsItemBO, null, false, 1));
                }
                break;
            case R.id.btn_pres_attcment:
                Activities.gotoNextFragment(context, RequestPurposeFragment.newInstance(prescriptionsItemBO, null, true, 0));
                break;
        }
    }

    private void populateListView(final ArrayList<PharmacyPrescription> pharmacyPrescriptions) {
        if (pharmacyPrescriptions != null) {
            // A null or empty list leaves the RecyclerView untouched.
            if (pharmacyPrescriptions.size() > 0) {
                if (myPrescriptionDetailsAdapter == null) {
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    // The first fill sets up a vertical list and passes the pharmacy's delivery
                    // fee to the adapter. This needs getPharmacy() to be non-null even in the
                    // appointment case.
                    myPrescriptionDetailsAdapter = new MyPrescriptionDetailsAdapter(pharmacyPrescriptions, getContext(), recyclerView, prescriptionsItemBO.getPharmacy().getDeliveryFee());
                    recyclerView.setAdapter(myPrescriptionDetailsAdapter);
                    myPrescriptionDetailsAdapter.setClickListener(new MyPrescriptionDetailsAdapter.ClickListeners() {

                        @Override
                        public void onRowClick(View v, int position) {
                            switch (v.getId()) {
                            }
                        }

                    });
                } else {
                    // On later fills the lines are appended, and setLoaded marks the adapter's
                    // loading as finished.
                    myPrescriptionDetailsAdapter.addItems(pharmacyPrescriptions);
                    myPrescriptionDetailsAdapter.setLoaded();
                }
            }
        }
    }

}
