/*
 * Shows pharmacies in a pull-to-refresh list. In normal mode it loads them from
 * GetNearByPharmacies, by the location read from Singleton or by the user's stored city. When
 * Singleton's pharmacy-search flag is set, it sends no request: it shows the list stored in
 * Singleton, and a pull to refresh only stops the spinner. Tapping a row resets two Constants
 * lists and opens UserDoctorSelectedFragment with the pharmacy's name and a HealthRequestItemBO
 * that carries its id.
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

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.adapters.pharmacyadapters.ListViewAdapter;
import app.com.d_doctor.fragments.user.UserDoctorSelectedFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.PharmacyItemBO;
import app.com.d_doctor.items.RequestItems.HealthRequestItemBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.Singleton;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ListViewFragment extends Fragment {
    /**
     * Saved from the inflater in onCreateView; requests and navigation use it, so it is null
     * before the view exists.
     */
    private Context context;
    @BindView(R.id.rv_swipe_refresh)
    SwipeRefreshLayout rvSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout nodata;
    /**
     * Null makes populateListView build a new adapter; every load path sets it to null first.
     */
    ListViewAdapter listViewAdapter;
    /**
     * Read once from Singleton in onViewCreated; null makes requests search by city instead of
     * coordinates.
     */
    private LatLng mlatLng;
    private String TAG = getClass().getSimpleName();
    /**
     * Set in onHiddenChanged and only logged.
     */
    private boolean isHidden = false;


    public static ListViewFragment newInstance() {
        Bundle args = new Bundle();
        ListViewFragment fragment = new ListViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
        context = inflater.getContext();
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must be read before initViews, because the first load inside initViews sends this
        // location.
        mlatLng = Singleton.getInstance().getLatLng();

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
     * Wires pull to refresh and, outside search mode, starts the first load through
     * setUserVisibleHint(true).
     */
    private void initViews(View view) {
        rvSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
        rvSwipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // In search mode the data comes from Singleton, so a pull just turns the
                        // spinner off.
                        if (!Singleton.getInstance().isPharmacySearch()) {
                            if (rvSwipeRefresh.isRefreshing()) {
                                rvSwipeRefresh.setRefreshing(true);
                            }
                            if (listViewAdapter != null) {
                                listViewAdapter = null;
                            }
                            callgetPharmaciesApi(mlatLng, context);
                        } else {
                            if (rvSwipeRefresh.isRefreshing()) {
                                rvSwipeRefresh.setRefreshing(false);
                            }
                        }
                    }
                }
        );
        // In search mode nothing is loaded here; the stored list appears only when
        // setUserVisibleHint(true) is called later.
        if (!Singleton.getInstance().isPharmacySearch()) {
            setUserVisibleHint(true);
        }
    }


    /**
     * Builds the adapter and row click handling for a non-empty list; a null or empty list shows
     * the no-data view instead.
     */
    private void populateListView(final ArrayList<PharmacyItemBO> pharmacyItemBOS) {
        if (pharmacyItemBOS != null && pharmacyItemBOS.size() > 0) {
            if (listViewAdapter == null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                listViewAdapter = new ListViewAdapter(pharmacyItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(listViewAdapter);
                listViewAdapter.setClickListener(new ListViewAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View v, int position) {
                        if (v.getId() == R.id.llParent) {
                            // Both Constants lists are replaced with empty ones before the next
                            // fragment opens.
                            Constants.imagePagerItemBOS = new ArrayList<>();
                            Constants.mImagesArray = new ArrayList<>();
                            final HealthRequestItemBO healthRequestItemBOO = new HealthRequestItemBO();
                            // Reads from the same list the adapter holds, so the clicked position
                            // picks the drawn pharmacy.
                            healthRequestItemBOO.setPharmacyID(pharmacyItemBOS.get(position).getId());
                            Activities.gotoNextFragment(context, UserDoctorSelectedFragment.newInstance(pharmacyItemBOS.get(position).getName(), true, healthRequestItemBOO));


                        }

                    }
                });

            } else {
                // Adds the items to the existing adapter, then calls setLoaded on it.
                listViewAdapter.addItems(pharmacyItemBOS);
                listViewAdapter.setLoaded();
            }
        } else {
            showNoResult(false);
        }

    }

    /**
     * A true hint posts either a network load or, in search mode, a display of the stored list;
     * before binding, rvSwipeRefresh is null and the call does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rvSwipeRefresh != null) {
                rvSwipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!Singleton.getInstance().isPharmacySearch()) {
                            rvSwipeRefresh.setRefreshing(true);
                            if (listViewAdapter != null) {
                                listViewAdapter = null;
                            }
                            callgetPharmaciesApi(mlatLng, context);
                        } else {

                            // If the stored list is null or empty, the posted task changes nothing
                            // on screen.
                            if (Singleton.getInstance().getPharmacyItemBOS() != null && Singleton.getInstance().getPharmacyItemBOS().size() > 0) {
                                if (listViewAdapter != null) {
                                    listViewAdapter = null;
                                }

                                populateListView(Singleton.getInstance().getPharmacyItemBOS());
                                // True here hides the no-data view and stops the spinner after the
                                // stored list is shown.
                                showNoResult(true);

                            }

                        }
                    }
                });
            }
        }
    }

    // true hides the no-data view, false shows it
    private void showNoResult(boolean b) {

        // Both branches stop the spinner, so every handled answer ends the refresh animation.
        if (b) {
            rvSwipeRefresh.setRefreshing(false);
            nodata.setVisibility(View.GONE);

        } else {
            nodata.setVisibility(View.VISIBLE);
            rvSwipeRefresh.setRefreshing(false);


        }
    }

    /**
     * Sends either City alone or Lat and Lng; for example, a location of 24.86, 67.01 sends
     * Lat=24.86 and Lng=67.01 with no City.
     */
    private void callgetPharmaciesApi(LatLng mlatLng, Context context) {

        final HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> header = new HashMap<>();

        if (mlatLng == null) {
            params.put("City", UserSharedPreference.readUserBO().getCity());
        } else {
            params.put("Lat", mlatLng.latitude);
            params.put("Lng", mlatLng.longitude);
        }
        // The access token goes in the Authorization header of each request.
        header.put("Authorization", Utils.getAccessToken());


        new WebServicesVolleyTask(context,false, "", EnumUtils.ServiceName.GetNearByPharmacies,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetNearByPharmacies), EnumUtils.RequestMethod.GET, params, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(final TaskItem taskItem) {

                if (taskItem != null) {
                    if (taskItem.isError()) {
                        // On an error, an alert shows the service's message before the no-data
                        // view appears.
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                        showNoResult(false);

                    } else {
                        try {
                            if (taskItem.getResponse() != null) {

                                Type type = new TypeToken<ArrayList<PharmacyItemBO>>() {
                                }.getType();

                                JSONObject json = new org.json.JSONObject(taskItem.getResponse().toString());
                                Gson gson = new Gson();
                                // Only the Pharmacies array of the response is mapped, through
                                // Gson and the TypeToken, to PharmacyItemBO objects.
                                ArrayList<PharmacyItemBO> pharmacyItemBOS = gson.fromJson(json.getJSONArray("Pharmacies").toString(), type);
                                if (pharmacyItemBOS.size() > 0) {
                                    if (listViewAdapter != null) {
                                        listViewAdapter = null;
                                    }

                                    populateListView(pharmacyItemBOS);
                                    showNoResult(true);

                                } else {
                                    showNoResult(false);
                                }

                            }

                        } catch (Exception e) {
                            // Bad JSON, a missing Pharmacies key or a mapping failure shows the
                            // no-data view and stops the spinner.
                            e.printStackTrace();
                            showNoResult(false);

                        }

                    }
                }
            }
        });

    }
}
