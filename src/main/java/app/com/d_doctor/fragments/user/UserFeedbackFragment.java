/*
 * A rating screen that takes a star rating and optional text and posts them to one of three rating
 * services, chosen from the arguments given to newInstance. If isApp is set it goes to the app
 * service. Otherwise isDoctor picks the doctor service or the pharmacy service. onViewCreated
 * reads the arguments before initViews, so the heading text matches the chosen target. A submit
 * needs a rating above zero. When the server answers with no error and a non-null body, the screen
 * navigates back through Activities.goBackFragment.
 */
package app.com.d_doctor.fragments.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RatingBar;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

public class UserFeedbackFragment extends ToolbarFragment implements View.OnClickListener {
    /**
     * Set in onCreateView from the inflater. Used by the toolbar, the keyboard, the snackbar and
     * both request callbacks.
     */
    Context context;
    @BindView(R.id.edWritefb)
    CustomEditText edWritefb;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.btnSubmit)
    CustomButton btnSubmit;
    @BindView(R.id.tvContent)
    CustomTextView tvContent;
    /**
     * Stays false, along with isDoctor, when the fragment has no arguments, so such an instance
     * follows the pharmacy path.
     */
    boolean isApp=false;
    public static String ARG_PARAM = "isdocotr";
    public static String ARG_ID = "id";
    boolean isDoctor;
    public static String ARG_ISAPP = "isAPP";
    private String mID;

    public UserFeedbackFragment() {
    }

    /**
     * All three values are always stored. When isApp is true, onClick ignores isDoctor and id.
     */
    public static UserFeedbackFragment newInstance(boolean isDoctor, String id, boolean isApp) {
        Bundle args = new Bundle();
        UserFeedbackFragment fragment = new UserFeedbackFragment();
        args.putBoolean(ARG_PARAM, isDoctor);
        args.putString(ARG_ID, id);
        args.putBoolean(ARG_ISAPP, isApp);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the container adds it.
        View view = inflater.inflate(R.layout.fragment_user_rate, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, because initViews and setListeners touch the bound
        // views.
        ButterKnife.bind(this, view);
        // getArguments is null only when the no-argument constructor was used without
        // setArguments; the fields then keep their defaults.
        if (getArguments() != null) {
            isApp=getArguments().getBoolean(ARG_ISAPP);
            isDoctor = getArguments().getBoolean(ARG_PARAM);
            mID = getArguments().getString(ARG_ID);
        }
        initViews(view);
        refreshToolbar();
    }

    private void setListeners() {
        btnSubmit.setOnClickListener(this);
    }

    private void initViews(View view) {
        // The keyboard shows a Done action and plain text input for the feedback box.
        edWritefb.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edWritefb.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Heading choice: isApp gives heading2. Otherwise isDoctor true gives heading and false
        // gives heading1.
        if(isApp){
           tvContent.setText(getString(R.string.rate_app_heading2));
        }else
        tvContent.setText(getString(isDoctor ? R.string.rate_app_heading : R.string.rate_app_heading1));
        setListeners();
    }

    @Override
    public void refreshToolbar() {
        // Dark toolbar with the rating title and a menu item built from an empty string.
        ToolbarOp.refresh(getView(), context, getString(R.string.rating_title), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // The keyboard is hidden on every press, whether or not the rating passes.
                KeyboardOp.hide(context, edWritefb);
                // A rating of 0 means no star was chosen and only shows the error snackbar. Any
                // positive value, such as 0.5, is sent.
                if (ratingBar.getRating() > 0f) {
                    if(isApp){
                        callRateApp(context,""+UserSharedPreference.readUserBO().getId(),ratingBar.getRating(),edWritefb.getText().toString());
                    }else
                    callRateDoctorAPI(context,isDoctor,""+UserSharedPreference.readUserBO().getId(),mID, ratingBar.getRating(), edWritefb.getText().toString());
                }else SnackBarUtil.showSnackbar(context,getString(R.string.rate_error),false);
                break;
        }
    }

    /**
     * The parameter s is the user id. One isDoctor flag picks the id key (Doctor_Id or
     * Pharmacy_Id), the service name and its path, so the key always matches the endpoint. The
     * rating is sent as a Float and the feedback as given, including an empty string.
     */
    private void callRateDoctorAPI(Context context, boolean isDoctor, String s, String mID, float rating, String feedback) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> headerParams = new HashMap<>();
        if (isDoctor)
            map.put("Doctor_Id", mID);
        else map.put("Pharmacy_Id", mID);
        map.put("User_Id", s);
        map.put("Rating", rating);
        map.put("Feedback", feedback);
        headerParams.put("Authorization", Utils.getAccessToken());
        new WebServicesVolleyTask(context, true, "",
                isDoctor ? EnumUtils.ServiceName.RateDoctor : EnumUtils.ServiceName.RatePharmacy
                , EnumUtils.ServiceName.getServicePath(isDoctor ? EnumUtils.ServiceName.RateDoctor : EnumUtils.ServiceName.RatePharmacy), EnumUtils.RequestMethod.POST, map, headerParams, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem response) {
                // A null response does nothing, and the screen stays open. An error shows the
                // server message in an alert and also stays, so the user can submit again.
                if (response != null)
                    if (response.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(response));
                    } else
                        try {
                            // Success needs a non-null body. Any exception from navigation is
                            // printed and swallowed.
                            if (response.getResponse() != null)
                                Activities.goBackFragment(UserFeedbackFragment.this.context, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
            }
        });
    }

    /**
     * Same body and header as the doctor call, minus a target id. On success it passes 2 to
     * goBackFragment, where the doctor path passes 1.
     */
    private void callRateApp(Context context, String s, float rating, String feedback) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> headerParams = new HashMap<>();
        map.put("User_Id", s);
        map.put("Rating", rating);
        map.put("Feedback", feedback);
        headerParams.put("Authorization", Utils.getAccessToken());
        new WebServicesVolleyTask(context, true, "",
                EnumUtils.ServiceName.RateApp
                , EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.RateApp), EnumUtils.RequestMethod.POST, map, headerParams, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem response) {
                if (response != null)
                    if (response.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(response));
                    } else
                        try {
                            if (response.getResponse() != null)
                                Activities.goBackFragment(UserFeedbackFragment.this.context, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
            }
        });
    }




}
