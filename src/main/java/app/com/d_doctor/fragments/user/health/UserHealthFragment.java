/*
 * Shows the signed-in user's own row plus their family members, fetched from the GetFamilyMembers
 * web service, and opens the doctor-type screen for whichever person is tapped. Each time the
 * fragment becomes visible (first from initViews, later from onHiddenChanged) or the user swipes
 * to refresh, it drops the current adapter and requests the list again. The response's
 * FamilyMembers array is parsed with Gson, prefixed with two empty-string rows and passed to
 * populateListView. That method builds the adapter once and then only swaps its items.
 * showNoResult ends every completed request by stopping the spinner and toggling the no-data view.
 */
package app.com.d_doctor.fragments.user.health;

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
import app.com.d_doctor.adapters.UserHealthAdapter;
import app.com.d_doctor.fragments.FragmentSlideBar;
import app.com.d_doctor.fragments.user.memberprofile.MemberProfileFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.RequestItems.HealthRequestItemBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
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

public class UserHealthFragment extends ToolbarFragment implements View.OnClickListener {

    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    /**
     * Taken from the inflater in onCreateView; used for the request, the alerts, the layout
     * manager and navigation, so it is null until the view is created.
     */
    private Context context;
    /**
     * Null means the next populateListView call builds a new adapter and attaches it to the
     * RecyclerView; both reload paths set it to null before fetching.
     */
    UserHealthAdapter userHealthAdapter;

