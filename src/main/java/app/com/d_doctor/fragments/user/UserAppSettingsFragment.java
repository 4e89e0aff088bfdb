/*
 * Runs the user's app settings screen: a notification switch, three payment rows that each show a
 * selection marker, and a row that opens a change-password popup. After the layout is bound,
 * initViews restores the switch and the marker from UserSharedPreference and only then attaches
 * listeners. Flipping the switch sends the new status to the server, and the user record is saved
 * locally only after a non-error response. The password popup checks its three fields in a fixed
 * order before posting them; a successful change closes the popup, navigates back and shows a
 * confirmation.
 */
package app.com.d_doctor.fragments.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zyyoona7.lib.EasyPopup;

import java.util.HashMap;

public class UserAppSettingsFragment extends ToolbarFragment implements View.OnClickListener {

    @BindView(R.id.llgoogleWallet)
    LinearLayout llgoogleWallet;
    @BindView(R.id.llApplePay)
    LinearLayout llApplePay;
    @BindView(R.id.llPayPal)
    LinearLayout llPayPal;
    @BindView(R.id.toggleNoti)
    SwitchCompat toggleNoti;
    @BindView(R.id.ivWalletSelection)
    ImageView ivWalletSelection;
    @BindView(R.id.ivAppleSlection)
    ImageView ivAppleSlection;
    @BindView(R.id.ivpaypalSelection)
    ImageView ivpaypalSelection;
    /**
     * Taken from the inflater in onCreateView and used by every listener and server callback, so
     * it is set before any of them can run.
     */
    Context context;
    @BindView(R.id.rl_passsword)
    RelativeLayout rl_passsword;
    /**
     * Read once in initViews; the notification callback changes this same object and saves it back
     * to preferences.
     */
    UserBO userBO;

