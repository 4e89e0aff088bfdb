/*
 * Shows the signed-in user and their family members as a swipe-to-refresh list that leads into
 * each person's prescriptions. Calling setUserVisibleHint(true) posts a reload: from initViews at
 * start-up, and from onHiddenChanged when the screen is shown again. The reload clears the
 * adapter, starts the spinner and calls callgetFamillyMembers; a pull-to-refresh drops the adapter
 * and calls it directly. The GET response becomes a list whose first entry stands for the user,
 * and populateListView builds a new adapter from it. showNoResult then stops the spinner and sets
 * whether the empty view shows.
 */
package app.com.d_doctor.fragments.user.pharmacy;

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
import app.com.d_doctor.adapters.pharmacyadapters.MyPrescriptionAdapter;
import app.com.d_doctor.fragments.FragmentSlideBar;
import app.com.d_doctor.fragments.user.memberprofile.MemberProfileFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.FamilyMemberItemBO;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyPresctriptionFragment extends ToolbarFragment
        implements View.OnClickListener {

    /**
     * Taken from the inflater in onCreateView and used for navigation and for the network request,
     * so it is null until the view is created.
     */
    private Context context;
    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;
    private String TAG = this.getClass().getSimpleName();

    /**
     * Mirrors the last onHiddenChanged value; refreshToolbar only touches the toolbar while this
     * is false, so a hidden instance leaves it alone.
     */
    private boolean isHidden = false;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;


    /**
     * Null means the next populateListView builds a new adapter with layout manager and click
     * handling. Both reload paths set it to null first, so each response replaces the list rather
     * than adding to it.
     */
    MyPrescriptionAdapter myPrescriptionAdapter;


    //Initlize Self Class
    public static MyPresctriptionFragment newInstance() {


        // No arguments are stored; the list depends only on the access token sent with the
        // request.
        Bundle args = new Bundle();
        MyPresctriptionFragment fragment = new MyPresctriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pharmacy_my_prescription, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before initViews, which uses rvSwipeRefresh and triggers the first
        // load through setUserVisibleHint.
        ButterKnife.bind(this, view);

        initViews(view);

        Log.i(TAG, "onViewCreated: ");
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        this.isHidden = isHidden;
        Log.i(TAG, "onHiddenChanged: " + this.isHidden);
        refreshToolbar();
        if (!isHidden) setUserVisibleHint(true); // back from the member editor: reload the list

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
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.my_prescription), null, ToolbarOp.Theme.Dark,0, null
                , new MenuItemImgOrStr(R.drawable.plus, new View.OnClickListener()  {
                    @Override
                    public void onClick(View view) {
                        // Passes null and false to MemberProfileFragment.newInstance; nothing from
                        // this list is handed over.
                        Activities.gotoNextFragment(context, MemberProfileFragment.newInstance(null, false));

                    }
                }));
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
                // Dropping the reference makes populateListView create a new adapter for the
                // response instead of appending. Unlike the visibility path, the old items are not
                // cleared, so they stay on screen until the new adapter is set.
                if (myPrescriptionAdapter != null) {
                    myPrescriptionAdapter = null;

                }
                callgetFamillyMembers(context);
            }
        });

        // The swipe layout is bound by now, so this call passes the null check and posts the
        // initial load.
        setUserVisibleHint(true);

    }


    @Override
    public void onClick(View view) {

        // Only ivSlideMenu is handled, opening the side menu; any other id has no effect.
        switch (view.getId()) {
            case R.id.ivSlideMenu:
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                break;
        }


    }


    private void populateListView(final ArrayList<Object> myPrescriptionItemBOS) {

        // A null or empty list shows the empty view. Lists from callgetFamillyMembers always hold
        // the user's placeholder, so zero family members still gives one row.
        if (myPrescriptionItemBOS != null && myPrescriptionItemBOS.size() > 0) {

            if (myPrescriptionAdapter == null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                RecyclerView.LayoutManager pinterestPhotoLayoutManager = new LinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(pinterestPhotoLayoutManager);
                myPrescriptionAdapter = new MyPrescriptionAdapter(myPrescriptionItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(myPrescriptionAdapter);
                myPrescriptionAdapter.setClickListener(new MyPrescriptionAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View view, int position) {
                        int Id = 0;
                        boolean isMember = false;
                        // Row 0 is the placeholder for the signed-in user, so its id comes from
                        // the stored user and isMember is false; every other row is a
                        // FamilyMemberItemBO. Example: members [A, B] give rows ["", A, B], and
                        // tapping row 2 opens B's id with isMember true.
                        if (position == 0) {
                            Id = UserSharedPreference.readUserBO().getId();
                            isMember = false;
                        } else {
                            FamilyMemberItemBO itemBO = (FamilyMemberItemBO) myPrescriptionItemBOS.get(position);
                            Id = itemBO.getId();
                            isMember = true;
                        }

                        // All four current and history buttons open the same main screen with the
                        // same id string and flag, and that screen always starts on its first tab.
                        switch (view.getId()) {
                            case R.id.btnCurrent:
                                Activities.gotoNextFragment(context, MyPresctriptionMainFragment.newInstance(Id + "", isMember));
                                break;

                            case R.id.btnCurrent1:
                                Activities.gotoNextFragment(context, MyPresctriptionMainFragment.newInstance(Id + "", isMember));
                                break;

                            case R.id.btnHistory:
                                Activities.gotoNextFragment(context, MyPresctriptionMainFragment.newInstance(Id + "", isMember));
                                break;

                            case R.id.btnHistory1:
                                Activities.gotoNextFragment(context, MyPresctriptionMainFragment.newInstance(Id + "", isMember));
                                break;

                            case R.id.btnRemove:
                                // Removes the row only from this local list and redraws; no
                                // request is sent, so the row comes back on the next reload.
                                myPrescriptionItemBOS.remove(position);
                                if (myPrescriptionAdapter != null) {
                                    myPrescriptionAdapter.notifyDataSetChanged();
                                }
                                break;
                        }

                    }
                });
            } else {
                // Reached only when an adapter already exists; the items go to it through addItems
                // and setLoaded instead of building a new one.
                myPrescriptionAdapter.addItems(myPrescriptionItemBOS);
                myPrescriptionAdapter.setLoaded();
            }
        } else {


            showNoResult(true);
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // call getFamillyMembers method to load more data
            if (rvSwipeRefresh != null) {
                // Queued on the layout's message queue, so the spinner and request start after the
                // current pass. Clearing and nulling the adapter makes the response rebuild the
                // list from scratch.
                rvSwipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myPrescriptionAdapter != null) {
                            myPrescriptionAdapter.clearItems();
                            myPrescriptionAdapter = null;
                        }
                        rvSwipeRefresh.setRefreshing(true);
                        callgetFamillyMembers(context);
                    }
                });
            }
        }

    }


    private void callgetFamillyMembers(final Context context) {

        // No query parameters; the GET is chosen by its service path and authorised by the access
        // token header.
        HashMap<String, Object> requestParams = new HashMap();

        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", Utils.getAccessToken());


        new WebServicesVolleyTask(context, false, "",
                EnumUtils.ServiceName.GetFamilyMembers,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetFamilyMembers),
                EnumUtils.RequestMethod.GET, requestParams, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null) {
                    if (taskItem.isError()) {

                        // On a service error the message is shown in an alert, and the empty view
                        // replaces the spinner.
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        showNoResult(true);

                    } else {
                        // parse response data to list
                        try {
                            Type type = new TypeToken<ArrayList<FamilyMemberItemBO>>() {
                            }.getType();
                            // Expects a JSON object whose FamilyMembers array Gson maps into
                            // FamilyMemberItemBO; a missing key or malformed body throws, and the
                            // catch shows the empty view.
                            JSONObject jsonObjectResponse = new JSONObject(taskItem.getResponse().toString());

                            ArrayList<FamilyMemberItemBO> familyMemberItemBOS = new
                                    Gson().fromJson(jsonObjectResponse.getJSONArray("FamilyMembers").toString(), type);

                            ArrayList<Object> nodes = new ArrayList<>();
                            // The empty string holds index 0 for the signed-in user; onRowClick
                            // relies on that position to tell the user apart from members.
                            nodes.add("");
                            nodes.addAll(familyMemberItemBOS);
                            populateListView(nodes);
                            // Called after populateListView, so the empty view is hidden and the
                            // spinner stopped once rows are in place.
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
     * Both branches stop the refresh spinner; the flag only decides whether the empty view shows,
     * and the RecyclerView itself is never hidden here.
     */
    private void showNoResult(boolean isVisible) {
        if (isVisible) {
            ll_nodata.setVisibility(View.VISIBLE);
            rvSwipeRefresh.setRefreshing(false);
        } else {
            ll_nodata.setVisibility(View.GONE);
            rvSwipeRefresh.setRefreshing(false);
        }
    }

}