    /**
     * The arguments Bundle is empty; the fragment needs no input.
     */
    public static UserHealthFragment newInstance() {

        Bundle args = new Bundle();
        UserHealthFragment fragment = new UserHealthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_health, container, false);
        context = inflater.getContext();
        return view;
    }


    private String TAG = getClass().getSimpleName();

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

    /**
     * Set by onHiddenChanged and read by refreshToolbar, so a hidden fragment never redraws the
     * shared toolbar.
     */
    private boolean isHidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;

        Log.i(TAG, "onHiddenChanged: " + this.isHidden);

        // The toolbar is shared with other fragments, so it is redrawn each time this one is shown
        // again.
        refreshToolbar();
        if (!hidden) setUserVisibleHint(true); // back from the member editor: reload the list

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void refreshToolbar() {
        // Shows the toolbar with the contact_doctor title, the dark theme and an empty-text menu
        // item.
        if (!isHidden) {
            ToolbarOp.showToolbar(getView(), getActivity());
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.contact_doctor), null, ToolbarOp.Theme.Dark, 0,
                    null, new MenuItemImgOrStr("", null));
        }
    }

    private void initViews(View view) {
        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (rvSwipeRefresh.isRefreshing()) {
                    rvSwipeRefresh.setRefreshing(true);
                }
                // Only the reference is dropped; populateListView then creates a fresh adapter
                // that replaces the old one on the RecyclerView.
                if (userHealthAdapter != null) {
                    userHealthAdapter = null;

                }
                callgetFamillyMembers(context);
            }
        });
        // Starts the first load here because the ButterKnife fields are bound only now, and
        // setUserVisibleHint does nothing while rvSwipeRefresh is null.
        setUserVisibleHint(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSlideMenu:
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                break;
        }
    }

    /**
     * A null or empty list changes nothing. The first call with a null adapter sets up the
     * RecyclerView; later calls replace the items of the existing adapter.
     */
    private void populateListView(final ArrayList<Object> userHealthItemBOS) {
        if (userHealthItemBOS != null && userHealthItemBOS.size() > 0) {
            if (userHealthAdapter == null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                //set layoutManager to recyclerView
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                userHealthAdapter = new UserHealthAdapter(userHealthItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(userHealthAdapter);


                userHealthAdapter.setClickListener(new UserHealthAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View v, int position) {
                        switch (v.getId()) {
                            case R.id.llitemparent:
                                // Position 1 is the user's own row: the request carries the user
                                // id from shared preferences and a family member id of 0.
                                if (position == 1) {
                                    HealthRequestItemBO healthRequestItemBO = new HealthRequestItemBO();
                                    healthRequestItemBO.setAppId(0);
                                    healthRequestItemBO.setFamilyMember_Id(0);
                                    healthRequestItemBO.setUser(true);
                                    healthRequestItemBO.setFamilyMemberItemBO(null);
                                    healthRequestItemBO.setUserID(UserSharedPreference.readUserBO().getId());
                                    Activities.gotoNextFragment(context, UserDoctorTypeFragment.newInstance(healthRequestItemBO));
                                } else {
                                    FamilyMemberItemBO familyMemberItemBO = (FamilyMemberItemBO) userHealthItemBOS.get(position);
                                    HealthRequestItemBO healthRequestItemBO = new HealthRequestItemBO();
                                    healthRequestItemBO.setAppId(0);
                                    healthRequestItemBO.setUser(false);
                                    healthRequestItemBO.setFamilyMember_Id(familyMemberItemBO.getId());
                                    healthRequestItemBO.setUserID(0);
                                    healthRequestItemBO.setFamilyMemberItemBO(familyMemberItemBO);
                                    Activities.gotoNextFragment(context, UserDoctorTypeFragment.newInstance(healthRequestItemBO));
                                }
                                break;
                            // The llparent view opens an empty member profile, i.e. adding a new
                            // family member.
                            case R.id.llparent:
                                Activities.gotoNextFragment(context, MemberProfileFragment.newInstance(null, false));
                                break;
                        }
                    }
                });
            } else {
                // Reuse path: the adapter and listeners stay in place and only the rows are
                // replaced.
                userHealthAdapter.clearItems();
                userHealthAdapter.addItems(userHealthItemBOS);
                userHealthAdapter.setLoaded();
            }
        }
    }


    /**
     * Any call with true reloads the list from scratch, whether it comes from the framework,
     * initViews or onHiddenChanged. Calls made before the views are bound are ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (rvSwipeRefresh != null) {
                // Posting defers the reload to the view's message queue, so it runs after the
                // current lifecycle call has returned.
                rvSwipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and nulling the adapter makes the following populateListView
                        // build a new one.
                        if (userHealthAdapter != null) {
                            userHealthAdapter.clearItems();
                            userHealthAdapter = null;
                        }
                        rvSwipeRefresh.setRefreshing(true);
                        callgetFamillyMembers(context);
                    }
                });
            }

        }
    }

    /**
     * Sends a GET with no parameters, authorised by the stored user's access token as a bearer
     * header. A null result leaves the spinner and the no-data view untouched. An error result
     * shows the server message and the no-data view.
     */
    private void callgetFamillyMembers(final Context context) {

        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();


        headers.put("Authorization", "bearer " + UserSharedPreference.readUserBO().getToken().getAccess_token());

        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetFamilyMembers, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetFamilyMembers), EnumUtils.RequestMethod.GET, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem item) {
                if (item != null) {
                    if (item.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(item));
                        showNoResult(true);
                    } else {
                        try {

                            Type listType = new TypeToken<ArrayList<FamilyMemberItemBO>>() {
                            }.getType();

                            // The response text is read as a JSON object, and its FamilyMembers
                            // array is converted to the item list. A missing key or malformed JSON
                            // falls into the catch and shows the no-data view.
                            JSONObject jsonObject = new JSONObject(item.getResponse().toString());
                            ArrayList<FamilyMemberItemBO> list = new Gson().fromJson(jsonObject.getJSONArray("FamilyMembers").toString(), listType);
                            ArrayList<Object> newlist = new ArrayList<>();

                            // two placeholder rows ahead of the family members
                            newlist.add("");
                            newlist.add("");
                            // An empty FamilyMembers array still gives a two-row list, so the list
                            // stays visible and the no-data view is hidden.
                            newlist.addAll(list);
                            populateListView(newlist);
                            showNoResult(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                            showNoResult(true);
                        }

                    }
                }
            }
        });
    }

    /**
     * Both branches stop the refresh spinner; only the no-data view's visibility differs.
     */
    private void showNoResult(boolean showNoResult) {

        if (showNoResult) {
            ll_nodata.setVisibility(View.VISIBLE);
            rvSwipeRefresh.setRefreshing(false);
        } else {
            ll_nodata.setVisibility(View.GONE);
            rvSwipeRefresh.setRefreshing(false);
        }
    }
}
