/*
 * Shows the case details of either a chat appointment or a doctor prescription, chosen by a flag
 * passed in the argument bundle. newInstance stores both objects and the flag. onViewCreated binds
 * the views and reads back only the object the flag selects. initViews then fills the text fields
 * and, when images exist, hands them to a horizontal image list. The same flag picks the toolbar
 * title in refreshToolbar; in the prescription case it also hides the symptom fields and retitles
 * the purpose field as prescription notes. onHiddenChanged records visibility so the toolbar is
 * redrawn only while the fragment is shown.
 */
package app.com.d_doctor.fragments.doctor;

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
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.model.AppDoctorPrescription;
import com.app.pubnubmodule.model.Appointment;

import java.util.ArrayList;

public class DoctorCaseInfoFragment extends ToolbarFragment implements View.OnClickListener {
    private Context context;


    @BindView(R.id.tvPurpose)
    CustomTextView tvPurpose;

    @BindView(R.id.tvPurposeTitle)
    CustomTextView tvPurposeTitle;

    @BindView(R.id.tvSymptomsTitle)
    CustomTextView tvSymptomsTitle;

    @BindView(R.id.tvSymptoms)
    CustomTextView tvSymptoms;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.llimageslist)
    LinearLayout llimageslist;

    /**
     * Argument keys: AGR_OBJ holds the prescription, AGR_OBJ1 the appointment, and
     * AGR_IS_FROM_CHAT the flag that decides which of the two is read.
     */
    public static final String AGR_OBJ = "arg_obj";
    public static final String AGR_OBJ1 = "arg_obj1";
    public static final String AGR_IS_FROM_CHAT = "is_from_chat";
    AppDoctorPrescription appDoctorPrescription;
    Appointment appointment;
    ImageListAdapter imageListAdapter;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Mirrors the last onHiddenChanged value; refreshToolbar does nothing while it is true.
     */
    private boolean isHidden = false;
    boolean isFromChat = false;

    public static DoctorCaseInfoFragment newInstance(AppDoctorPrescription appDoctorPrescription,
                                                     Appointment appointment,
                                                     boolean isFromChat) {
        Bundle bundle = new Bundle();
        DoctorCaseInfoFragment doctorCaseInfoFragment = new DoctorCaseInfoFragment();


        // Both objects go into the bundle, but onViewCreated reads only the one matching
        // isFromChat, so the other may be null.
        bundle.putParcelable(AGR_OBJ, appDoctorPrescription);
        bundle.putParcelable(AGR_OBJ1, appointment);
        bundle.putBoolean(AGR_IS_FROM_CHAT, isFromChat);
        doctorCaseInfoFragment.setArguments(bundle);
        return doctorCaseInfoFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_case, container, false);
        context = inflater.getContext();
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getArguments() != null)
        {
            // A missing flag reads as false, which selects the prescription branch. With no
            // arguments at all, isFromChat stays false and appDoctorPrescription stays null, so
            // initViews leaves every view as inflated.
            isFromChat = getArguments().getBoolean(AGR_IS_FROM_CHAT);
            if (isFromChat)
            appointment = getArguments().getParcelable(AGR_OBJ1);
            else
            appDoctorPrescription = getArguments().getParcelable(AGR_OBJ);
        }
        // Must run after ButterKnife.bind and after the arguments are read, since initViews writes
        // to the bound views and branches on isFromChat.
        initViews(view);
        Log.i(TAG, "onViewCreated: ");
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before refreshToolbar runs, because refreshToolbar reads it to skip the redraw
        // while hidden.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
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
            // The title is the requested-purpose string in the chat case and the doctor-notes
            // string otherwise, with an empty menu item.
            ToolbarOp.refresh(getView(), getActivity(), isFromChat ? getString(R.string.req_purpose) :getString(R.string.doctor_notes), null, ToolbarOp.Theme.Dark,
                    0, null,
                    new MenuItemImgOrStr("", null));
        }
    }

    private void initViews(View view) {
        // Each image URL becomes an ImageBO tagged with its index in the source list; for example,
        // three appointment images give items with positions 0, 1 and 2.
        ArrayList<ImageBO> imageBOS = new ArrayList<>();
        if (isFromChat)
        {
            tvPurpose.setText(appointment.getPurpose());
            tvSymptoms.setText(appointment.getSymptoms());
            if (appointment.getAppointmentImages()!=null && appointment.getAppointmentImages().size()>0)
            {
                for (int i = 0 ; i<appointment.getAppointmentImages().size(); i++)
                {
                    imageBOS.add(new ImageBO(appointment.getAppointmentImages().get(i).getImageUrl(),i));
                }
                populateListView(imageBOS);
            }
            else llimageslist.setVisibility(View.GONE);
        }
        else
        {
            // A null prescription leaves every view as inflated.
            if (appDoctorPrescription!=null)
            {
                if (appDoctorPrescription.getAppointmentImagesArrayList()!=null &&
                        appDoctorPrescription.getAppointmentImagesArrayList().size()>0)
                {
                    for (int i = 0 ; i<appDoctorPrescription.getAppointmentImagesArrayList().size(); i++)
                    {
                        imageBOS.add(new ImageBO(appDoctorPrescription.getAppointmentImagesArrayList().get(i).getImageUrl(),i));
                    }
                    populateListView(imageBOS);
                }
                // The purpose field is reused for the prescription note: the symptom views are
                // hidden and the title is swapped. In this branch the image section keeps its
                // visibility even when there are no images, unlike the chat branch.
                tvSymptoms.setVisibility(View.GONE);
                tvSymptomsTitle.setVisibility(View.GONE);
                tvPurposeTitle.setText(getString(R.string.pres_notes));

                tvPurpose.setText(appDoctorPrescription.getPrescriptionNote());

            }
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSlideMenu:
                // Only the slide-menu id is handled; clicks on any other view fall through the
                // switch with no effect.
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                break;
        }
    }


    /**
     * A null or empty list is ignored. The first call for a view creates a horizontal adapter;
     * later calls append to it instead.
     */
    private void populateListView(final ArrayList<ImageBO> imageBOS) {
        if (imageBOS != null && imageBOS.size() > 0) {
            // Comparing with recyclerView.getAdapter() also catches a recreated view. The field
            // can still hold the old adapter while the new RecyclerView has none, and then a fresh
            // adapter is built instead of appending to a detached one.
            if (imageListAdapter == null || recyclerView.getAdapter() != imageListAdapter) {
                imageListAdapter = new ImageListAdapter(imageBOS, getContext(), recyclerView);
                recyclerView.setAdapter(imageListAdapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

                // Row taps are accepted but trigger no action.
                imageListAdapter.setClickListener(new ImageListAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View clickedViews, int selectedItemPosition) {

                    }
                });
            } else {
                imageListAdapter.addItems(imageBOS);
                imageListAdapter.setLoaded();
            }
        }
    }


}
