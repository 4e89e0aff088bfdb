/*
 * Shows the user's prescriptions whose status is 5 in a pull-to-refresh list, loaded from the
 * GetMyPrescriptions service. A load starts from a task posted when the fragment is marked
 * visible, which initViews does itself after binding, and again on each pull to refresh. Both
 * paths first drop the current adapter reference, so every answer builds a fresh list. The
 * response callback filters the parsed list, then either hands the matches to populateListView or
 * shows the no-data view through showNoResult, and both paths end the refresh spinner. Whose
 * prescriptions are fetched depends on the parent fragment, which the request code casts to
 * MyPresctriptionMainFragment.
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
import app.com.d_doctor.adapters.pharmacyadapters.HistoryReadyAdapter;
import app.com.d_doctor.fragments.FragmentSlideBar;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.userprescritions.PrescriptionsItemBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HistoryReadyToDispatchFragment extends Fragment implements View.OnClickListener {
    /**
     * Taken from the inflater in onCreateView; used for the layout manager, the web request and
     * navigation, so it is null until the view exists.
     */
    private Context context;
    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    /**
     * Null means the next populateListView builds a new adapter; each load sets it to null before
     * sending the request.
     */
    HistoryReadyAdapter historyReadyAdapter;
    private String TAG = getClass().getSimpleName();
    /**
     * Recorded in onHiddenChanged and only written to the log.
     */
    private boolean isHidden = false;


    /**
     * The Bundle stays empty, and the fragment reads no arguments.
     */
    public static HistoryReadyToDispatchFragment newInstance() {
        Bundle args = new Bundle();
        HistoryReadyToDispatchFragment fragment = new HistoryReadyToDispatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_pharmacy_presc_history, container, false);
        context = inflater.getContext();
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, which uses rvSwipeRefresh straight away.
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

    /**
     * Sets up pull to refresh, then starts the first load by calling setUserVisibleHint(true),
     * since the bound views now exist.
     */
    private void initViews(View view) {
        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        rvSwipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (rvSwipeRefresh.isRefreshing()) {
                            rvSwipeRefresh.setRefreshing(true);
                        }

                        if (historyReadyAdapter != null) {
                            historyReadyAdapter = null;
                        }
                        // Uses the context saved in onCreateView, not the one from the refresh
                        // view.
                        callgetmyPrescriptionsAPI(context);
                    }
                }
        );
        // Views are bound at this point, so the override posts a load instead of skipping it.
        setUserVisibleHint(true);

    }


    /**
     * Only the ivSlideMenu id leads anywhere, opening the side menu; clicks on any other view are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivSlideMenu) {
            Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
        }
    }

    /**
     * Takes a list of Object because that is what HistoryReadyAdapter receives; a null or empty
     * list returns without touching any view, leaving the no-data state to the caller.
     */
    private void populateListView(final ArrayList<Object> myPrescriptionItemBOS) {
        if (myPrescriptionItemBOS != null && myPrescriptionItemBOS.size() > 0) {
            if (historyReadyAdapter == null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // The adapter and the row listener below share this list, so a clicked position
                // indexes the same entries the adapter draws.
                historyReadyAdapter = new HistoryReadyAdapter(myPrescriptionItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(historyReadyAdapter);
                historyReadyAdapter.setClickListener(new HistoryReadyAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View v, int position) {
                        if (v.getId() == R.id.btnView) {
                            // The cast holds because the response callback fills this list only
                            // with PrescriptionsItemBO entries.
                            PrescriptionsItemBO prescriptionsItemBO = (PrescriptionsItemBO) myPrescriptionItemBOS.get(position);
                            // Opens the detail screen only when the item has a pharmacy or an
                            // appointment; otherwise a tap on View does nothing.
                            if (prescriptionsItemBO != null && (prescriptionsItemBO.getPharmacy() != null || (prescriptionsItemBO.getPrescAppointmentItemBO()) != null)) {

                                Activities.gotoNextFragment(context, MyPrescriptionDetailFragment.
                                        newInstance(prescriptionsItemBO));
                            }


                        }

                    }
                });

            } else {
                // Not reached from the answer, which drops the adapter first. It would append to
                // the shown rows.
                historyReadyAdapter.addItems(myPrescriptionItemBOS);
                historyReadyAdapter.setLoaded();
            }
        }


    }

    /**
     * Only a true hint starts a load; if the views are not bound yet, rvSwipeRefresh is null and
     * nothing happens, which is why initViews repeats the call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rvSwipeRefresh != null) {
                // Posting puts the spinner change and the request on the view's message queue, so
                // they run after the current callback returns.
                rvSwipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        {
                            rvSwipeRefresh.setRefreshing(true);
                            if (historyReadyAdapter != null) {
                                historyReadyAdapter = null;
                            }
                            callgetmyPrescriptionsAPI(context);
                        }
                    }
                });
            }
        }
    }

    /**
     * In member mode it sends the parent's member id with User_Id "0"; otherwise it sends the
     * stored user's id with FamilyMember_Id "0", so exactly one of the two ids is real.
     */
    private void callgetmyPrescriptionsAPI( Context context) {

        final HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();
        MyPresctriptionMainFragment fragment = (MyPresctriptionMainFragment) getParentFragment();

        if (fragment.isMember) {
            params.put("FamilyMember_Id", fragment.getMemberId());
            params.put("User_Id", "0");
        } else {
            params.put("User_Id", UserSharedPreference.readUserBO().getId());
            params.put("FamilyMember_Id", "0");
        }
            // Every request carries the current access token in the Authorization header.
            header.put("Authorization", Utils.getAccessToken());


        new WebServicesVolleyTask(context,false, "", EnumUtils.ServiceName.GetMyPrescriptions,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetMyPrescriptions), EnumUtils.RequestMethod.GET, params, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {

                // A null task item, or a success with a null response, calls nothing, so the
                // spinner keeps turning and the old views stay.
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        showNoResult(true);

                    } else {
                        try {
                            if (taskItem.getResponse() != null) {

                                // The response text is parsed again as JSON only to pull out the
                                // MyPrescriptions array, which Gson then maps to a typed list
                                // through the TypeToken.
                                JSONObject json = new org.json.JSONObject(taskItem.getResponse().toString());
                                Type type = new TypeToken<ArrayList<PrescriptionsItemBO>>() {
                                }.getType();
                                ArrayList<PrescriptionsItemBO> myPrescriptionItemBOS = new GsonBuilder().create().
                                        fromJson(json.getJSONArray("MyPrescriptions").toString(), type);
                                ArrayList<Object> IncomingPrescs = new ArrayList<>();

                                // For example, statuses 3, 5 and 5 give two matches, so
                                // populateListView gets both and the no-data view is hidden;
                                // statuses 3 and 4 give none and go to the no-data branch.
                                if (myPrescriptionItemBOS.size() > 0) {

                                    // Keep only prescriptions with status 5
                                    for (int i = 0; i < myPrescriptionItemBOS.size(); i++) {

                                        if (myPrescriptionItemBOS.get(i).getStatus() == 5) {
                                            IncomingPrescs.add(myPrescriptionItemBOS.get(i));

                                        }
                                    }
                                    // With no matches, any old adapter is emptied and dropped
                                    // before the no-data view is shown.
                                    if (IncomingPrescs.size() == 0) {
                                        if (historyReadyAdapter != null) {
                                            historyReadyAdapter.clearItems();
                                            historyReadyAdapter = null;
                                        }

                                        showNoResult(true);
                                    } else {
                                        // Drops an adapter that an overlapping load built,
                                        // so populateListView replaces the list, not appends.
                                        historyReadyAdapter = null;
                                        populateListView(IncomingPrescs);
                                        showNoResult(false);
                                    }

                                } else {
                                    showNoResult(true);
                                }
                            }

                        } catch (Exception e) {
                            // A missing MyPrescriptions key, bad JSON or a Gson failure ends here
                            // and shows the no-data view.
                            e.printStackTrace();
                            showNoResult(true);

                        }
                    }

                }
            }
        });

    }

    /**
     * True detaches the adapter and shows the no-data view; false hides it. Both branches stop the
     * spinner, so every handled answer ends the refresh.
     */
    private void showNoResult(boolean b) {

        if (b) {
            // Detaching the adapter keeps old rows from staying visible behind the no-data view.
            recyclerView.setAdapter(null);
            ll_nodata.setVisibility(View.VISIBLE);
            rvSwipeRefresh.setRefreshing(false);

        } else {
            ll_nodata.setVisibility(View.GONE);
            rvSwipeRefresh.setRefreshing(false);


        }
    }
}
