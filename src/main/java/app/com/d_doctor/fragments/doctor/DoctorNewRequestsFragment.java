/*
 * Shows a doctor's list of new appointment requests, loaded from a web service. The list reloads
 * on swipe, when the fragment is unhidden, and whenever a chat message arrives on the subscribed
 * channel. Most reloads go through setUserVisibleHint(true), which posts a task that drops the
 * adapter, starts the spinner and calls callgetInquiries. That request's callback either fills the
 * list through populateListView or shows the no-data view through showNoResult. The historyAdapter
 * field is the shared state: null means the next populate builds a fresh adapter and row listener,
 * and non-null means rows are appended. The chat connection is opened on view creation and on
 * unhide, and closed before a request is opened and in onDestroy.
 */
package app.com.d_doctor.fragments.doctor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.adapters.NewRequestAdapter;
import app.com.d_doctor.fragments.FragmentSlideBar;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.ChatClient;
import com.app.pubnubmodule.Interfaces.ChatInterface;
import com.app.pubnubmodule.model.Appointment;
import com.app.pubnubmodule.model.MessageBO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DoctorNewRequestsFragment extends ToolbarFragment implements View.OnClickListener, ChatInterface {

    /**
     * Log tag taken from the runtime class name.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Set only by onHiddenChanged; refreshToolbar redraws the toolbar only while this is false.
     */
    private boolean isHidden = false;
    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    private Context context;
    /**
     * Null until the first non-empty response; several paths reset it to null so the next load
     * rebuilds rather than appends.
     */
    NewRequestAdapter historyAdapter;

    public DoctorNewRequestsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment DoctorNewRequestsFragment.
     */
    public static DoctorNewRequestsFragment newInstance() {
        // The bundle is empty, so the fragment takes no arguments.
        Bundle args = new Bundle();

        DoctorNewRequestsFragment fragment = new DoctorNewRequestsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Kept for the layout manager, the web request and navigation, all of which run after view
        // creation.
        context = inflater.getContext();


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initViews, which uses the bound rvSwipeRefresh.
        ButterKnife.bind(this, view);

        initViews(view);
        // The same channel literal is used again in onHiddenChanged when the fragment is shown
        // again.
        String channel = "QuickHealthDoctor";
        initChat(channel);

    }

    private void initChat(String channel) {
        // Passing this fragment as the ChatInterface routes incoming messages to newMessage, which
        // triggers a reload.
        ChatClient.getInstance().initiateChat(getActivity(), this).subscribeChannel(channel);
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
        refreshToolbar();
        if (!hidden) { // back from a request or a closed case: reload the list and listen again
            // Reuses the reload path: the adapter is dropped and the list is fetched again.
            setUserVisibleHint(true);
            initChat("QuickHealthDoctor");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");

    }

    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            ToolbarOp.showToolbar(getView(), getActivity());
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.new_requests),
                    null, ToolbarOp.Theme.Dark,
                    0, null,
                    new MenuItemImgOrStr("", null));
        }
    }

    private void initViews(View view) {
        // The same colour is given three times, so the spinner shows a single colour.
        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);

        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (rvSwipeRefresh.isRefreshing()) {
                    rvSwipeRefresh.setRefreshing(true);

                    // Clearing the adapter makes the response build a new list instead of
                    // appending to the old rows.
                    if (historyAdapter != null) {
                        historyAdapter = null;
                    }
                    callgetInquiries(context);
                }
            }
        });

        // Initial load; rvSwipeRefresh is bound by this point, so the null check in
        // setUserVisibleHint passes and the fetch is queued.
        setUserVisibleHint(true);

    }

    @Override
    public void onClick(View v) {
        // Only the ivSlideMenu id is handled; any other view id does nothing.
        switch (v.getId()) {
            case R.id.ivSlideMenu:
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                break;

        }

    }


    private void populateListView(final ArrayList<Appointment> doctorInquiries) {
        // A null or empty list leaves the view untouched; callers handle the empty case with
        // showNoResult.
        if (doctorInquiries != null && doctorInquiries.size() > 0) {
            // The first batch sets up the animator, layout manager, adapter and click listener;
            // later calls hand the list to addItems on the existing adapter and then call
            // setLoaded.
            if (historyAdapter == null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                historyAdapter = new NewRequestAdapter(doctorInquiries, getContext(), recyclerView);
                recyclerView.setAdapter(historyAdapter);

                historyAdapter.setClickListener(new NewRequestAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View view, int position) {
                        Appointment appointment = null;
                        // Position indexes into the list captured when the adapter was built, so
                        // position 0 opens that list's first appointment.
                        appointment = doctorInquiries.get(position);
                        if (appointment != null) {
                            // Closes the shared chat connection before leaving.
                            // onHiddenChanged() subscribes again on return.
                            ChatClient.getInstance().closeConnection();
                            Activities.gotoNextFragment(context, DoctorInquairyDetailFragment.newInstance(false, appointment));
                        }
                    }
                });


            } else {
                historyAdapter.addItems(doctorInquiries);
                historyAdapter.setLoaded();
            }
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A false hint does nothing beyond the superclass call.
        if (isVisibleToUser) {
            if (rvSwipeRefresh != null) {
                // Deferred to the view's message queue, so the clear, spinner and fetch run on the
                // UI thread after the current call returns.
                rvSwipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the rows and nulling the field makes populateListView build a
                        // new adapter for the fresh response.
                        if (historyAdapter != null) {
                            historyAdapter.clearItems();
                            historyAdapter = null;
                        }

                        rvSwipeRefresh.setRefreshing(true);

                        callgetInquiries(context);
                    }
                });


            }
        }
    }

    private void callgetInquiries(final Context ctx) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        final HashMap<String, Object> headerParams = new HashMap<>();
        // The only header is the access token; the parameter map stays empty for this GET.
        headerParams.put("Authorization", Utils.getAccessToken());
        new WebServicesVolleyTask(ctx, false, "",
                EnumUtils.ServiceName.GetRequestQueries,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetRequestQueries),
                EnumUtils.RequestMethod.GET,
                hashMap,
                headerParams,

                new AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem response) {
                        if (response != null) {
                            if (response.isError()) {
                                // Shows the server's message, then the no-data view, which also
                                // stops the spinner.
                                AlertOP.showAlert(ctx, null, WebServiceUtils.getResponseMessage(response));
                                showNoResult(true);
                            } else {
                                try {
                                    Type listType = new TypeToken<ArrayList<Appointment>>() {
                                    }.getType();
                                    // Expects an object holding an "Inquiries" array, for example
                                    // {"Inquiries":[{...},{...}]}, which Gson turns into two
                                    // Appointment items; if the key is missing, JSONException
                                    // lands in the catch below.
                                    JSONObject jsonObject = new JSONObject(response.getResponse().toString());
                                    ArrayList<Appointment> doctorInquiries = new Gson().fromJson(jsonObject.getJSONArray("Inquiries").toString(), listType);
                                    // An inactive user always gets the no-data view, whatever the
                                    // server returned.
                                    if (UserSharedPreference.readIsUserActive()) {
                                        if (doctorInquiries.size() == 0) {
                                            if (historyAdapter != null) {
                                                historyAdapter.clearItems();
                                                historyAdapter = null;
                                            }
                                            showNoResult(true);
                                        } else {
                                            // Drops an adapter that an overlapping load built,
                                            // so populateListView replaces the list, not appends.
                                            historyAdapter = null;
                                            populateListView(doctorInquiries);
                                            showNoResult(false);
                                        }
                                    } else {
                                        showNoResult(true);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    showNoResult(true);
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Both branches stop the spinner. The no-data branch also removes the rows and shows the
     * no-data view.
     */
    private void showNoResult(boolean showNoResult) {
        if (showNoResult) {
            // Detaching the adapter removes the rows from the screen.
            recyclerView.setAdapter(null);
            ll_nodata.setVisibility(View.VISIBLE);
            rvSwipeRefresh.setRefreshing(false);
        } else {
            ll_nodata.setVisibility(View.GONE);
            rvSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void newMessage(final MessageBO messageBO) {
        // Message content is ignored; any message on the channel triggers a full reload, and only
        // for an active user.
        if (UserSharedPreference.readIsUserActive())
            setUserVisibleHint(true);

    }

    @Override
    public void historyMessages(ArrayList<MessageBO> messageHistory) {

    }

    @Override
    public void statusMessage(int errorCode, String status) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared chat connection that initChat opened.
        ChatClient.getInstance().closeConnection();
    }
}
