/*
 * Runs a pharmacy search screen. It takes a name, phone number and zip code, needs at least one of
 * them filled in, and stores the trimmed terms in the shared Singleton. It then sends a GET to the
 * SearchPharmacies service with the access token as the Authorization header. When the reply holds
 * a non-empty "Pharmacies" array, Gson turns it into PharmacyItemBO objects, the Singleton gets
 * the list and a true search flag, and the screen pops back one fragment. Otherwise a no-data
 * snackbar is shown. The near-me button clears the flag and goes back without a request.
 * ButterKnife binding in onViewCreated must come before the listeners are attached.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.PharmacyItemBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.Singleton;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SearchPharmacyFragment extends ToolbarFragment implements View.OnClickListener {

    private Uri outputUri;
    /**
     * Taken from the inflater in onCreateView. It is then used for the toolbar, keyboard hiding,
     * snackbars, alerts and the web request.
     */
    Context context;

    @BindView(R.id.svParent)
    ScrollView svParent;
    @BindView(R.id.edPharmacyName)
    CustomEditText edPharmacyName;
    @BindView(R.id.edPhoneNumber)
    CustomEditText edPhoneNumber;

    private Uri outputFileUri;

    @BindView(R.id.edZip)
    CustomEditText edZip;
    @BindView(R.id.btnSearch)
    CustomButton btnSearch;
    @BindView(R.id.btnNearme)
    CustomButton btnNearme;


    /**
     * Returns a new fragment with no arguments attached to it.
     */
    public static SearchPharmacyFragment newInstance() {
        Bundle args = new Bundle();
        SearchPharmacyFragment fragment = new SearchPharmacyFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_pharmacy,
                container, false);
        // Runs before onViewCreated, so context is already set when refreshToolbar and the click
        // handlers use it.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because initViews and setListenrs dereference the bound fields, which
        // are null until binding.
        ButterKnife.bind(this, view);
        initViews(view);
        refreshToolbar();
        setListenrs();
    }


    private void setListenrs() {
        btnSearch.setOnClickListener(this);
        btnNearme.setOnClickListener(this);
        // Each field shows its cursor again on any focus change. This undoes searchPharmacy, which
        // hides all three cursors when validation fails.
        edPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edPhoneNumber.setCursorVisible(true);
            }
        });
        edZip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edZip.setCursorVisible(true);
            }
        });
        edPharmacyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edPharmacyName.setCursorVisible(true);
            }
        });
    }

    @Override
    public void refreshToolbar() {
        // Sets the toolbar title to the search_pharmacy string with the dark theme. The remaining
        // arguments are null, zero or an empty menu item.
        ToolbarOp.refresh(getView(), context, getString(R.string.search_pharmacy), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));
    }

    private void initViews(View view) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Only the two buttons registered in setListenrs
        // reach this switch.
        switch (view.getId()) {
            case R.id.btnSearch:
                searchPharmacy1();
                break;

            case R.id.btnNearme:
                // Near-me sets the Singleton search flag to false and pops one fragment, without
                // reading the fields or calling the service.
                Singleton.getInstance().setPharmacySearch(false);
                Activities.goBackFragment(getActivity(), 1);
                break;

        }

    }


    /**
     * Hides the keyboard and trims all three fields. The search goes ahead if any one field is
     * non-empty: name "", phone "" and zip " 123 " pass with zip "123". The terms go into the
     * Singleton before the request, but the search flag is left untouched here; it is set to true
     * only when results arrive.
     */
    private void searchPharmacy1() {
        KeyboardOp.hide(context);
        String strName = edPharmacyName.getText().toString().trim();
        String strPhoneNumber = edPhoneNumber.getText().toString().trim();
        String strZipcode = edZip.getText().toString().trim();

//if all fields are empty
        if (TextUtils.isEmpty(strName) && TextUtils.isEmpty(strPhoneNumber) && TextUtils.isEmpty(strZipcode)) {
            // All three fields were empty after trimming, so no request is made.
            SnackBarUtil.showSnackbar(context, getString(R.string.show_one_option), false);
        } else {
            Singleton.getInstance().setPharmacyName(strName);
            Singleton.getInstance().setPharmacyphon(strPhoneNumber);
            Singleton.getInstance().setPharmacyZipCode(strZipcode);
            callSearchPharmaciesApi(strName, strPhoneNumber, strZipcode, context);
        }

    }


    /**
     * Validates the search fields and shows the errors on the invalid ones;
     * if all are valid, stores the search and calls the search API.
     */


    private void searchPharmacy() {
        // Reset errors.
        View focusView = null;
        boolean isFail = false;
        String strName, strPhoneNumber, strZipcode;

        edPharmacyName.setError(null);
        edZip.setError(null);

        //hide the keyboard
        KeyboardOp.hide(getActivity());

        //get fields data
        strName = edPharmacyName.getText().toString().trim();
        strPhoneNumber = edPhoneNumber.getText().toString().trim();
        strZipcode = edZip.getText().toString().trim();

        if (TextUtils.isEmpty(strName)) {
            edPharmacyName.setError(getString(R.string.error_field_required));
            focusView = edPharmacyName;
            isFail = true;
        }

        // An empty phone number is allowed. A non-empty one needs at least 10 characters: "12345"
        // has length 5 and fails.
        if (!TextUtils.isEmpty(strPhoneNumber) && strPhoneNumber.length() < 10) {
            edPhoneNumber.setError(getString(R.string.error_short_number));
            focusView = edPhoneNumber;
            isFail = true;
        }

        //if any of the above fail
        if (isFail) {
            // focusView is the last failing field. When both checks fail, the phone field gets
            // focus because it is checked after the name.
            focusView.requestFocus();
            edZip.setCursorVisible(false);
            edPharmacyName.setCursorVisible(false);
            edPhoneNumber.setCursorVisible(false);
        } else {
            Singleton.getInstance().setPharmacySearch(true);
            Singleton.getInstance().setPharmacyName(strName);
            Singleton.getInstance().setPharmacyphon(strPhoneNumber);
            Singleton.getInstance().setPharmacyZipCode(strZipcode);
            callSearchPharmaciesApi(strName, strPhoneNumber, strZipcode, context);
        }
    }


    /**
     * All three keys are always sent, even with empty strings. Only the trimmed values reach this
     * method from the search handlers.
     */
    public void callSearchPharmaciesApi(String strName, String strPhoneNumber, String strZipcode, Context context) {
        HashMap<String, Object> parms = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        parms.put("Name", strName);
        parms.put("PhoneNumber", strPhoneNumber);
        parms.put("ZipCode", strZipcode);
        headers.put("Authorization", Utils.getAccessToken());

        new WebServicesVolleyTask(context, true, "", EnumUtils.ServiceName.SearchPharmacies, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.SearchPharmacies), EnumUtils.RequestMethod.GET, parms, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // An answer that comes after the screen has closed (the phone turned) is dropped.
                if (!isAdded()) {
                    return;
                }
                // A null task item ends the callback with no message shown.
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        //handle error
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        try {
                            // A successful task with a null response also shows nothing.
                            if (taskItem.getResponse() != null) {

                                Type userType = new TypeToken<ArrayList<PharmacyItemBO>>() {
                                }.getType();
                                // The response is re-serialised to a string and parsed as JSON.
                                // getJSONArray throws if "Pharmacies" is absent or not an array,
                                // and the catch below handles that case.
                                JSONObject obj = new JSONObject(taskItem.getResponse().toString());
                                Gson gson = new Gson();
                                ArrayList<PharmacyItemBO> lstPharamacies = gson.fromJson(obj.getJSONArray("Pharmacies").toString(), userType);
                                // Only a non-empty list sets the flag, stores the results and pops
                                // one fragment back. An empty array shows no_data and keeps the
                                // user on this screen.
                                if (lstPharamacies != null && lstPharamacies.size() > 0) {
                                    Singleton.getInstance().setPharmacySearch(true);
                                    Singleton.getInstance().setPharmacyItemBOS(lstPharamacies);
                                    Activities.goBackFragment(getActivity(), 1);
                                } else {
                                    SnackBarUtil.showSnackbar(context, getString(R.string.no_data), false);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or converting, or any exception from the
                            // navigation calls, is logged and reported as no_data.
                            e.printStackTrace();
                            SnackBarUtil.showSnackbar(context, getString(R.string.no_data), false);
                        }
                    }
                }

            }
        });
    }
}
