/*
 * Lists the signed-in user's cases from the GetMyCases service. A tapped row either opens
 * UserCaseDetailFragment or, when the screen was started from chat, hands the case back to the
 * chat. A fetch starts when setUserVisibleHint(true) runs, which initViews triggers itself, and on
 * every pull-to-refresh. callgetmyCaseAPI parses the Appointments array and passes it to
 * populateListView, which builds an adapter when the field is null and appends otherwise. Both
 * triggers drop the adapter before fetching, so a fetch starts a fresh list. showNoResult shows or
 * hides the empty-state layout, and in both cases stops the refresh spinner.
 */
package app.com.d_doctor.fragments.user.mycase;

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
import app.com.d_doctor.adapters.UserMyCaseAdapter;
import app.com.d_doctor.fragments.FragmentSlideBar;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.userhistory.UserHistoryItemBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserMyCaseFragment extends ToolbarFragment implements View.OnClickListener {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Follows onHiddenChanged so that refreshToolbar leaves the toolbar alone while this fragment
     * is hidden.
     */
    private boolean isHidden = false;
    /**
     * Bundle key for the flag that switches row clicks to the chat behaviour.
     */
    public static final String ARG_ISCHAT = "isfromchat";
    private Context context;
    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    private boolean isFromChat = false;
    /**
     * Null means the next populateListView builds a new adapter with its click listener; otherwise
     * new rows are appended.
     */
    UserMyCaseAdapter userMyCaseAdapter;

    public static UserMyCaseFragment newInstance(boolean isFromChat) {
        Bundle args = new Bundle();
        UserMyCaseFragment fragment = new UserMyCaseFragment();
        args.putBoolean(ARG_ISCHAT, isFromChat);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_mycase, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first. setUserVisibleHint, reached through initViews, only posts the
        // fetch when rvSwipeRefresh is already bound.
        ButterKnife.bind(this, view);

        if (getArguments() != null) {
            isFromChat = getArguments().getBoolean(ARG_ISCHAT);
        }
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
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.my_case), null,
                    ToolbarOp.Theme.Dark, 0, null,
                    new MenuItemImgOrStr("", null));
        }
    }

    /**
     * A swipe refetches. Dropping the adapter makes populateListView build a fresh one instead of
     * appending.
     */
    private void initViews(View view) {
        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (rvSwipeRefresh.isRefreshing()) {
                    rvSwipeRefresh.setRefreshing(true);
                }
                if (userMyCaseAdapter != null) {
                    userMyCaseAdapter = null;
                }
                callgetmyCaseAPI(context);
            }
        });
        // Starts the first fetch for this view through the same path that a visibility change
        // uses.
        setUserVisibleHint(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSlideMenu:
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                break;
            default:

        }
    }

    private void populateListView(final ArrayList<UserHistoryItemBO> userHistoryItemBOS) {
        // A null or empty list shows the empty state and leaves any adapter untouched.
        if (userHistoryItemBOS != null && userHistoryItemBOS.size() > 0) {
            if (userMyCaseAdapter == null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                userMyCaseAdapter = new UserMyCaseAdapter(userHistoryItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(userMyCaseAdapter);
                userMyCaseAdapter.setClickListener(new UserMyCaseAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View view, int position) {
                        // Looks up the case by its row position in the list captured when this
                        // adapter was built.
                        UserHistoryItemBO userhistoryItemBO = userHistoryItemBOS.get(position);
                        int id = view.getId();
                        // The details button and the row itself behave the same way; clicks on any
                        // other child id do nothing.
                        if (id == R.id.btnDetails || id == R.id.llUserCaseParent) {
                            // From chat, a case is sent back only if it has at least one
                            // prescription. In that case goBackFragment is called with 1 and a
                            // ChatImage event carrying the case is posted on EventBus; otherwise
                            // the no_prescription_attched message is shown in a snackbar.
                            if (isFromChat) {
                                if (userhistoryItemBO != null) {
                                    if (userhistoryItemBO.getAppDoctorPrescriptionArrayList() != null && userhistoryItemBO.getAppDoctorPrescriptionArrayList().size() > 0) {
                                        Activities.goBackFragment(context, 1);
                                        EventBus.getDefault().post(new Events.ChatImage(userhistoryItemBO, null, ""));
                                    } else {
                                        SnackBarUtil.showSnackbar(context, getString(R.string.no_prescription_attched), false);
                                    }

                                }
                            } else {
                                // Outside chat, a case without a doctor object is not opened,
                                // because the detail screen reads the doctor's fields.
                                if (userhistoryItemBO != null && userhistoryItemBO.getUserhistoryDoctorItemBO() != null)
                                    Activities.gotoNextFragment(context, UserCaseDetailFragment.newInstance(userhistoryItemBO));


                            }

                        }

                    }

                });
            } else {
                userMyCaseAdapter.addItems(userHistoryItemBOS);
                userMyCaseAdapter.setLoaded();
            }
        } else {
            showNoResult(true);
        }
    }


    /**
     * A true hint posts the fetch to the SwipeRefreshLayout's message queue, so it runs on the UI
     * thread after the current message. The old adapter's items are cleared and the adapter
     * dropped so the response rebuilds the list. While rvSwipeRefresh is still unbound, nothing is
     * scheduled.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rvSwipeRefresh != null) {
                rvSwipeRefresh.post(new Runnable() {
                    @Override public void run() {
                        if (userMyCaseAdapter != null) {
                            userMyCaseAdapter.clearItems();
                            userMyCaseAdapter = null;
                        }
                        rvSwipeRefresh.setRefreshing(true);
                        callgetmyCaseAPI(context);
                    }
                });
            }

        }
    }

    /**
     * Sends a GET with the stored user's id as User_Id and the access token in the Authorization
     * header. An error result shows an alert with the server message, then the empty state. A
     * successful body must hold an Appointments array. An empty array or a parse failure also ends
     * in the empty state.
     */
    private void callgetmyCaseAPI(Context ctx) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        params.put("User_Id", UserSharedPreference.readUserBO().getId());
        headers.put("Authorization", Utils.getAccessToken());
        new WebServicesVolleyTask(ctx,
                false, "", EnumUtils.ServiceName.GetMyCases, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetMyCases),
                EnumUtils.RequestMethod.GET, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(ctx, null, WebServiceUtils.getResponseMessage(taskItem));
                        showNoResult(true);
                    } else {
                        try {
                            if (taskItem.getResponse() != null) {
                                JSONObject jsonObject = new JSONObject(taskItem.getResponse().toString());
                                Gson gson = new GsonBuilder().create();
                                // The TypeToken keeps the generic element type, so Gson builds
                                // UserHistoryItemBO objects instead of generic maps.
                                Type listType = new TypeToken<ArrayList<UserHistoryItemBO>>() {
                                }.getType();
                                ArrayList<UserHistoryItemBO> userHistoryItemBOS = gson.fromJson(jsonObject.getJSONArray("Appointments").toString(), listType);
                                if (userHistoryItemBOS.size() > 0) {
                                    // The list is filled first, then the empty state is hidden,
                                    // which also stops the spinner.
                                    populateListView(userHistoryItemBOS);
                                    showNoResult(false);

                                } else {
                                    showNoResult(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showNoResult(true);
                        }
                    }
                }
            }
        });
    }

    private void showNoResult(boolean isShow) {
        if (isShow) {
            ll_nodata.setVisibility(View.VISIBLE);
            rvSwipeRefresh.setRefreshing(false);
        } else {
            ll_nodata.setVisibility(View.GONE);
            rvSwipeRefresh.setRefreshing(false);
        }
    }
}
