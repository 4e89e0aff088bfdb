/*
 * Login screen: it checks the email and password, makes sure the app settings are cached, posts
 * the credentials and opens a screen chosen from the reply. onCreate fetches the settings in the
 * background with islogin false, so success only stores them. submitLogin calls the login service
 * directly if settings are already saved. Otherwise it fetches them first with islogin true, and
 * the login runs from that callback. All shared state passes through UserSharedPreference: the
 * settings, the logged-in flag, the token and the user object.
 */
package app.com.d_doctor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import app.com.d_doctor.R;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.AppSettingBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.tasks.WebServicesIonTask;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.StringValidations;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btLogin)
    CustomButton btLogin;
    @BindView(R.id.btsignup)
    CustomButton btsignup;
    @BindView(R.id.emailWrapper)
    TextInputLayout emailWrapper;
    @BindView(R.id.passwordWrapper)
    TextInputLayout passwordWrapper;
    @BindView(R.id.tvForgotPassword)
    CustomTextView tvForgotPassword;

    /**
     * This activity, set in onCreate. It is used by the alert, keyboard and request helpers, and
     * as the start point for the screens opened from here.
     */
    Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);

        getWindow().
                setSoftInputMode
                        (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = LoginActivity.this;
        setListeners();
        // Empty credentials are passed because islogin is false and they are never used. A server
        // error response still shows an alert here, but a parse failure does not.
        callAppSettings(context, "", "", false);
    }

    private void setListeners() {
        btLogin.setOnClickListener(this);
        btsignup.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three registered views each map to one case: the login button, the signup button and
        // the forgot-password link.
        switch (v.getId()) {
            case R.id.btLogin:
                submitLogin();
                break;
            case R.id.btsignup:
                startActivity(new Intent(context, ChooseSignupActivity.class));
                break;
            case R.id.tvForgotPassword:
                startActivity(new Intent(context, ForgotPaswordActivity.class));
                break;
        }
    }

    /**
     * Both fields are emptied each time the screen becomes visible, including on return from the
     * signup or forgot-password screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        emailWrapper.getEditText().setText("");
        passwordWrapper.getEditText().setText("");
    }

    /**
     * Old errors are cleared first so that only this check's results show. For example, an empty
     * email and empty password mark both fields. "abc" with a password marks only the email field
     * if isEmailValid rejects it. Both values are trimmed, so a password made only of spaces
     * counts as empty.
     */
    private void submitLogin() {
        boolean iserror = false;
        emailWrapper.setErrorEnabled(true);
        passwordWrapper.setErrorEnabled(true);
        // Clears any earlier errors before checking again.
        emailWrapper.setError(null);
        passwordWrapper.setError(null);
        String email = emailWrapper.getEditText().getText().toString().trim();
        String password = passwordWrapper.getEditText().getText().toString().trim();
        if (email.isEmpty()) {
            emailWrapper.setError(getString(R.string.textfield_error));
            iserror = true;
        }

        if (!email.isEmpty() && !StringValidations.isEmailValid(email)) {
            emailWrapper.setError(getString(R.string.email_error));
            iserror = true;
        }

        if (password.isEmpty()) {
            passwordWrapper.setError(getString(R.string.textfield_error));
            iserror = true;
        }

        // This second check on the same flag only removes the error space; the next block decides
        // whether to send the request.
        if (!iserror) {
            emailWrapper.setErrorEnabled(false);
            passwordWrapper.setErrorEnabled(false);
        }

        if (!iserror) {
            // With settings already saved, login runs at once. Without them, the settings request
            // runs first and starts the login itself on success.
            if (UserSharedPreference.readAppSettingsBO() != null) {
                callLoginService(email, password);
            } else {
                callAppSettings(context, email, password, true);
            }

        }
    }

    /**
     * Credentials are sent in a POST body. A successful response is parsed into a UserBO. Parse
     * errors are caught and shown as an alert, and the user stays on this screen.
     */
    private void callLoginService(String email, String password) {
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        HashMap<String, Object> headersMap = new HashMap<String, Object>();
        requestMap.put("Email", email);
        requestMap.put("Password", password);

        // The keyboard is hidden before the request starts.
        KeyboardOp.hide(context, passwordWrapper.getEditText());
        new WebServicesIonTask(context, true, "", EnumUtils.ServiceName.Login, EnumUtils.RequestMethod.POST, requestMap, headersMap, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem responseValue) {
                if (responseValue != null) {
                    if (responseValue.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(responseValue));
                    } else {
                        try {
                            if (responseValue.getResponse() != null) {
                                // The response is turned into a string, parsed as JSON and written
                                // back out for Gson. Malformed JSON or a Gson failure lands in the
                                // catch below.
                                JSONObject jsonObject = new JSONObject(responseValue.getResponse().toString());
                                Gson gson = new Gson();
                                UserBO data = gson.fromJson(jsonObject.toString(), UserBO.class);

                                // If Gson yields null, nothing happens and the user stays on this
                                // screen with no message.
                                if (data != null) {
                                    userStatus(data);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertOP.showAlert(context, null, getString(R.string.error));
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks the next screen from the parsed user. Status 1 with signInType 0 opens
     * UserVerificationActivity with the user attached; nothing is saved and this screen stays
     * open. Every other case saves the logged-in flag, token and user, then opens the dashboard.
     * For example, status 1 with signInType 2 goes to the dashboard, and status 0 goes there
     * whatever its signInType.
     */
    private void userStatus(UserBO data) {
        if (data.getStatus() == 1) {
            if (data.getSignInType() == 0) {
                Intent intent = new Intent(this, UserVerificationActivity.class);
                intent.putExtra("userBo", data);
                startActivity(intent);
            } else {
                UserSharedPreference.saveIsUserLoggedIn(true);
                UserSharedPreference.saveUserToken(data.getToken());
                UserSharedPreference.saveUserBO(data);
                // CLEAR_TASK with NEW_TASK starts the dashboard as the root of a fresh task, so
                // back does not return to login. finish then closes this instance.
                startActivity(new Intent(this, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }

        } else {
            UserSharedPreference.saveIsUserLoggedIn(true);
            UserSharedPreference.saveUserToken(data.getToken());
            UserSharedPreference.saveUserBO(data);
            startActivity(new Intent(this, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }

    /**
     * Settings are read from the "AppSettings" object of the response and saved. When islogin is
     * true, the pending login runs only after the save. A failed or unparsable settings response
     * therefore shows an alert (an unparsable one only when islogin is true), and no login is attempted.
     */
    private void callAppSettings(Context context, String email, String password, boolean islogin) {
        // The settings request sends no parameters or headers.
        HashMap<String, Object> requestMap = new HashMap<>();
        HashMap<String, Object> headersMap = new HashMap<String, Object>();

        // Unlike the other requests, this one uses WebServicesVolleyTask and passes the service
        // path taken from EnumUtils.
        new WebServicesVolleyTask(context, false, "",
                EnumUtils.ServiceName.GetAppSettings, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetAppSettings), EnumUtils.RequestMethod.GET, requestMap, headersMap, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem responseValue) {
                if (responseValue != null) {
                    if (responseValue.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(responseValue));
                    } else {
                        try {
                            if (responseValue.getResponse() != null) {
                                JSONObject jsonObject = new JSONObject(responseValue.getResponse());
                                Gson gson = new Gson();
                                // Only the nested "AppSettings" object is mapped. If that key is
                                // missing, a JSONException is thrown and caught below.
                                AppSettingBO data = gson.fromJson(jsonObject.getJSONObject("AppSettings").toString(), AppSettingBO.class);
                                // Saved before the login is chained, so the next submitLogin finds
                                // the settings and skips this request.
                                UserSharedPreference.saveAppSettingsBO(data);
                                if (islogin) {
                                    callLoginService(email, password);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The startup fetch fails silently here, so only a user-started login
                            // shows the generic error.
                            if (islogin) {
                                AlertOP.showAlert(context, null, getString(R.string.error));
                            }
                        }
                    }
                }
            }
        });
    }
}
