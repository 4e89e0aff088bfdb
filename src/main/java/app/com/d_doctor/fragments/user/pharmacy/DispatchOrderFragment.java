/*
 * Shows a prescription's medicines before an order is placed and sends that order to the server.
 * newInstance stores the prescription in the arguments, onViewCreated binds the views with
 * ButterKnife and reads it back, and initViews fills the address, total, expected time and list
 * from it. Pay Now checks that the address is not blank, then setCartData builds an order request
 * and callInsertOrder posts it as JSON; on success the fragment steps back one screen. The
 * prescription field is shared by all these steps, so it must be set before initViews runs.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import app.com.d_doctor.adapters.UserDispatchConfirmationAdapter;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.CartItemRequestBO;
import app.com.d_doctor.items.CartRequestBO;
import app.com.d_doctor.items.ItemBO;
import app.com.d_doctor.items.OrderRequestItemBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.userprescritions.PharmacyPrescription;
import app.com.d_doctor.items.userprescritions.PrescriptionsItemBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.DateTimeOp;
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

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DispatchOrderFragment extends ToolbarFragment implements View.OnClickListener {


    private String TAG = getClass().getSimpleName();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvtimeValue)
    CustomTextView tvtimeValue;
    @BindView(R.id.tvdateValue)
    CustomTextView tvdateValue;
    @BindView(R.id.tvDeliveryAddress)
    CustomEditText tvDeliveryAddress;
    @BindView(R.id.tvtotalCharges)
    CustomTextView tvtotalCharges;
    @BindView(R.id.btnPayNow)
    CustomButton btnPayNow;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    /**
     * Taken from the inflater in onCreateView and used for the layout manager, snackbars, alerts,
     * the web request and navigation.
     */
    private Context context;
    /**
     * Only updated and logged in onHiddenChanged; nothing else in this class reads it.
     */
    private boolean isHidden = false;
    UserDispatchConfirmationAdapter userDispatchConfirmationAdapter;
    PrescriptionsItemBO prescriptionsItemBO;
    /**
     * Bundle key shared by newInstance, which writes the prescription, and onViewCreated, which
     * reads it.
     */
    public static final String ARG_OBJ = "Prescription";

    /**
     * The only shown way to set the prescription; initViews dereferences it without a null check,
     * so passing null or skipping this factory crashes when the view is created.
     */
    public static DispatchOrderFragment newInstance(PrescriptionsItemBO prescriptionsItemBO) {
        Bundle args = new Bundle();
        DispatchOrderFragment fragment = new DispatchOrderFragment();
        args.putParcelable(ARG_OBJ, prescriptionsItemBO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatch_confirmation, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initViews and setListener, because both use the bound view
        // fields.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            prescriptionsItemBO = getArguments().getParcelable(ARG_OBJ);
        }
        initViews(view);
        setListener();
        setUserVisibleHint(true);
        Log.i(TAG, "onViewCreated: ");
    }

    private void setListener() {
        btnPayNow.setOnClickListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
    }

    @Override
    public void refreshToolbar() {
        // Sets the toolbar title to the dispatch string on the dark theme, with an empty text menu
        // item.
        ToolbarOp.refresh(getView(),getActivity(),getString(R.string.dispatch),null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("",null));
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    private void initViews(View view) {
        String convertedDate = "";
        // Only the address is null-checked; the stored user itself is dereferenced directly.
        UserBO userBO = UserSharedPreference.readUserBO();
        if (userBO.getAddress() != null) {
            tvDeliveryAddress.setText(userBO.getAddress());
        }
        // total charges include the pharmacy's delivery fee
        int total = prescriptionsItemBO.getTotal() + prescriptionsItemBO.getPharmacy().getDeliveryFee();
        // The currency from the app settings is prefixed to the sum, e.g. a total of 500 and a fee
        // of 50 show as the currency followed by 550.
        tvtotalCharges.setText(UserSharedPreference.readAppSettingsBO().getCurrency() + total);
        long currentTime = System.currentTimeMillis();
        // expected delivery time: now plus the minimum delivery time in minutes
        currentTime = currentTime + (prescriptionsItemBO.getPharmacy().getMinDeliveryTime() * 60000);
        // The milliseconds are passed to convertDate as a string; e.g. a minimum delivery time of
        // 45 adds 45 × 60000 = 2,700,000 ms, so the time shown is 45 minutes from now.
        convertedDate = DateTimeOp.convertDate(currentTime + "", Constants.chatTimeFormat);
        tvtimeValue.setText(Utils.converAMPMtosmall(convertedDate));
        // The date label is today's date and is not shifted by the delivery time.
        String dateCurrent = DateTimeOp.getCurrentDateTime(Constants.dateformateApp);
        tvdateValue.setText(dateCurrent);
        if (prescriptionsItemBO.getPharmacyPrescriptions()!=null && prescriptionsItemBO.getPharmacyPrescriptions().size()>0) {
            // One extra empty ItemBO is appended after the prescriptions, so the adapter gets one
            // more entry than there are medicines, e.g. 3 prescriptions give 4 entries.
            ItemBO itemBO = new ItemBO("", "");
            ArrayList<Object> arrayList = new ArrayList<>();
            arrayList.addAll(prescriptionsItemBO.getPharmacyPrescriptions());
            arrayList.add(itemBO);
            populateListView(arrayList);
            ll_nodata.setVisibility(View.GONE);
            btnPayNow.setClickable(true);
            btnPayNow.setEnabled(true);
            btnPayNow.setAlpha(1f);
        }else {
            // With no prescriptions, Pay Now is disabled and dimmed to half opacity, so
            // setCartData cannot run on an empty list.
            btnPayNow.setClickable(false);
            btnPayNow.setEnabled(false);
            btnPayNow.setAlpha(0.5f);
            ll_nodata.setVisibility(View.VISIBLE);
        }
        setUserVisibleHint(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPayNow) {

            // Reset errors.
            tvDeliveryAddress.setError(null);

            // Errors are reset and the keyboard hidden before validating, so only the current
            // check's message is shown.
            KeyboardOp.hide(getActivity());
            //..................  checking all validations ............................//

            String etName = tvDeliveryAddress.getText().toString().trim();

            boolean cancel = false;
            View focusView = null;

            // Check all field are filled
            if (TextUtils.isEmpty(etName)) {
                tvDeliveryAddress.setError(getString(R.string.error_field_required));
                focusView = tvDeliveryAddress;
                cancel = true;

            }

            //..................  if there is error ............................//

            if (cancel) {
                // There was an error; don't attempt  and focus the first
                // form field with an error.
                focusView.requestFocus();
            } else {

                setCartData();


            }
        }
    }

    /**
     * Builds the order from the prescription and the form and hands it to callInsertOrder. Any
     * exception here, such as a prescription id that is not a number or a null prescription list,
     * is logged and shown as a generic error snackbar, and no request is sent.
     */
    private void setCartData() {
        try {
            OrderRequestItemBO orderRequestItemBO = new OrderRequestItemBO();
            orderRequestItemBO.setAdditionalNote("");
            orderRequestItemBO.setUser_Id(prescriptionsItemBO.getUser_Id());
            orderRequestItemBO.setDeliveryAddress(tvDeliveryAddress.getText().toString());
            String dudate = DateTimeOp.getCurrentDateTime(Constants.dateformateServer);
            String dutime = DateTimeOp.getCurrentDateTime(Constants.timeformateServer);
            // The delivery time sent is the current date and time joined by "T", each in the
            // server format, not the shifted time shown on screen.
            orderRequestItemBO.setOrderDeliveryTime(dudate + "T" + dutime);
            orderRequestItemBO.setPaymentMethodType(UserSharedPreference.readPaymentType());
            orderRequestItemBO.setPharmacy_Id(prescriptionsItemBO.getPharmacy_Id());

            ArrayList<CartItemRequestBO> cartItemRequestBOS = new ArrayList<>();
            CartRequestBO cartRequestBO = new CartRequestBO();
            // Each prescription becomes one cart line carrying its dose, name, price and ids,
            // always with quantity 1.
            for(int i=0; i<prescriptionsItemBO.getPharmacyPrescriptions().size(); i++)
            {
                PharmacyPrescription pharmacyPrescription = prescriptionsItemBO.getPharmacyPrescriptions().get(i);
                CartItemRequestBO cartItemRequestBO = new CartItemRequestBO();
                cartItemRequestBO.setDose(pharmacyPrescription.getDose());
                cartItemRequestBO.setName(pharmacyPrescription.getMedicineName());
                cartItemRequestBO.setPharmacy_Id(prescriptionsItemBO.getPharmacy_Id());
                cartItemRequestBO.setPharmacyPrescription_Id(pharmacyPrescription.getId());
                // The prescription id is held as a string, so it is parsed to an int here; a
                // non-numeric id throws and lands in the catch below.
                cartItemRequestBO.setPharmacyRequest_Id((Integer.parseInt(prescriptionsItemBO.getId())));
                cartItemRequestBO.setPrice(pharmacyPrescription.getPrice());
                cartItemRequestBO.setQty(1);

                cartItemRequestBOS.add(cartItemRequestBO);
                // The same list is set on the cart request on every pass, so after the loop it
                // holds all lines.
                cartRequestBO.setCartItemRequestBOS(cartItemRequestBOS);
            }
            orderRequestItemBO.setCartRequestBO(cartRequestBO);

            Gson gson = new Gson();
            String orderRequest = gson.toJson(orderRequestItemBO).toString();
            Log.i("orderRequest", orderRequest);
            // The request object is passed on, and callInsertOrder serializes it again for the
            // request body.
            callInsertOrder(orderRequestItemBO);
        } catch (Exception e) {
            Log.e(TAG, "setCartData: ", e);
            SnackBarUtil.showSnackbar(context, getString(R.string.error), false);
        }
    }

    /**
     * Creates the adapter and layout on the first call; later calls append to the existing adapter
     * and mark loading as finished. A null or empty list does nothing.
     */
    private void populateListView( ArrayList<Object> arrayList) {

        if (arrayList != null && arrayList.size() > 0) {
            if (userDispatchConfirmationAdapter == null) {

                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // The delivery fee is passed to the adapter together with the list.
                userDispatchConfirmationAdapter = new UserDispatchConfirmationAdapter(arrayList, getContext(), recyclerView,prescriptionsItemBO.getPharmacy().getDeliveryFee());
                recyclerView.setAdapter(userDispatchConfirmationAdapter);
            } else {
                userDispatchConfirmationAdapter.addItems(arrayList);
                userDispatchConfirmationAdapter.setLoaded();
            }
        }
    }

    /**
     * Only forwards to the superclass; onViewCreated and initViews call it with true.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }
    /**
     * Posts the order to the InsertOrder service with the order JSON under the key "OBJ" and the
     * access token as the Authorization header.
     */
    private void callInsertOrder(OrderRequestItemBO orderRequestItemBO) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headerParams = new HashMap<>();

        Gson gson = new Gson();
        String orderRequest = gson.toJson(orderRequestItemBO).toString();

        params.put("OBJ", orderRequest);

        headerParams.put("Authorization", Utils.getAccessToken());

        // The request runs through WebServicesVolleyTask, and the callback below handles its
        // result.
        new WebServicesVolleyTask(context, true, "",
                EnumUtils.ServiceName.InsertOrder, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.InsertOrder),
                EnumUtils.RequestMethod.POST, params, headerParams, new
                AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem taskItem) {
                        // A null result is ignored without any message.
                        if (taskItem != null) {
                            if (taskItem.isError()) {
                                // Server or network errors show an alert with the message taken
                                // from the response.
                                AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                            } else {
                                try {
                                    if (taskItem.getResponse() != null) {

                                        // Parsing the response as a JSON object must succeed
                                        // before navigation; if it throws, the error is only
                                        // printed and the user stays on this screen.
                                        JSONObject jsonObject = new JSONObject(taskItem.getResponse().toString());

                                        Gson gson = new Gson();
                                        // update sucessfully
                                        Activities.goBackFragment(context, 1);
                                        SnackBarUtil.showSnackbar(context, getString(R.string.order_dispatched), false);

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
