/*
 * Collects an email address, checks it, and asks the server to send a password reset to it.
 * onCreate binds the views, hides the keyboard, sets up the toolbar and registers the listeners. A
 * tap on submit runs sendMail, which checks the field and only then calls callResetPassword. That
 * method issues a GET through WebServicesIonTask, and its callback either shows an alert or shows
 * a snackbar and closes the screen two seconds later. Moving focus into or out of the field clears
 * any error shown by the last submit.
 */
package app.com.d_doctor.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.com.d_doctor.R;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesIonTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.StringValidations;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

public class ForgotPaswordActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    CustomTextView toolbar_title;
    @BindView(R.id.emailWrapper)
    TextInputLayout emailWrapper;
    @BindView(R.id.btnSubmit)
    CustomButton btnSubmit;

    /**
     * Holds this activity. It is assigned in onCreate before any listener is registered, and the
     * keyboard, alert and request helpers all use it, so none of them may run before onCreate.
     */
    Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);
        // Must follow setContentView, because the bound fields are looked up by id in the inflated
        // layout and stay null until this call.
        ButterKnife.bind(this);

        // Keeps the soft keyboard closed when the screen first opens, even if the email field
        // starts with focus.
        getWindow().
                setSoftInputMode
                        (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = ForgotPaswordActivity.this;
        initToolbar();
        setListeners();
    }


    private void setListeners() {
        btnSubmit.setOnClickListener(this);
        // Runs on both gaining and losing focus, so the message from a failed submit goes away as
        // soon as the user moves into or out of the field.
        emailWrapper.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                emailWrapper.setErrorEnabled(false);
                emailWrapper.setError(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only btnSubmit is registered with this listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.btnSubmit:
                sendMail();
                break;

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The keyboard is hidden before going back. Returning true tells the framework the up
        // action was handled.
        KeyboardOp.hide(context, emailWrapper.getEditText());
        onBackPressed();
        return true;
    }


    /**
     * The input is trimmed first, so text made only of spaces counts as empty. The two checks
     * cannot both fire, because the format check needs non-empty text: "" shows textfield_error
     * and "abc" shows email_error if isEmailValid rejects it. The request is sent only when
     * neither check set isError.
     */
    private void sendMail() {
        KeyboardOp.hide(context, emailWrapper.getEditText());
        boolean isError = false;
        // Errors must be enabled for setError to show a message. They are disabled again once the
        // input passes, which removes any old error text.
        emailWrapper.setErrorEnabled(true);
        String email = emailWrapper.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            emailWrapper.setError(getString(R.string.textfield_error));
            isError = true;
        }
        if (!TextUtils.isEmpty(email) && !StringValidations.isEmailValid(email)) {
            emailWrapper.setError(getString(R.string.email_error));
            isError = true;
        }

        if (!isError) {
            emailWrapper.setErrorEnabled(false);
            callResetPassword(email);

        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle("");
        toolbar_title.setText(getString(R.string.forgot_pass_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.backbtn);
        toolbar.setNavigationIcon(upArrow);
    }

    /**
     * The request carries a single "Email" key and empty headers, sent as GET.
     */
    private void callResetPassword(String email) {
        HashMap<String, Object> requestMap = new HashMap<>();
        HashMap<String, Object> headersMap = new HashMap<String, Object>();

        requestMap.put("Email", email);

        new WebServicesIonTask(context, true, "",
                EnumUtils.ServiceName.ResetPasswordThroughEmail, EnumUtils.RequestMethod.GET, requestMap, headersMap, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem responseValue) {
                // A null result is ignored and no message is shown.
                if (responseValue != null) {
                    if (responseValue.isError()) {
                        // If the error response has no message text, the fixed email_not_exist
                        // string is shown instead.
                        if (TextUtils.isEmpty(WebServiceUtils.getResponseMessage(responseValue))) {
                            AlertOP.showAlert(context, null, getString(R.string.email_not_exist));
                        } else {
                            AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(responseValue));
                        }
                    } else {
                        try {
                            // Success needs only a non-null response; its content is not read.
                            if (responseValue.getResponse() != null) {

                                SnackBarUtil.showSnackbar(context, getString(R.string.email_sent), false);
                                // Closing is delayed by 2000 ms so the snackbar stays on screen
                                // for that long before the activity finishes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);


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
