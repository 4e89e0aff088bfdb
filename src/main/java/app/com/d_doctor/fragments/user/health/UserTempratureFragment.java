/*
 * Asks whether the patient has a fever and, if so, takes a temperature and its unit. It stores the
 * answer on the health request passed in and posts the appointment to the server as a multipart
 * form with image files attached. Continue goes through showResultforTempreture: a No or an
 * unknown temperature first passes through checkAllergyandConditions and showProfileDialoge, while
 * a typed temperature goes through submitTempreture straight to showProceedDialoge.
 * showProceedDialoge calls callAppointmentAPI, which on success opens the appointment screen.
 * Event-bus messages can change the unit label or trigger a delayed submission, and the Yes/No
 * choice is kept in the Singleton so a recreated screen restores it.
 */
package app.com.d_doctor.fragments.user.health;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.bottomsheets.QuestionBSDialogFragment;
import app.com.d_doctor.fragments.user.memberprofile.MemberProfileFragment;
import app.com.d_doctor.fragments.user.userprofile.UserProfileFragment;
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.RequestItems.HealthRequestItemBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.paymentmethods.googlepay.PaymentsUtil;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Singleton;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.android.gms.wallet.PaymentsClient;
import com.app.pubnubmodule.model.Appointment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class UserTempratureFragment extends ToolbarFragment implements View.OnClickListener {
    /**
     * Argument keys written by newInstance and read back in onViewCreated for the title, the
     * request object and the image list.
     */
    public static final String ARG_TITLE = "title";
    public static final String ARG_OBJ = "object";
    public static final String ARG_ARRAY = "array";

    String mTitle;
    Context context;
    @BindView(R.id.tvYes)
    CustomTextView tvYes;
    @BindView(R.id.tvNo)
    CustomTextView tvNo;
    @BindView(R.id.tvDegree)
    CustomTextView tvDegree;
    @BindView(R.id.lldontKnow)
    LinearLayout lldontKnow;
    @BindView(R.id.tvDontKnow)
    CustomTextView tvDontKnow;
    @BindView(R.id.llNo)
    LinearLayout llNo;
    @BindView(R.id.llYes)
    LinearLayout llYes;
    @BindView(R.id.lltempreture)
    LinearLayout lltempreture;
    @BindView(R.id.tvDegreeVlaue)
    CustomEditText edDegreeVlaue;
    @BindView(R.id.btnContinue)
    CustomButton btnContinue;

    /**
     * True until Yes or No has been chosen, here or restored in initViews; while it is true,
     * Continue only shows a prompt to choose.
     */
    boolean isChoiceSelected = true;
    /**
     * Flipped by each tap on the don't-know row; when it is set and Yes is chosen, the temperature
     * is sent as an empty string instead of the typed value.
     */
    boolean isDontKnowSelected = false;
    /**
     * True after Yes and false after No; decides whether Continue needs a temperature at all.
     */
    boolean isTempSelected = false;
    /**
     * Created once by showProgress and reused for every later request.
     */
    private ProgressDialog pDialog;
    HealthRequestItemBO healthRequestItemBO;
    /**
     * Files sent as ImageUrls[i] parts by callAppointmentAPI; when this is null, no image parts
     * are added.
     */
    private ArrayList<File> mImageArray;


    private PaymentsClient mPaymentsClient;
    private int mPaymentType;
    private long mShippingCost = 90000000;
    /**
     * Set by checkIsReadyToPay when its task completes; requestGooglePay starts no payment while
     * it is false.
     */
    private boolean isPlayAvailable = false;
    /**
     * Passed to AutoResolveHelper in requestPayment and matched in onActivityResult, so only this
     * payment result is handled there.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    public UserTempratureFragment() {
    }

    /**
     * Packs the title, request and images into the arguments bundle so they survive fragment
     * recreation; the list goes in as Serializable, which ArrayList and File both are.
     */
    public static UserTempratureFragment newInstance(String title, HealthRequestItemBO healthRequestItemBO, ArrayList<File> mImageArray) {
        Bundle args = new Bundle();
        UserTempratureFragment fragemnt = new UserTempratureFragment();
        args.putString(ARG_TITLE, title);
        args.putParcelable(ARG_OBJ, healthRequestItemBO);
        args.putSerializable(ARG_ARRAY, mImageArray);
        fragemnt.setArguments(args);
        return fragemnt;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_questions, container, false);
        // Cached for the snackbars, dialogs, navigation and network call made later in this
        // fragment.
        context = inflater.getContext();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Binding must run before initViews and setListeners, which both use the bound views.
        ButterKnife.bind(this, rootView);
        // Without arguments, the title, request and image list stay null.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            healthRequestItemBO = (HealthRequestItemBO) getArguments().getParcelable(UserTempratureFragment.ARG_OBJ);
            mImageArray = (ArrayList) getArguments().getSerializable(ARG_ARRAY);
        }

        // Read before initViews, which switches on it.
        mPaymentType = UserSharedPreference.readPaymentType();
        initViews(rootView);
        refreshToolbar();
        setListeners();
    }


    private void setListeners() {
        btnContinue.setOnClickListener(this);
        lldontKnow.setOnClickListener(this);
        llYes.setOnClickListener(this);
        llNo.setOnClickListener(this);
        tvDegree.setOnClickListener(this);
        // The cursor is hidden after a validation error or a don't-know tap; focusing the field
        // shows it again.
        edDegreeVlaue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                edDegreeVlaue.setCursorVisible(true);

            }
        });
    }

    private void initViews(View rootView) {
        // Restores the last answer from the shared Singleton: 1 for Yes, 2 for No; any other value
        // leaves the starting no-choice state.
        if (Singleton.getInstance().getTempSelected() == 2) {
            selectionforNo();
        } else if (Singleton.getInstance().getTempSelected() == 1) {
            selectionforYes();
        }
        switch (mPaymentType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }


    @Override
    public void refreshToolbar() {
        // Dark toolbar with this screen's title and one menu item with empty text.
        ToolbarOp.refresh(getView(), context, mTitle, null,
                ToolbarOp.Theme.Dark, 0, null,
                new MenuItemImgOrStr("", null));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnContinue:
                showResultforTempreture(view);
                break;
            // Every tap clears any typed value and error and shows the hint; a second tap turns
            // don't-know off again but does not bring the text back.
            case R.id.lldontKnow:
                edDegreeVlaue.setError(null);
                edDegreeVlaue.setText("");
                edDegreeVlaue.setHint(getString(R.string.dummy_temp_value));
                edDegreeVlaue.setCursorVisible(false);
                if (isDontKnowSelected) {
                    isDontKnowSelected = false;
                    tvDontKnow.setTextColor(getResources().getColor(R.color.grey_dark));
                } else {
                    isDontKnowSelected = true;
                    tvDontKnow.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                break;
            case R.id.llNo:
                // The codes stored here (2 for No, 1 for Yes) are the ones initViews reads back.
                Singleton.getInstance().setTempSelected(2);
                selectionforNo();
                break;
            case R.id.llYes:
                Singleton.getInstance().setTempSelected(1);
                selectionforYes();
                break;
            case R.id.tvDegree:
                // The unit label on tvDegree is changed only by getMessage, not by this tap.
                QuestionBSDialogFragment sheetFragment = QuestionBSDialogFragment.newInstance();
                sheetFragment.show(getFragmentManager(), "dialoge");
                break;
        }
    }

    /**
     * No hides the temperature row and clears isTempSelected, so Continue sends no fever and an
     * empty temperature.
     */
    private void selectionforNo() {
        isChoiceSelected = false;
        isTempSelected = false;
        lltempreture.setVisibility(View.GONE);
        tvYes.setTextColor(getResources().getColor(R.color.grey_dark));
        tvNo.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void selectionforYes() {
        isChoiceSelected = false;
        isTempSelected = true;
        lltempreture.setVisibility(View.VISIBLE);
        tvYes.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvNo.setTextColor(getResources().getColor(R.color.grey_dark));
    }

    /**
     * Before sending, checks that the patient's profile has allergy and medical-condition lists.
     * When both are present, the user is asked through showProfileDialoge whether to update them;
     * otherwise the matching profile screen opens with a prompt. A null request, or a
     * family-member request without a member, does nothing.
     */
    private void checkAllergyandConditions(HealthRequestItemBO healthRequestItemBO) {
        //checking user user profile data
        UserBO mUserBO = UserSharedPreference.readUserBO();
        if (healthRequestItemBO != null) {
            // isUser picks the logged-in user's stored profile; otherwise the member attached to
            // the request is checked.
            if (healthRequestItemBO.isUser()) {
                //checking for user data is available
                if (mUserBO.getAllergiesRequestItemBOS() != null && mUserBO.getMedicalConditionsRequestBOS() != null) {
                    showProfileDialoge(true, null, healthRequestItemBO, mImageArray);
                } else {
                    Activities.gotoNextFragment(context, UserProfileFragment.newInstance());
                    SnackBarUtil.showSnackbar(context, getString(R.string.update_profile), false);
                }
            } else {
                FamilyMemberItemBO familyMemberItemBO = healthRequestItemBO.getFamilyMemberItemBO();
                if (familyMemberItemBO != null) {
                    if (familyMemberItemBO.getAllergiesRequestItemBOS() != null && familyMemberItemBO.getMedicalConditionsRequestBOS() != null) {
                        showProfileDialoge(false, familyMemberItemBO, healthRequestItemBO, mImageArray);
                    } else {
                        Activities.gotoNextFragment(context, MemberProfileFragment.newInstance(familyMemberItemBO, true));
                        SnackBarUtil.showSnackbar(context, getString(R.string.update_member_profile), false);
                    }
                }
            }
        }
    }

    /**
     * Continue handler with four cases. With no choice yet it shows a prompt. No sets fever false
     * and temperature "" and then checks the profile. Yes with don't-know sets fever true and
     * temperature "" and then checks the profile. Yes with a value goes to submitTempreture, which
     * skips the profile check.
     */
    private void showResultforTempreture(View view) {
        if (isChoiceSelected) {
            SnackBarUtil.showSnackbar(context, getString(R.string.select_choice), false);
        } else if (!isTempSelected) {
            if (healthRequestItemBO != null) {
                healthRequestItemBO.setFever(false);
                healthRequestItemBO.setTemperature("");
                checkAllergyandConditions(healthRequestItemBO);
            }
        } else if (isTempSelected) {
            if (healthRequestItemBO != null) {
                healthRequestItemBO.setFever(true);
            }
            if (isDontKnowSelected) {
                if (healthRequestItemBO != null) {
                    healthRequestItemBO.setTemperature("");
                    checkAllergyandConditions(healthRequestItemBO);
                }
            } else {
                submitTempreture();
            }
        }
    }

    /**
     * Starts Google Pay only after checkIsReadyToPay has reported availability; otherwise it shows
     * an unavailable message.
     */
    private void requestGooglePay(View view) {
        if (isPlayAvailable) {
            requestPayment(view);
        } else {
            SnackBarUtil.showSnackbar(context, getString(R.string.googlepay_status_unavailable), false);
        }
    }


    /**
     * An empty field marks the error and moves focus to the temperature row. Any non-empty text,
     * with no number or range check, is stored and sent.
     */
    private void submitTempreture() {
        // Reset errors.
        edDegreeVlaue.setError(null);
        // password holds the typed temperature text.
        String password = edDegreeVlaue.getText().toString();
        boolean cancel = false;
        View focusView = null;
        // A temperature value is required.
        if (TextUtils.isEmpty(password)) {
            focusView = lltempreture;
            cancel = true;
            edDegreeVlaue.setError(getString(R.string.error_field_required));
        }
        if (cancel) {
            focusView.requestFocus();
            edDegreeVlaue.setCursorVisible(false);
        } else {
            healthRequestItemBO.setTemperature(password);
            showProceedDialoge();
        }
    }


    /**
     * Event-bus handler: "1" and "0" set the unit label, and "2" submits the request after 1000
     * ms. Any other message is read as FamilyMemberItemBO JSON, attached to the request, and then
     * submitted after 1000 ms.
     */
    @Subscribe
    public void getMessage(Events.ActivityToFragment event) {
        if (event.getMessage().equalsIgnoreCase("1")) {
            tvDegree.setText(getString(R.string.c_degree));
        } else if (event.getMessage().equalsIgnoreCase("0")) {
            tvDegree.setText(getString(R.string.f_degree));
        } else if (event.getMessage().equalsIgnoreCase("2")) {

            try {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showProceedDialoge();
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // A message that is not valid member JSON throws inside this try and is only logged,
            // so nothing is submitted.
            try {
                FamilyMemberItemBO familyMemberItemBO = new Gson().fromJson(event.getMessage().toString(), FamilyMemberItemBO.class);
                healthRequestItemBO.setFamilyMemberItemBO(familyMemberItemBO);
                // The delayed run goes through showProceedDialoge, whose isAdded check drops it if
                // the screen has gone by then.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showProceedDialoge();
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showProceedDialoge() {
        // A delayed send after the user has left this screen sends nothing.
        if (healthRequestItemBO != null && isAdded()) {
            callAppointmentAPI(context, healthRequestItemBO, mImageArray);
        }
    }


    /**
     * The progress dialog is shown first, and every path below hides it, but for a reply after
     * the screen has closed: that dialog has closed with its activity.
     */
    private void callAppointmentAPI(final Context context, HealthRequestItemBO healthRequestItemBO, ArrayList<File> mImageArray) {
        // The dialog cannot be cancelled, so the user waits for one of the hide calls below.
        showProgress(context);
        if (!Utils.hasInternetConnection(context)) {
            AlertOP.showAlert(context, null, getString(R.string.internet_offline));
            hideProgress();
        } else {
            String baseUrl = "";
            // The base URL comes from string resources chosen by Constants.appDomain, and the
            // GetAppointment service path is appended to it.
            if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
                baseUrl = context.getResources().getString(R.string.base_url_live);
            } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
                baseUrl = context.getResources().getString(R.string.base_url_qa);
            }
            String reqUrl = baseUrl + EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetAppointment);

            Builders.Any.B B = Ion.with(context)
                    .load("POST", reqUrl);
            // "" + value turns a null field into the text "null"; Purpose is passed without that
            // prefix, so it goes as the raw value.
            B.setMultipartParameter("Id", "" + healthRequestItemBO.getAppId());
            B.setMultipartParameter("AppointmentType", "" + healthRequestItemBO.getAppointmentType());
            B.setMultipartParameter("Purpose", healthRequestItemBO.getPurpose());
            B.setMultipartParameter("IsFever", "" + healthRequestItemBO.isFever());
            B.setMultipartParameter("Temperature", "" + healthRequestItemBO.getTemperature());
            B.setMultipartParameter("User_Id", "" + healthRequestItemBO.getUserID());
            B.setMultipartParameter("FamilyMember_Id", "" + healthRequestItemBO.getFamilyMember_Id());
            B.setMultipartParameter("Symptoms", "" + healthRequestItemBO.getSymptoms());
            // The access token goes in the Authorization header of every request.
            B.setHeader("Authorization", Utils.getAccessToken());
            B.setMultipartContentType("multipart/form-data");
            //load array of parts
            if (mImageArray != null) {
                // Parts are named by index, so three files give ImageUrls[0], ImageUrls[1] and
                // ImageUrls[2]. A file that fails to attach is logged and skipped, and the later
                // ones keep their own index.
                for (int i = 0; i < mImageArray.size(); i++) {
                    ///....send image parts of api
                    try {
                        B.setMultipartFile("ImageUrls[" + i + "]", "image/jpeg", mImageArray.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Ion calls back asynchronously, and result is null when the request or the JSON parse
            // failed.
            B.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(final Exception e, JsonObject result) {
                    // An answer that comes after the screen has closed (the phone turned) is
                    // dropped: its strings and dialogs need the activity that is gone.
                    if (!isAdded()) {
                        return;
                    }
                    if (result == null) {
                        hideProgress();
                        SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                    } else {
                        hideProgress();
                        // The progress dialog is hidden before parsing, so every branch below
                        // leaves it closed.
                        TaskItem response = WebServiceUtils.parseResponse(result.toString(), EnumUtils.ServiceName.GetAppointment, false);
                        // If parseResponse yields no response, nothing further is shown.
                        if (response.getResponse() != null) {
                            try {
                                JSONObject object = new JSONObject(response.getRawResponse());
                                // The check looks at the whole serialized reply, so "ErrorMessage"
                                // anywhere in it selects this branch, which shows
                                // Result.ErrorMessage.
                                if (object.toString().contains("ErrorMessage")) {
                                    String errMsg = object.getJSONObject("Result").getString("ErrorMessage");
                                    SnackBarUtil.showSnackbar(context, errMsg, false);
                                }
                                //for successful completion of request....
                                else {
                                    // On success, Result is a message string and Appointment holds
                                    // the created appointment, which is passed on when the alert
                                    // is confirmed.
                                    String msg = object.getString("Result");
                                    Appointment appointment = new Gson().fromJson(object.getJSONObject("Appointment").toString(), Appointment.class);
                                    AlertOP.showAlert(context, "Success!", msg, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The patient waits there for a doctor, as after a pharmacy request.
                                            Activities.gotoNextFragment(context, UserAppointmentFragment.newInstance(appointment, null, false));
                                        }
                                    });
                                }

                            } catch (Exception exce) {
                                // A missing key or parse failure in the reply ends here as a
                                // generic error.
                                SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
                                exce.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    private void showProgress(Context context) {
        // One dialog is reused, so the context only matters when it is first created.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context);
        }
        pDialog.setMessage(getString(R.string.please_wait));
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void hideProgress() {
        // Does nothing when no dialog exists or it is already hidden, so any path may call it.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


    public void requestPayment(View view) {
        // The payment sheet's result comes back through onActivityResult with
        // LOAD_PAYMENT_DATA_REQUEST_CODE; a null request from PaymentsUtil starts nothing.
        PaymentDataRequest request = PaymentsUtil.createPaymentDataRequest1();

        if (request != null) {
            AutoResolveHelper.resolveTask(mPaymentsClient.loadPaymentData(request), getActivity(),
                    LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    private void checkIsReadyToPay() {
        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        Task<Boolean> task = PaymentsUtil.isReadyToPay(mPaymentsClient);
        // The readiness answer is stored in isPlayAvailable when the task completes; an
        // ApiException is logged and leaves the flag unchanged.
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                try {
                    isPlayAvailable =
                            task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    Log.w("isReadyToPay failed", exception);
                }
            }
        });
    }

    private void handlePaymentSuccess(PaymentData paymentData) {
        PaymentMethodToken token = paymentData.getPaymentMethodToken();

        // Runs only when a payment token is present: it shows the billing name, clears the
        // symptoms and submits the appointment.
        if (token != null) {
            String token1 = token.getToken();
            if (token1.equals("examplePaymentMethodToken")) {
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("Warning")
                        .setMessage("Gateway name set to \"example\" - please modify " +
                                "Constants.java and replace it with your own gateway.")
                        .setPositiveButton("OK", null)
                        .create();
                dialog.show();
            }
            String billingName = paymentData.getCardInfo().getBillingAddress().getName();
            SnackBarUtil.showSnackbar(context, getString(R.string.payments_show_name, billingName), false);
            Log.d("PaymentData", "PaymentMethodToken received");
            if (healthRequestItemBO != null) {
                healthRequestItemBO.setSymptoms("");
                callAppointmentAPI(context, healthRequestItemBO, mImageArray);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // value passed in AutoResolveHelper
        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        handlePaymentSuccess(paymentData);
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    case AutoResolveHelper.RESULT_ERROR:
                        Status status = AutoResolveHelper.getStatusFromIntent(data);
                        Log.w("loadPaymentData failed", String.format("Error code: %d", status != null ? status.getStatusCode() : null));
                        break;
                    default:
                        break;
                }
                // Continue becomes clickable again after every payment outcome, including cancel
                // and error.
                btnContinue.setClickable(true);
                break;
        }
    }


    private void showProfileDialoge(boolean isAdult, final FamilyMemberItemBO familyMemberItemBO, final HealthRequestItemBO healthRequestItemBO, final ArrayList<File> mImageArray) {
        // Asks whether to update the profile before booking and names either the user (isAdult
        // true) or the attached family member. Yes opens the profile editor; the second button
        // (no, continue) submits through showProceedDialoge.
        String msg = "";
        if (isAdult) {
            msg = getString(R.string.update_profile_msg) + " " + UserSharedPreference.readUserBO().getFullName() + " " + getString(R.string.update_profile_msg1);
        } else {
            msg = getString(R.string.update_profile_msg) + " " + healthRequestItemBO.getFamilyMemberItemBO().getName() + " " + getString(R.string.update_profile_msg1);
        }

        AlertOP.showAlert(context, "", msg, -1, R.color.black, getString(R.string.yes), getString(R.string.no_continue), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Navigation failures are swallowed, which leaves the user on this screen.
                try {
                    if (isAdult) {
                        Activities.gotoNextFragment(context, UserProfileFragment.newInstance());
                    } else {
                        Activities.gotoNextFragment(context, MemberProfileFragment.newInstance(familyMemberItemBO, true));
                    }
                } catch (Exception e) {
                    //doNothing
                }

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProceedDialoge();
            }
        });
    }

}
