/*
 * Lists the signed-in doctor's past inquiries and opens the detail screen for a tapped row.
 * callgetHistory sends a GET with the stored doctor id and access token, parses the Inquiries
 * array from the response into appointments, and hands them to populateListView. showNoResult
 * toggles the no-data view and stops the refresh spinner. Loads start from initViews, from
 * swipe-to-refresh, and from setUserVisibleHint(true), which refreshToolbar calls on every
 * refresh. The shared historyAdapter field is reset to null before each successful population, so
 * a reload replaces the rows instead of appending to them.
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
import app.com.d_doctor.adapters.HistoryAdapter;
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

import com.app.pubnubmodule.model.Appointment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DoctorHistoryFragment extends ToolbarFragment implements View.OnClickListener {
    private Context context;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;


    @BindView(R.id.ll_nodata)
    LinearLayout llnodata;

    HistoryAdapter historyAdapter;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Set by onHiddenChanged; while it is true, refreshToolbar skips the toolbar redraw but still
     * triggers a reload.
     */
    private boolean isHidden = false;


    public static DoctorHistoryFragment newInstance() {
        Bundle bundle = new Bundle();
        DoctorHistoryFragment doctorHistoryFragment = new DoctorHistoryFragment();
        doctorHistoryFragment.setArguments(bundle);
        return doctorHistoryFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the fragment_notification layout, which must contain the recyclerView,
        // rv_swipe_refresh and ll_nodata ids bound above.
        View v = inflater.inflate(R.layout.fragment_notification, container, false);
        context = inflater.getContext();
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        refreshToolbar();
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
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.case_details1), null,
                    ToolbarOp.Theme.Dark, 0, null,new MenuItemImgOrStr("",null));
        }
        // Runs whether or not the fragment is hidden, so each onHiddenChanged call, including one
        // that hides the fragment, queues a full reload through setUserVisibleHint.
        setUserVisibleHint(true);
    }

    private void initViews(View view) {
        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary,
                R.color.colorPrimary);
        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (rvSwipeRefresh.isRefreshing())
                rvSwipeRefresh.setRefreshing(true);
                // A swipe reuses the normal load; showNoResult stops the spinner in the error,
                // empty, parse-failure and success branches of the response.
                callgetHistory(context);
            }
        });

        // Initial load. setUserVisibleHint may queue another, and whichever response arrives later
        // replaces the list, because each successful response resets the adapter first.
        callgetHistory(context);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSlideMenu:
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                break;
        }
    }

    private void populateListView(final ArrayList<Appointment> historyBOS)
    {
        if (historyBOS!=null && historyBOS.size()>0)
        {
            // A null adapter means a fresh list: the animator, a vertical layout manager, the
            // adapter and the row tap handler are all set up here. Otherwise the items are
            // appended to the existing adapter.
            if (historyAdapter==null)
            {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
                historyAdapter = new HistoryAdapter(historyBOS,getContext(),recyclerView);
                recyclerView.setAdapter(historyAdapter);
                historyAdapter.setClickListener(new HistoryAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View clickedViews, int selectedItemPosition) {
                        // The row is looked up in the list captured when this adapter was created,
                        // and the detail screen opens with true as its first argument.
                        Appointment appointment = historyBOS.get(selectedItemPosition);
                        Activities.gotoNextFragment(context, DoctorInquairyDetailFragment.newInstance(true,appointment));
                    }
                });
            }
            else
            {
                historyAdapter.addItems(historyBOS);
                historyAdapter.setLoaded();
            }
        }
        else
        {
            showNoResult(true);
        }
    }

    // Reloads the history from scratch whenever the fragment becomes visible.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            // rvSwipeRefresh is null until the views are bound; in that case nothing is queued,
            // and the load from initViews covers the first display.
            if (rvSwipeRefresh!=null)
                rvSwipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and then nulling the adapter makes the next populateListView
                        // build a new adapter instead of appending to the old rows.
                        if (historyAdapter!=null)
                            historyAdapter.clearItems();
                        historyAdapter = null;
                        rvSwipeRefresh.setRefreshing(true);
                        callgetHistory(context);
                    }
                });
        }
    }

    private void callgetHistory(final Context context)
    {
        HashMap<String,Object> hashMap = new HashMap<>();
        HashMap<String,Object> headerMap = new HashMap<>();
        // The request carries the access token as the Authorization header and the stored user's
        // id as Doctor_Id. If readUserBO returns null, the getId call throws before any request is
        // sent.
        headerMap.put("Authorization", Utils.getAccessToken());
        hashMap.put("Doctor_Id", UserSharedPreference.readUserBO().getId());

        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetHistory
                , EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetHistory)
                , EnumUtils.RequestMethod.GET, hashMap,headerMap, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // A null task item is ignored, which leaves any running refresh spinner as it is.
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        showNoResult(true);
                        return;
                    }
                    try
                    {
                        // The TypeToken keeps the ArrayList<Appointment> element type at runtime,
                        // so Gson builds Appointment objects rather than generic maps.
                        Type type = new TypeToken<ArrayList<Appointment>>() {}.getType();
                        JSONObject jsonObject =new JSONObject(taskItem.getResponse().toString());
                        Gson gson = new Gson();

                        // Only the Inquiries array of the response object is used. A response
                        // without it, or with malformed JSON, throws and lands in the catch below,
                        // which shows the no-data view.
                        ArrayList<Appointment> historyBOS = gson.fromJson(jsonObject.getJSONArray("Inquiries").toString(), type);
                        if (historyBOS.size() == 0)
                            showNoResult(true);
                        else {
                            if (historyAdapter != null) {
                                // Dropping the adapter makes populateListView build a new one, so
                                // a reload replaces the earlier rows rather than appending. The
                                // old adapter is not cleared, only swapped out on the
                                // RecyclerView.
                                historyAdapter = null;
                            }
                            populateListView(historyBOS);
                            showNoResult(false);
                        }
                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                        showNoResult(true);
                    }


                }
            }
        });
    }


    /**
     * Both branches stop the refresh spinner. The no-data branch also removes the rows and shows
     * the no-data view.
     */
    private void showNoResult(boolean isShown) {
        if (isShown) {
            // Detaching the adapter removes the rows, but historyAdapter keeps its value.
            // callgetHistory and the visibility reload null it before repopulating, so the next
            // result still gets a new, attached adapter.
            recyclerView.setAdapter(null);
            llnodata.setVisibility(View.VISIBLE);
            rvSwipeRefresh.setRefreshing(false);
        } else {
            llnodata.setVisibility(View.GONE);
            rvSwipeRefresh.setRefreshing(false);
        }
    }


}
