/*
 * Shows the prescriptions with status 4 for the signed-in user or a family member chosen in the
 * parent, in a pull-to-refresh list with an empty panel when none match. initViews wires the
 * refresh gesture and calls setUserVisibleHint(true), which posts the first load.
 * callgetmyPrescriptionsAPI uses the parent cached in onCreateView to choose the ids, parses the
 * "MyPrescriptions" array with Gson, filters it and passes the rows to populateListView or
 * showNoResult. Each load path first sets the adapter field to null, so the result replaces the
 * list. A server error also raises an alert.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import app.com.d_doctor.adapters.pharmacyadapters.HistoryPrescribeAdapter;
import app.com.d_doctor.fragments.FragmentSlideBar;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.userprescritions.PrescriptionsItemBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HistoryPrescribeFragment extends Fragment implements View.OnClickListener {
    private Context context;
    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    private String TAG = getClass().getSimpleName();
    private boolean isHidden = false;
    /**
     * Null means the next non-empty result creates a fresh adapter and replaces the list; non-null
     * means populateListView appends to it.
     */
    HistoryPrescribeAdapter myPrescriptionAdapter;
    /**
     * Set once in onCreateView and read on every load to decide between the user's and a family
     * member's prescriptions.
     */
    MyPresctriptionMainFragment myPresctriptionMainFragment;

    public static HistoryPrescribeFragment newInstance() {
        Bundle args = new Bundle();
        HistoryPrescribeFragment fragment = new HistoryPrescribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pharmacy_presc_history, container, false);

        context = inflater.getContext();
        // Hosting this fragment under any parent other than MyPresctriptionMainFragment makes this
        // cast throw; the field must be set before the first load, which initViews starts after
        // this method returns.
        myPresctriptionMainFragment = (MyPresctriptionMainFragment) getParentFragment();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the three view fields; the returned Unbinder is not kept, so no code here clears
        // them.
        ButterKnife.bind(this, view);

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
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    private void initViews(View view) {

        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (rvSwipeRefresh.isRefreshing()) {
                    rvSwipeRefresh.setRefreshing(true);
                }

                // Both branches send the request; clearing the adapter first makes the result
                // rebuild the list rather than append.
                if (myPrescriptionAdapter != null) {
                    myPrescriptionAdapter = null;
                    callgetmyPrescriptionsAPI(context);

                }else{
                callgetmyPrescriptionsAPI(context);}
            }
        });

        // Starts the first load: views are bound at this point, so setUserVisibleHint posts a
        // load.
        setUserVisibleHint(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSlideMenu:
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                break;
        }

    }


    /**
     * With no adapter it sets the animator and a vertical layout manager, creates the adapter over
     * this list and wires the row buttons; with one it appends the items and calls setLoaded. Null
     * or empty input does nothing, so callers must show the empty panel themselves.
     */
    private void populateListView(final ArrayList<Object> myPrescriptionItemBOS) {
        if (myPrescriptionItemBOS != null && myPrescriptionItemBOS.size() > 0) {
            if (myPrescriptionAdapter == null) {

                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                myPrescriptionAdapter = new HistoryPrescribeAdapter(
                        myPrescriptionItemBOS,
                        getContext(), recyclerView);
                recyclerView.setAdapter(myPrescriptionAdapter);
                myPrescriptionAdapter.setClickListener(new HistoryPrescribeAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View view, int position) {
                        // The position indexes into the list this listener was created over; the
                        // cast holds because the load callback fills it only with
                        // PrescriptionsItemBO entries.
                        final PrescriptionsItemBO item = (PrescriptionsItemBO) myPrescriptionItemBOS.get(position);
                        switch (view.getId()) {
                            case R.id.btnView:
                                // The detail screen opens only for rows that have a pharmacy or an
                                // appointment attached.
                                if (item != null && (item.getPharmacy() != null || item.getPrescAppointmentItemBO() != null)) {
                                    Activities.gotoNextFragment(context, MyPrescriptionDetailFragment.newInstance(item));
                                }
                                break;
                            case R.id.btnDispatch:
                                // Dispatch needs only a non-null row.
                                if (item != null) {
                                    Activities.gotoNextFragment(context, DispatchOrderFragment.newInstance(
                                            item));
                                }
                                break;
                        }

                    }
                });
            } else {
                myPrescriptionAdapter.addItems(myPrescriptionItemBOS);
                myPrescriptionAdapter.setLoaded();
            }

        }
    }

    /**
     * Also overrides the Fragment visibility hint, so any caller marking this page visible starts
     * a reload; before the views are bound, rvSwipeRefresh is null and only the hint is recorded.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            if (rvSwipeRefresh != null) {
                // Deferred to the swipe layout's message queue; the runnable drops the adapter,
                // shows the spinner and sends one request, so each visible hint gives a full
                // reload.
                rvSwipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myPrescriptionAdapter != null) {
                            myPrescriptionAdapter = null;
                        }
                        rvSwipeRefresh.setRefreshing(true);
                        callgetmyPrescriptionsAPI(context);
                    }
                });
            }
        }
    }


    /**
     * Both keys are sent on every call, and the unused one is "0". Example: with isMember true and
     * getMemberId() returning 12, the params are FamilyMember_Id=12 and User_Id="0"; otherwise
     * User_Id is the stored user's id.
     */
    private void callgetmyPrescriptionsAPI(final Context context) {
        final HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();


        if (myPresctriptionMainFragment.isMember) {
            params.put("FamilyMember_Id", (myPresctriptionMainFragment.getMemberId()));
            params.put("User_Id", "0");
        } else {
            params.put("User_Id", UserSharedPreference.readUserBO().getId());
            params.put("FamilyMember_Id", "0");
        }

        header.put("Authorization", Utils.getAccessToken());

        // Passes the GetMyPrescriptions service name and path, GET as the method, and the params
        // and Authorization header; the result arrives in onTaskComplete.
        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetMyPrescriptions,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetMyPrescriptions),
                EnumUtils.RequestMethod.GET, params, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // Only a null TaskItem is ignored here; every other result updates the list, the
                // panel or the spinner.
                if (taskItem != null) {
                    ArrayList<PrescriptionsItemBO> myPrescriptions;
                    if (taskItem.isError()) {
                        // The panel is shown and the spinner stopped before the alert with the
                        // message that WebServiceUtils.getResponseMessage takes from the task.
                        showNoResult(true);
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        try {
                            if (taskItem.getResponse() != null) {
                                JSONObject jsonObject = new JSONObject(taskItem.getResponse().toString());
                                Type type = new TypeToken<ArrayList<PrescriptionsItemBO>>() {
                                }.getType();
                                Gson gson = new GsonBuilder().create();
                                // getJSONArray throws JSONException when the key is missing or not
                                // an array; the catch turns that into the empty panel.
                                myPrescriptions = gson.fromJson(jsonObject.getJSONArray("MyPrescriptions").toString(), type);


                                ArrayList<Object> myPrescriptionItemBOS = new ArrayList<>();
                                // Example: statuses [4, 6, 4] give two rows; [6] leaves nothing
                                // after filtering and shows the empty panel; an empty array shows
                                // it through the else branch.
                                if (myPrescriptions.size() > 0) {
                                    for (int i = 0; i < myPrescriptions.size(); i++) {
                                        // Only entries whose status equals 4 are kept; every other
                                        // status is dropped.
                                        if (myPrescriptions.get(i).getStatus() == 4) {
                                            myPrescriptionItemBOS.add(myPrescriptions.get(i));
                                        }
                                    }

                                    if (myPrescriptionItemBOS.size() == 0) {
                                        if (myPrescriptionAdapter != null) {
                                            // An existing adapter is emptied and dropped so the
                                            // next non-empty result builds a new one.
                                            myPrescriptionAdapter.clearItems();
                                            myPrescriptionAdapter = null;
                                        }
                                        showNoResult(true);
                                    } else {
                                        // Drops an adapter that an overlapping load built,
                                        // so populateListView replaces the list, not appends.
                                        myPrescriptionAdapter = null;
                                        populateListView(myPrescriptionItemBOS);
                                        // Runs after populateListView, so the panel is hidden and
                                        // the spinner stopped once the rows are attached.
                                        showNoResult(false);
                                    }
                                } else {
                                    showNoResult(true);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or cast failure is logged and shown as no data, without an
                            // alert.
                            e.printStackTrace();
                            showNoResult(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Both branches stop the spinner; the no-data branch also removes the rows and shows the panel.
     */
    private void showNoResult(boolean showNoResult) {
        if (showNoResult) {
            // The adapter field is not reset here; every load path resets it before building rows.
            recyclerView.setAdapter(null);
            ll_nodata.setVisibility(View.VISIBLE);
            rvSwipeRefresh.setRefreshing(false);
        } else {
            ll_nodata.setVisibility(View.GONE);
            rvSwipeRefresh.setRefreshing(false);
        }
    }
}
