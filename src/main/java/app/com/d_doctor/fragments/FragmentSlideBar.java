/*
 * Side menu for both user and doctor accounts. On view creation it reads the stored user, decides
 * from the sign-in type whether the account is a user, fills the profile header and shows either
 * the Receipt or the Wallet entry. Each menu click records a selection index and navigates to the
 * matching fragment or back. Logout asks for confirmation, fires a logout request with the stored
 * token, clears cached preferences and restarts at the login screen on a new task.
 */
package app.com.d_doctor.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.LoginActivity;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.fragments.doctor.DoctorProfileFragment;
import app.com.d_doctor.fragments.user.UserAppSettingsFragment;
import app.com.d_doctor.fragments.user.UserFeedbackFragment;
import app.com.d_doctor.fragments.user.userprofile.UserProfileFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.SharedPref;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

public class FragmentSlideBar extends ToolbarFragment implements View.OnClickListener {


    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.tvHome)
    CustomTextView tvHome;

    @BindView(R.id.tvWallet)
    CustomTextView tvWallet;
    @BindView(R.id.tvPrivacyPolicy)
    CustomTextView tvPrivacyPolicy;
    @BindView(R.id.tvTerms)
    CustomTextView tvTerms;

    @BindView(R.id.tvAboutApp)
    CustomTextView tvAboutApp;

    @BindView(R.id.ivLogout)
    ImageView ivLogout;

    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;

    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;
    @BindView(R.id.tvProfile)
    CustomTextView tvProfile;

    @BindView(R.id.tvRecept)
    CustomTextView tvRecept;

    @BindView(R.id.tvAppsettings)
    CustomTextView tvAppsettings;

    @BindView(R.id.tvRateApp)
    CustomTextView tvRateApp;

    /**
     * Index of the highlighted menu entry, using the order in selectionType: 0 Home, 1 Profile, 2
     * Wallet, 3 Privacy, 4 Terms, 5 About, 6 Receipt, 7 Settings, 8 Rate.
     */
    int selectedIndex=0;
    private Context context;
    private String TAG = this.getClass().getSimpleName();
    private boolean isHidden = false;
    /**
     * True only when a user is stored and its sign-in type is 0. It chooses Receipt over Wallet
     * and the user profile over the doctor profile.
     */
    private boolean isUser = false;


    public static FragmentSlideBar newInstance() {
        Bundle bundle = new Bundle();
        FragmentSlideBar fragment = new FragmentSlideBar();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_slidebar, container, false);
        // The inflater's context is kept for image loading, navigation and dialogs later on.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        UserBO userBO = UserSharedPreference.readUserBO();
        // With no stored user, isUser is false, so the profile click opens the doctor profile.
        isUser = userBO != null && userBO.getSignInType() == 0;
        initViews(view, userBO);
        Log.i(TAG, "onViewCreated: ");
    }


    private void initViews(View view, UserBO bo) {
        // With no stored user, the header and the Wallet and Receipt visibility stay as the layout
        // defines them.
        if (bo != null) {
            setProfileData(bo);
        }
        setListeners();
        // selectionType is called only here, so a click changes selectedIndex but the highlight
        // catches up only when this view is created again.
        selectionType(selectedIndex);

    }


    private void setProfileData(UserBO bo) {
        // Exactly one of Receipt and Wallet is shown; both open WalletFragment.
        if (isUser) {
            tvRecept.setVisibility(View.VISIBLE);
            tvWallet.setVisibility(View.GONE);

        } else {
            tvWallet.setVisibility(View.VISIBLE);
            tvRecept.setVisibility(View.GONE);
        }
        // The rounded profile image falls back to the user placeholder drawable.
        ImageOP.setImageRounded(ivProfilePicture, bo.getProfilePictureUrl(), context, R.drawable.user_placeholder);
        tvTitle.setText(bo.getFullName());

    }

    /**
     * Marks exactly one entry as selected when the index is 0 to 8; any other value selects none.
     * For example, 3 selects only tvPrivacyPolicy.
     */
    private void selectionType(int selectedIndex) {
        tvHome.setSelected(selectedIndex==0);
        tvProfile.setSelected(selectedIndex==1);
        tvWallet.setSelected(selectedIndex==2);
        tvPrivacyPolicy.setSelected(selectedIndex==3);
        tvTerms.setSelected(selectedIndex==4);
        tvAboutApp.setSelected(selectedIndex==5);
        tvRecept.setSelected(selectedIndex==6);
        tvAppsettings.setSelected(selectedIndex==7);
        tvRateApp.setSelected(selectedIndex==8);
    }

    private void setListeners() {
        ivClose.setOnClickListener(this);
        ivLogout.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        tvProfile.setOnClickListener(this);
        tvWallet.setOnClickListener(this);
        tvAboutApp.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvRecept.setOnClickListener(this);
        tvAppsettings.setOnClickListener(this);
        tvRateApp.setOnClickListener(this);

    }


    @Override
    public void refreshToolbar() {
        // The menu hides the activity toolbar while it is shown.
        ToolbarOp.hideToolbar(getView(), getActivity());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // Close and Home both step back one fragment; Close passes the activity and Home
                // the saved context.
                Activities.goBackFragment(getActivity(), 1);
                break;
            case R.id.ivLogout:
                logoutDialog();
                break;
            case R.id.tvHome:
                selectedIndex=0;
                Activities.goBackFragment(context, 1);
                break;
            case R.id.tvWallet:
            case R.id.tvRecept:
                // Both entries open the wallet screen and record different indices: tvWallet gives
                // 2 and tvRecept gives 6.
                selectedIndex=view.getId()==R.id.tvWallet?2:6;
                Activities.gotoNextFragment(context, WalletFragment.newInstance());
                break;
            case R.id.tvProfile:
                selectedIndex=1;
                if (isUser) {
                    Activities.gotoNextFragment(context, UserProfileFragment.newInstance());
                } else {
                    Activities.gotoNextFragment(context, DoctorProfileFragment.newInstance());
                }
                break;
            case R.id.tvTerms:
                selectedIndex=4;
                // When no app settings are stored, this click does nothing except change
                // selectedIndex. The same holds for About and Privacy.
                if (UserSharedPreference.readAppSettingsBO() != null)
                    Activities.gotoNextFragment(context, ContentFragment.newInstance(getString(R.string.terms), UserSharedPreference.readAppSettingsBO().getTermsConditions()));
                break;

            case R.id.tvAboutApp:
                selectedIndex=5;
                if (UserSharedPreference.readAppSettingsBO() != null)
                    Activities.gotoNextFragment(context, ContentFragment.newInstance(getString(R.string.about_app), UserSharedPreference.readAppSettingsBO().getAboutUs()));
                break;

            case R.id.tvPrivacyPolicy:
                selectedIndex=3;
                if (UserSharedPreference.readAppSettingsBO() != null)
                    Activities.gotoNextFragment(context, ContentFragment.newInstance(getString(R.string.privacy), UserSharedPreference.readAppSettingsBO().getPrivacyPolicy()));
                break;

            case R.id.tvAppsettings:
                selectedIndex=7;
                Activities.gotoNextFragment(context, UserAppSettingsFragment.newInstance());
                break;

            case R.id.tvRateApp:
                selectedIndex=8;
                // The feedback screen is opened with fixed arguments.
                Activities.gotoNextFragment(context, UserFeedbackFragment.newInstance(false, "", true));
                break;

            default:
                break;
        }
    }

    /**
     * Posts a logout request with no body parameters and a bearer header. The response is not
     * awaited and not used, so the caller continues at once.
     */
    private void callLogoutApi(String token, Context context) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap headers = new HashMap<>();
        headers.put("Authorization", "bearer " + token);
        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.Logout, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.Logout), EnumUtils.RequestMethod.POST, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null && !taskItem.isError())
                    try {
                        taskItem.getResponse();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    private void logoutDialog() {
        // Only the positive button has a listener; choosing no closes the dialog without logging
        // out.
        AlertOP.showAlert(context, "", getString(R.string.logout_dialog), -1, R.color.black, getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The token must be read before clearCache removes the stored user. If no user
                    // or token is stored, the API call is skipped.
                    UserBO userBO = UserSharedPreference.readUserBO();
                    if (userBO != null && userBO.getToken() != null)
                        callLogoutApi(userBO.getToken().getAccess_token(), context);
                    // The request already holds the token, so clearing the cache now does not
                    // affect the pending call.
                    SharedPref.clearCache();
                    // NEW_TASK with CLEAR_TASK discards the current back stack, so the back button
                    // cannot return to a logged-in screen; finish also closes the hosting
                    // activity.
                    startActivity(new Intent(getActivity(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    getActivity().finish();
                } catch (Exception e) {

                }
            }
        });
    }


}
