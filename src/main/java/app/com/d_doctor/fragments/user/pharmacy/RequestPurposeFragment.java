/*
 * Shows the details behind a pharmacy request or a prescription: a purpose or diagnosis text, a
 * symptoms or notes text, and a horizontal strip of images. newInstance packs a prescription item,
 * an appointment, a toolbar-title flag and an integer type into the arguments. onViewCreated reads
 * the type and, from it, decides which of the two objects to restore; populateData then fills the
 * views in one of three ways, and populateListView builds the image strip. The toolbar is titled
 * either request purpose or doctor notes according to the flag, is redrawn when the hidden state
 * changes, and is left alone while hidden.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.adapters.ImageListAdapter;
import app.com.d_doctor.fragments.FragmentSlideBar;
import app.com.d_doctor.items.ImageBO;
import app.com.d_doctor.items.userprescritions.DoctorPrescription;
import app.com.d_doctor.items.userprescritions.DoctorPrescriptionImages;
import app.com.d_doctor.items.userprescritions.PrescriptionsItemBO;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.model.AppDoctorPrescription;
import com.app.pubnubmodule.model.Appointment;
import com.app.pubnubmodule.model.AppointmentImages;

import java.util.ArrayList;

public class RequestPurposeFragment extends ToolbarFragment implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvpurposeTitle)
    CustomTextView tvpurposeTitle;
    @BindView(R.id.tvpurpose)
    CustomTextView tvpurpose;

    @BindView(R.id.tvSymptomsTitle)
    CustomTextView tvSymptomsTitle;

    @BindView(R.id.tvSymptoms)
    CustomTextView tvSymptoms;

    @BindView(R.id.llimageslist)
    LinearLayout llimageslist;

    /**
     * Restored from the arguments when the type is 0 or 1.
     */
    PrescriptionsItemBO prescriptionsItemBO;
    /**
     * Restored from the arguments when the type is 2, and populateData reads it only in that
     * branch.
     */
    Appointment appointment;
    /**
     * Reused across populateListView calls for as long as it is still the recycler's adapter.
     */
    ImageListAdapter imageListAdapter;
    private Context context;

    private boolean isHidden = false;
    boolean isRequestPurpose;
    /**
     * Type 0 reads purpose, symptoms and request images from the prescription item. Type 1 reads
     * diagnosis and prescriptions from that item's appointment. Type 2 reads them from the
     * appointment argument, and any other value fills nothing.
     */
    int mtype = 0;

    public static final String AGR_OBJ = "arg_obj";
    public static final String AGR_OBJ1 = "arg_obj1";

    public static final String AGR_IS_REQUEST_PURPOSE = "is_request_purpose";
    public static final String AGR_TYPE = "type";

    /**
     * Both objects are stored whatever the type, but only the one the type selects is read back.
     * In this class the boolean only picks the toolbar title.
     */
    public static RequestPurposeFragment newInstance(PrescriptionsItemBO prescriptionsItemBO, Appointment appointment, boolean isRequestPurpose, int type) {
        Bundle bundle = new Bundle();
        RequestPurposeFragment fragment = new RequestPurposeFragment();
        bundle.putParcelable(AGR_OBJ, prescriptionsItemBO);
        bundle.putParcelable(AGR_OBJ1, appointment);
        bundle.putBoolean(AGR_IS_REQUEST_PURPOSE, isRequestPurpose);
        bundle.putInt(AGR_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_purpose, container, false);
        context = inflater.getContext();

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Arguments must be read before initViews, because populateData branches on mtype and
        // reads the restored object.
        if (getArguments() != null) {
            mtype = getArguments().getInt(AGR_TYPE);
            isRequestPurpose = getArguments().getBoolean(AGR_IS_REQUEST_PURPOSE);

            if (mtype == 0  || mtype == 1) {
                prescriptionsItemBO = getArguments().getParcelable(AGR_OBJ);
            } else if (mtype == 2) {
                appointment = getArguments().getParcelable(AGR_OBJ1);

            }
        }

        initViews(view);
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before the refresh so that refreshToolbar sees the new state. Becoming hidden
        // leaves the toolbar untouched, and becoming visible redraws it.
        this.isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + this.isHidden);
        refreshToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            ToolbarOp.showToolbar(getView(), getActivity());
            ToolbarOp.refresh(getView(), getActivity(), isRequestPurpose ? getString(R.string.req_purpose) : getString(R.string.doctor_notes), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));
        }
    }

    private void initViews(View mainView) {
        populateData();
    }

    private void populateData() {
        // Any exception in the branches is caught and logged, which stops filling at that point
        // and keeps whatever text and visibility were already set.
        try {


            // populateListView ignores an empty array, so a branch that finds prescriptions but no
            // images leaves the strip container as it is.
            ArrayList<ImageBO> array = new ArrayList<>();
            if (mtype == 0 ) {
                tvpurposeTitle.setText(getString(R.string.purpose));

                // Each request image is added with its own position as its index, so three images
                // give indexes 0, 1 and 2. With no images, the whole image strip container is
                // hidden.
                if (prescriptionsItemBO.getPharmacyRequestImagesItemBOS() != null && prescriptionsItemBO.getPharmacyRequestImagesItemBOS().size() > 0) {
                    for (int i = 0; i < prescriptionsItemBO.getPharmacyRequestImagesItemBOS().size(); i++) {
                        array.add(new ImageBO(prescriptionsItemBO.getPharmacyRequestImagesItemBOS().get(i).getImageUrl(), i));
                    }
                    populateListView(array);
                } else {
                    llimageslist.setVisibility(View.GONE);
                }
                // In this branch the symptoms title keeps its layout text, and only a null
                // symptoms value hides both symptoms views.
                tvpurpose.setText(prescriptionsItemBO.getPurpose());
                if (prescriptionsItemBO.getSymptoms() != null) {
                    tvSymptoms.setText(prescriptionsItemBO.getSymptoms());
                } else {
                    tvSymptomsTitle.setVisibility(View.GONE);
                    tvSymptoms.setVisibility(View.GONE);
                }


            } else if (mtype == 1) {
                // Both symptoms views are made visible and retitled here, because this branch
                // reuses them for prescription notes.
                tvSymptomsTitle.setVisibility(View.VISIBLE);
                tvSymptoms.setVisibility(View.VISIBLE);
                tvpurposeTitle.setText(getString(R.string.diagnosis));
                tvSymptomsTitle.setText(getString(R.string.pres_notes));
                tvpurpose.setText(prescriptionsItemBO.getPrescAppointmentItemBO().getDiagnosis());
                // The notes text comes from the first prescription, while the images come from
                // every prescription: the first image of each one, all with index 0. For example,
                // three prescriptions where the second has no images give two entries.
                ArrayList<DoctorPrescription> prescriptionList = prescriptionsItemBO.getPrescAppointmentItemBO().getDoctorPrescriptionArrayList();
                if (prescriptionList != null && prescriptionList.size() > 0) {
                    tvSymptoms.setText(prescriptionList.get(0).getDoctorPrescription());
                    for (int k = 0; k < prescriptionList.size(); k++) {
                        ArrayList<DoctorPrescriptionImages> images = prescriptionList.get(k).getDoctorPrescriptionImages();
                        if (images != null && images.size() > 0) {
                            array.add(new ImageBO(images.get(0).getImageUrl(), 0));
                        }
                    }
                    populateListView(array);

                } else {
                    // With no prescriptions, the notes are blanked and the image strip container
                    // is hidden.
                    tvSymptoms.setText("");
                    llimageslist.setVisibility(View.GONE);
                }
            } else if (mtype == 2) {
                tvSymptomsTitle.setVisibility(View.VISIBLE);
                tvSymptoms.setVisibility(View.VISIBLE);
                tvpurposeTitle.setText(getString(R.string.diagnosis));
                tvSymptomsTitle.setText(getString(R.string.pres_notes));
                // Unlike type 1, this branch reads both the note and a single image from the first
                // prescription alone, so the strip gets at most one image.
                tvpurpose.setText(appointment.getDiagnosis());
                ArrayList<AppDoctorPrescription> prescriptionList = appointment.getAppDoctorPrescriptionArrayList();
                if (prescriptionList != null && prescriptionList.size() > 0) {
                    tvSymptoms.setText(prescriptionList.get(0).getPrescriptionNote());
                    ArrayList<AppointmentImages> appointmentImages = prescriptionList.get(0).getAppointmentImagesArrayList();
                    if (appointmentImages != null && appointmentImages.size() > 0) {
                        array.add(new ImageBO(appointmentImages.get(0).getImageUrl(), 0));
                    }
                    populateListView(array);
                } else {
                    tvSymptoms.setText("");
                    llimageslist.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "populateData: ", ex);
        }
    }


    @Override
    public void onClick(View view) {

        // A tap on the slide-menu id opens the side-menu fragment over the current activity.
        switch (view.getId()) {
            case R.id.ivSlideMenu:
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                break;
        }

    }

    /**
     * A null or empty list does nothing. The first non-empty call for a view creates the adapter
     * and sets a horizontal layout; later calls for the same view append to the existing adapter.
     */
    private void populateListView(ArrayList<ImageBO> list) {
        if (list != null && list.size() > 0) {
            // An adapter left over from an earlier view fails the identity check. A recreated
            // RecyclerView therefore gets a new adapter and layout manager instead of having items
            // appended to an adapter it no longer shows.
            if (imageListAdapter == null || recyclerView.getAdapter() != imageListAdapter) {
                imageListAdapter = new ImageListAdapter(list, getContext(), recyclerView);
                recyclerView.setAdapter(imageListAdapter);

                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

                imageListAdapter.setClickListener(new ImageListAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View view, int position) {

                    }
                });

            } else {
                imageListAdapter.addItems(list);
                imageListAdapter.setLoaded();
            }
        }
    }

}
