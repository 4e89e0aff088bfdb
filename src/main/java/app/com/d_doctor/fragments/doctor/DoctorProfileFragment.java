package app.com.d_doctor.fragments.doctor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

/*
This Fragment class is used to display the doctor's details and open the edit profile screen
 */
public class DoctorProfileFragment extends ToolbarFragment implements View.OnClickListener{
    //views
    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;
    @BindView(R.id.tvName)
    CustomTextView tvName;
    @BindView(R.id.tvQulaification)
     CustomTextView tvQulaification;
    @BindView(R.id.tvExperience)
     CustomTextView tvExperience;
    @BindView(R.id.tvemail)
     CustomTextView tvemail;
    @BindView(R.id.tvPhone)
     CustomTextView tvPhone;
    @BindView(R.id.tvLocation)
    CustomTextView tvLocation;
    @BindView(R.id.tvBioDetails)
    CustomTextView tvBioDetails;

    //variable declarations

    public static final String ARG_TITLE = "title";
    Context context;
    UserBO userBO;
    // This function is used to create a new instance with empty arguments
    public static DoctorProfileFragment newInstance() {
        Bundle bundle = new Bundle();
        DoctorProfileFragment doctorProfileFragment = new DoctorProfileFragment();
        doctorProfileFragment.setArguments(bundle);
        return doctorProfileFragment;
    }
    //To initialize inflater to the current fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_profile, container, false);
        context = inflater.getContext();

        return view;
    }

    // Used to define fields and initial settings
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews(view);
        refreshToolbar();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) initViews(getView());
    }

    // Reads the stored user and shows the profile data
    private void initViews(View view) {
        // Re-read each time the view is created or shown again, so returning from the edit screen
        // shows the stored values.
        userBO = UserSharedPreference.readUserBO();
        setProfileData();
    }

    private void setProfileData() {
        // checking if the userBO is null or not. If not set the data to the UI Fields
        if (userBO != null) {
            ImageOP.setImageRounded(ivProfilePicture, userBO.getProfilePictureUrl(),
                    context, R.drawable.profilecirclewithicon);
            tvName.setText(userBO.getFullName());
            tvemail.setText(userBO.getEmail());
            tvPhone.setText(userBO.getPhone());
            // tvExperience is filled with the specialization value.
            tvExperience.setText(userBO.getSpecialization());
            tvLocation.setText(userBO.getCity());
            tvQulaification.setText(userBO.getLatestQualification());
            // A null bio shows the write_bio prompt; an empty string is shown as is.
            if (userBO.getBio() != null) {
                tvBioDetails.setText(userBO.getBio());
            } else {
                tvBioDetails.setText(getString(R.string.write_bio));
            }
        }
    }
    //To refresh and display the toolbar
    @Override
    public void refreshToolbar() {
        // The toolbar's edit icon is the only way from this screen to DoctorEditProfileFragment.
        ToolbarOp.refresh(getView(), context, getString(R.string.my_profile), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr(R.drawable.edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activities.gotoNextFragment(context, DoctorEditProfileFragment.newInstance());
            }
        }));
    }
    @Override
    public void onClick(View view) {

    }
}
