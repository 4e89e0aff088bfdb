/*
 * Lists the signed-in user's family members from the GetFamilyMembers service, with
 * pull-to-refresh, per-row edit and remove, and a toolbar plus item that opens
 * MemberProfileFragment. Loads on first show and after being unhidden go through
 * setUserVisibleHint(true), which starts the spinner, drops the adapter and requests the list. The
 * response builds a fresh adapter through populateListView, and showNoResult ends the spinner on
 * the error, empty, parsed and failed-parse outcomes. Remove calls DeleteFamilyMember and takes
 * the row out only after a reply without error.
 */
package app.com.d_doctor.fragments.user.userprofile;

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
import app.com.d_doctor.adapters.UserViewMemberAdapter;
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

public class UserViewMembersFragment extends ToolbarFragment implements View.OnClickListener
{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;

    /**
     * Every load path sets this to null first, so populateListView creates a new adapter over the
     * newly fetched list.
     */
    UserViewMemberAdapter userHealthAdapter;

    private Context context;
    private String TAG = getClass().getSimpleName();

    public static UserViewMembersFragment newInstance()
    {
        Bundle bundle = new Bundle();
        UserViewMembersFragment fragment = new UserViewMembersFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_user_view_member, container,
                false);
        context = inflater.getContext();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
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
     * Holds the last onHiddenChanged value so that refreshToolbar leaves the toolbar alone while
     * this fragment is hidden. It starts as false, so the first refresh draws the toolbar.
     */
    private boolean isHidden=false;

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        this.isHidden=isHidden;
        Log.i(TAG, "onHiddenChanged: "+this.isHidden);
        refreshToolbar();
        if (!isHidden) setUserVisibleHint(true); // back from the member editor: reload the list
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    /**
     * Shows the dark toolbar titled with the member string and a plus item, which opens
     * MemberProfileFragment with a null member and false. It does nothing while isHidden is true.
     */
    @Override
    public void refreshToolbar()
    {
        if (!isHidden)
        {

            ToolbarOp.showToolbar(getView(), getActivity());
            ToolbarOp.refresh(getView(), getActivity(), getString(R.string.member), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr(R.drawable.plus, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activities.gotoNextFragment(context, MemberProfileFragment.newInstance(null,false));
                }
            }));
        }
    }

    private void initViews(View view)
    {
        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary);


        // A pull discards the adapter and fetches again. The spinner is stopped later by
        // showNoResult when the response is handled.
        rvSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                if (rvSwipeRefresh.isRefreshing())
                {
                    rvSwipeRefresh.setRefreshing(true);
                }

                if (userHealthAdapter != null)
                {
                    userHealthAdapter = null;
                }

                callgetFamillyMembers(context);

            }

        });

        // Starts the first load. The views are bound by now, so the post in setUserVisibleHint
        // reaches rvSwipeRefresh.
        setUserVisibleHint(true);
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // A click on the view with id ivSlideMenu opens FragmentSlideBar as the side menu.
            case R.id.ivSlideMenu:
                Activities.gotoSideMenuFragment(getActivity(), FragmentSlideBar.newInstance());
                break;
        }
    }


    /**
     * Builds the RecyclerView and adapter only when no adapter exists and the list is non-empty.
     * Otherwise nothing changes here, and the caller handles the empty case. The row listener
     * captures this list, so edit and remove act on the members of the load that created the
     * adapter.
     */
    private void populateListView(final ArrayList<FamilyMemberItemBO> familyMemberItemBOS)
    {
        if (familyMemberItemBOS != null && familyMemberItemBOS.size() > 0)
        {

            if (userHealthAdapter == null)
            {


                recyclerView.setItemAnimator(new DefaultItemAnimator());

                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                userHealthAdapter = new UserViewMemberAdapter(familyMemberItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(userHealthAdapter);

                userHealthAdapter.setClickListener(new UserViewMemberAdapter.ClickListeners()
                {
                    @Override
                    public void onRowClick(View v, int position)
                    {
                        // The member is read before the id switch, so a position outside the list
                        // throws before either branch runs.
                        FamilyMemberItemBO familyMemberItemBO = familyMemberItemBOS.get(position);

                        switch (v.getId())
                        {
                            case R.id.btnEdit:
                                Activities.gotoNextFragment(context, MemberProfileFragment.newInstance(familyMemberItemBO,true));
                                break;

                            case R.id.btnRemove:

                                if (familyMemberItemBOS != null && familyMemberItemBOS.size() > 0)
                                {
                                    try
                                    {
                                        // The position is passed as it was at click time. The row
                                        // is removed only once the server's reply arrives without
                                        // error.
                                        callDeleteMembers(context, familyMemberItemBO.getId(), familyMemberItemBOS, position);
                                    }
                                    catch (Exception e)
                                    {
                                    }
                                }
                                break;
                        }
                    }
                });

            }

        }
    }

    /**
     * Posting to the swipe layout defers the load until that view's message queue runs it. When
     * rvSwipeRefresh is still null, for example before onViewCreated, no load starts. A false
     * argument does nothing beyond the superclass call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rvSwipeRefresh!=null)
                rvSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (rvSwipeRefresh!=null)
                rvSwipeRefresh.setRefreshing(true);

                if (userHealthAdapter != null)
                    userHealthAdapter = null;

                callgetFamillyMembers(context);
            }
        });
        }
    }

    private void callgetFamillyMembers(final Context context)
    {

        HashMap<String, Object> request = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();
        // The token comes from the stored user with a "bearer " prefix. A missing stored user or
        // token throws here, before any request is sent.
        header.put("Authorization", "bearer " + UserSharedPreference.readUserBO().getToken().getAccess_token());


        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.GetFamilyMembers, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetFamilyMembers), EnumUtils.RequestMethod.GET, request, header, new AsyncResponseCallBack()
        {
            @Override
            public void onTaskComplete(TaskItem taskItem)
            {
                if (taskItem != null)
                {
                    if (taskItem.isError())
                    {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        showNoResult(true);
                    }
                    else
                    {
                        try
                        {
                            Type typesearch = new TypeToken<ArrayList<FamilyMemberItemBO>>() {}.getType();

                            // Expects a JSON object whose FamilyMembers key holds an array, and
                            // Gson maps each element to a FamilyMemberItemBO. A missing key or a
                            // malformed body jumps to the catch block, which shows the no-data
                            // panel.
                            JSONObject jsonObject = new JSONObject(taskItem.getResponse().toString());

                            ArrayList<FamilyMemberItemBO> familyMemberItemBOS = new Gson().fromJson(jsonObject.getJSONArray("FamilyMembers").toString(), typesearch);

                            if (familyMemberItemBOS.size() > 0)
                            {
                                populateListView(familyMemberItemBOS);
                                showNoResult(false);
                            }
                            else
                            {
                                // Detaching the adapter clears rows left from an earlier load,
                                // because populateListView is not called for an empty list.
                                recyclerView.setAdapter(null);
                                showNoResult(true);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            showNoResult(true);
                        }
                    }
                }

            }
        });
    }


    /**
     * Sends the member id as FamilyMember_Id on a GET request, with the Authorization header taken
     * from Utils.getAccessToken.
     */
    private void callDeleteMembers(final Context context, int family_member_Id, final ArrayList<FamilyMemberItemBO> familyMemberItemBOS, final int position)
    {

        HashMap<String, Object> request = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();
        header.put("Authorization", Utils.getAccessToken());

        request.put("FamilyMember_Id", family_member_Id);

        new WebServicesVolleyTask(context, false, "", EnumUtils.ServiceName.DeleteFamilyMember, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.DeleteFamilyMember), EnumUtils.RequestMethod.GET, request, header, new AsyncResponseCallBack()
        {
            @Override
            public void onTaskComplete(TaskItem taskItem)
            {
                if (taskItem != null)
                {
                    if (taskItem.isError())
                    {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    }
                    else
                    {
                        try
                        {
                            // The row is removed only when the reply has a body and an adapter is
                            // attached. It is taken out of the list captured at click time, and
                            // then the attached adapter redraws all rows.
                            if (taskItem.getResponse() != null && recyclerView.getAdapter() != null)
                            {
                               if (familyMemberItemBOS!=null) {
                                   familyMemberItemBOS.remove(position);
                                   recyclerView.getAdapter().notifyDataSetChanged();
                               }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    /**
     * Both branches stop the spinner, so every call ends a pull or a load. Only the no-data
     * panel's visibility differs between them.
     */
    private void showNoResult(boolean show)
    {
        if (show)
        {
            ll_nodata.setVisibility(View.VISIBLE);
            rvSwipeRefresh.setRefreshing(false);
        }
        else
        {
            ll_nodata.setVisibility(View.GONE);
            rvSwipeRefresh.setRefreshing(false);
        }

    }

}