    /**
     * The argument bundle is empty, and nothing in this class reads arguments.
     */
    public static UserAppSettingsFragment newInstance() {
        Bundle args = new Bundle();
        UserAppSettingsFragment fragment = new UserAppSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_app_settings, container, false);
        this.context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initViews, because it fills the @BindView fields that
        // initViews and setListeners read.
        ButterKnife.bind(this, view);
        initViews(view);
        refreshToolbar();
    }

    private void initViews(View v) {

        // Stored payment codes map to markers: 0 shows ivpaypalSelection, 1 shows
        // ivWalletSelection, and any other value (including 2, saved by llApplePay) shows
        // ivAppleSlection. Exactly one marker is visible in every branch.
        int savedPamentType = UserSharedPreference.readPaymentType();
        userBO = UserSharedPreference.readUserBO();
        // The switch is set before setListeners runs, so this setChecked does not reach the change
        // listener and starts no server call.
        if (userBO.isNotificationsOn()) {
            toggleNoti.setChecked(true);
        } else {
            toggleNoti.setChecked(false);
        }

        if (savedPamentType == 0) {
            ivpaypalSelection.setVisibility(View.VISIBLE);
            ivWalletSelection.setVisibility(View.INVISIBLE);
            ivAppleSlection.setVisibility(View.INVISIBLE);

        } else if (savedPamentType == 1) {
            ivWalletSelection.setVisibility(View.VISIBLE);
            ivpaypalSelection.setVisibility(View.INVISIBLE);
            ivAppleSlection.setVisibility(View.INVISIBLE);

        } else {
            ivAppleSlection.setVisibility(View.VISIBLE);
            ivWalletSelection.setVisibility(View.INVISIBLE);
            ivpaypalSelection.setVisibility(View.INVISIBLE);

        }
        // Attaching listeners last keeps the state restored above from counting as a user change.
        setListeners();
    }

    private void setListeners() {
        llApplePay.setOnClickListener(this);
        llgoogleWallet.setOnClickListener(this);
        llPayPal.setOnClickListener(this);
        rl_passsword.setOnClickListener(this);
        // Each change passes the new checked state to the server; if userBO is null, the change is
        // ignored.
        toggleNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (userBO != null) {

                        callNotificationStatusApi(context, true, userBO);
                    }
                } else {
                    if (userBO != null) {
                        callNotificationStatusApi(context, false, userBO);

                    }
                }
            }
        });

    }

    @Override
    public void refreshToolbar() {

        // Sets the toolbar title from app_setting, uses the dark theme, and supplies a menu item
        // with an empty string.
        ToolbarOp.refresh(getView(), context, getString(R.string.app_setting), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));

    }

    @Override
    public void onClick(View view) {
        // Each payment row shows its own marker, hides the other two, saves the code that
        // initViews reads back (llPayPal 0, llgoogleWallet 1, llApplePay 2), and shows the
        // later_implement message.
        switch (view.getId()) {
            case R.id.llApplePay:
                ivpaypalSelection.setVisibility(View.INVISIBLE);
                ivWalletSelection.setVisibility(View.INVISIBLE);
                ivAppleSlection.setVisibility(View.VISIBLE);
                UserSharedPreference.savePaymentType(2);
                SnackBarUtil.showSnackbar(context, getString(R.string.later_implement), false);
                break;
            case R.id.llPayPal:
                ivpaypalSelection.setVisibility(View.VISIBLE);
                ivWalletSelection.setVisibility(View.INVISIBLE);
                ivAppleSlection.setVisibility(View.INVISIBLE);
                UserSharedPreference.savePaymentType(0);
                SnackBarUtil.showSnackbar(context, getString(R.string.later_implement), false);

                break;
            case R.id.llgoogleWallet:
                ivpaypalSelection.setVisibility(View.INVISIBLE);
                ivWalletSelection.setVisibility(View.VISIBLE);
                ivAppleSlection.setVisibility(View.INVISIBLE);
                UserSharedPreference.savePaymentType(1);
                SnackBarUtil.showSnackbar(context, getString(R.string.later_implement), false);

                break;

            case R.id.rl_passsword:
                showPasswordDialoge(context);
                break;
        }
    }

    /**
     * Sends Status and Email with a bearer Authorization header. On an error result the server
     * message is shown in an alert and nothing is saved. On success with a non-null response the
     * flag is stored; a null taskItem is ignored, and exceptions are only printed.
     */
    private void callNotificationStatusApi(final Context context, final boolean status, final UserBO userBO) {
        String apiName = "";
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        // The token comes from a fresh read of the stored user, not from the userBO parameter.
        headers.put("Authorization", "bearer " + UserSharedPreference.readUserBO().getToken().getAccess_token());
        params.put("Status", status);
        params.put("Email", userBO.getEmail());

        new WebServicesVolleyTask(context, false, apiName, EnumUtils.ServiceName.UpdateNotificationStatus, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.UpdateNotificationStatus),
                EnumUtils.RequestMethod.GET, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));

                    } else {
                        try {
                            if (taskItem.getResponse() != null) {
                                // This is the only place the stored notification flag changes, so
                                // preferences follow what the server accepted. On an error the
                                // switch keeps its new position while the stored flag stays as it
                                // was.
                                userBO.setNotificationsOn(status);
                                UserSharedPreference.saveUserBO(userBO);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds an EasyPopup from dialoge_change_password with the background dimmed to 0.4 and focus
     * and outside touches enabled, then wires its close and save buttons.
     */
    public void showPasswordDialoge(final Context cotext) {
        final EasyPopup popup = new EasyPopup(getActivity())
                .setContentView(R.layout.dialoge_change_password)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();

        final CustomButton btnSave = (CustomButton) popup.getView(R.id.btnSave);
        ImageView btnCross = (ImageView) popup.getView(R.id.btn_cross);
        final CustomEditText edOldPass = (CustomEditText) popup.getView(R.id.edOldPassword);
        final CustomEditText edNewPass = (CustomEditText) popup.getView(R.id.ednewPassword);
        final CustomEditText edConfPass = (CustomEditText) popup.getView(R.id.edConfirmPass);
        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before dismissing, so it does not stay open over the
                // fragment.
                KeyboardOp.hide(cotext);
                popup.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Clears errors left by an earlier attempt before checking again.
                edOldPass.setError(null);
                edNewPass.setError(null);
                edConfPass.setError(null);
                String oldPassword = edOldPass.getText().toString();
                String newPassword = edNewPass.getText().toString();
                String confirmPassword = edConfPass.getText().toString();

                View focusView = null;
                boolean isError = false;

                // The checks run in order and stop at the first failure, which shows one alert and
                // focuses the matching field. Example: old "secret1" and new "SECRET1" pass both
                // length checks but fail the equalsIgnoreCase test as the same password. New
                // "abcdef12" with confirm "abcdef1" reaches the last check and fails as unmatched.
                // Confirm has no length check of its own, but it must equal new, which is at least
                // 6 characters.
                if (TextUtils.isEmpty(oldPassword)) {
                    focusView = edOldPass;
                    isError = true;
                    AlertOP.showAlert(cotext, "", getString(R.string.old_field_required));

                }else    if (oldPassword.length()<6){
                    focusView = edOldPass;
                    isError = true;
                    AlertOP.showAlert(cotext, "", getString(R.string.error_invalid_password));
                } else if (TextUtils.isEmpty(newPassword)) {
                    focusView = edNewPass;
                    isError = true;
                    AlertOP.showAlert(cotext, "", getString(R.string.new_field_required));

                } else  if (newPassword.length()<6){
                    focusView = edNewPass;
                    isError = true;
                    AlertOP.showAlert(cotext, "", getString(R.string.new_field_short));
                } else
                if (TextUtils.isEmpty(confirmPassword)) {
                    focusView = edConfPass;
                    isError = true;
                    AlertOP.showAlert(cotext, "", getString(R.string.conf_field_required));

                } else   if (oldPassword.equalsIgnoreCase(newPassword)) {
                    focusView = edOldPass;
                    isError = true;
                    AlertOP.showAlert(cotext, "", getString(R.string.password_same));

                } else if (!newPassword.equals(confirmPassword)) {
                    focusView = edConfPass;
                    isError = true;
                    AlertOP.showAlert(cotext, "", getString(R.string.password_ummatched));
                }

                if (isError) {
                    focusView.requestFocus();
                } else {
                    // Reached only when no check failed; the popup is passed on so the success
                    // callback can close it.
                    callChangePassword(oldPassword,newPassword,confirmPassword,popup);

                }
            }
        });

        // Centers the popup over this fragment's root view.
        popup.showAtLocation(getView(), Gravity.CENTER,0,0);

        popup.showAsDropDown();
    }

    /**
     * Posts OldPassword, NewPassword and ConfirmPassword with the header from
     * Utils.getAccessToken(). On an error the server message is shown and the popup stays open for
     * another attempt. On a non-null response the popup is dismissed, Activities.goBackFragment is
     * called with 2, and the password_changed message is shown.
     */
    private void callChangePassword(String oldpassword,String newPassword,String confPassword,final EasyPopup popup) {
        String apiName = "";
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", Utils.getAccessToken());
        params.put("OldPassword", oldpassword);
        params.put("NewPassword", newPassword);
        params.put("ConfirmPassword", confPassword);
        new WebServicesVolleyTask(context, true, apiName, EnumUtils.ServiceName.ChangePassword, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.ChangePassword),
                EnumUtils.RequestMethod.POST, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        try {
                            if (taskItem.getResponse() != null) {
                                // The popup is dismissed before navigating, so it does not remain
                                // on screen after the fragment leaves.
                                popup.dismiss();
                                Activities.goBackFragment(context,2);
                                SnackBarUtil.showSnackbar(context, getString(R.string.password_changed), false);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
