/*
 * Loads notifications with an authorised GET when the view is created and again on each
 * pull-to-refresh. The response's "Notifications" array is parsed with Gson into the adapter. The
 * adapter is built on the first result and cleared and refilled on later ones. On an error an
 * alert is shown and the list is emptied. The no-data panel follows whether the list is empty, and
 * the spinner is stopped.
 */
package app.com.d_doctor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.adapters.NotificationAdapter;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.NotificationBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The signed-in user's or doctor's notifications, newest as the server orders them. Pull down
 * reloads the list.
 */
public class NotificationFragment extends ToolbarFragment {

    /**
     * Taken from the inflater in onCreateView and used later by the request, the alert and the
     * adapter.
     */
    private Context context;
    private SwipeRefreshLayout rvSwipeRefresh;
    private RecyclerView recyclerView;
    private LinearLayout ll_nodata;
    /**
     * Null until the first response; after that the same instance is reused, so refreshes replace
     * its rows instead of swapping adapters.
     */
    private NotificationAdapter notificationAdapter;

    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        // An empty argument bundle; nothing is read from it here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvSwipeRefresh = view.findViewById(R.id.rv_swipe_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the same request, and the callback stops the spinner the gesture
                // started.
                callGetNotifications();
            }
        });
        // The first load is not started by a gesture, so the spinner is switched on by hand to
        // show the request is running.
        rvSwipeRefresh.setRefreshing(true);
        callGetNotifications();
    }

    @Override
    public void refreshToolbar() {
        ToolbarOp.refresh(getView(), context, getString(R.string.notifications_title), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));
    }

    private void callGetNotifications() {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        // The stored access token is sent as the Authorization header; the request has no
        // parameters.
        headers.put("Authorization", Utils.getAccessToken());
        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetNotifications,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetNotifications),
                EnumUtils.RequestMethod.GET, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // With no result nothing is updated, so the list and spinner stay as they were.
                if (taskItem == null) return;
                // Starts empty, so an error or a parse failure still flows on to show the no-data
                // panel.
                ArrayList<NotificationBO> notifications = new ArrayList<>();
                if (taskItem.isError()) {
                    AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(taskItem.getResponse());
                        // Expects a JSON object holding a "Notifications" array; each element is
                        // mapped to a NotificationBO by Gson.
                        notifications = new Gson().fromJson(jsonObject.getJSONArray("Notifications").toString(),
                                new TypeToken<ArrayList<NotificationBO>>() {
                                }.getType());
                    } catch (Exception e) {
                        // A malformed body or a missing key leaves notifications as the empty
                        // list, so the screen shows no data rather than failing.
                        e.printStackTrace();
                    }
                }
                if (notificationAdapter == null) {
                    notificationAdapter = new NotificationAdapter(notifications, context, recyclerView);
                    recyclerView.setAdapter(notificationAdapter);
                } else {
                    // Old rows are cleared first, so a refresh that returns fewer items does not
                    // leave stale ones behind.
                    notificationAdapter.clearItems();
                    notificationAdapter.addItems(notifications);
                }
                ll_nodata.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
                // Runs after both success and error, so the spinner always stops once a result
                // arrives.
                rvSwipeRefresh.setRefreshing(false);
            }
        });
    }
}
