/*
 * Shows the user's family history as a list, lets the user delete rows or add new ones, and hands
 * the edited list back to the parent profile screen. When the view is created, the stored user is
 * read and its family history entries are turned into the working list familyHistoryItemBOS, which
 * backs the RecyclerView adapter. Tapping add first fetches the family members from the server.
 * Only a non-empty result opens a bottom popup whose spinner lists those members, and a valid pick
 * plus a disease name appends a row. Every add or delete calls enableSaveProfile on the parent,
 * which can later call FamilyHistory() to collect the rows as request objects.
 */
package app.com.d_doctor.fragments.user.userprofile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.com.d_doctor.R;
import app.com.d_doctor.adapters.userprofileadapters.FamilyHistoryAdapter;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.FamilyHistoryItemBO;
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.usereditprofilerequest.FamilyHistoryRequestBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zyyoona7.lib.EasyPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UPFamilyHistoryFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.tvHistory)
    CustomTextView tvHistory;
    @BindView(R.id.tvDesc)
    CustomTextView tvDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnAdd)
    CustomButton btnAdd;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    /**
     * Null until populateListView first sees a non-empty list; code that wants a fresh adapter
     * sets it back to null before calling populateListView.
     */
    FamilyHistoryAdapter adapter;
    /**
     * Parent fragment, cast in onViewCreated; it is null when this fragment is not nested, which
     * is why every enableSaveProfile call checks it first.
     */
    UserProfileFragment userProfileFragment;
    /**
     * Working list of rows: rebuilt by getData, appended to by the add popup, and read by
     * FamilyHistory() to build the save request.
     */
    ArrayList<FamilyHistoryItemBO> familyHistoryItemBOS;
    ArrayList<FamilyMemberItemBO> familyMemberItemBOS;
    /**
     * Spinner labels: the select-member prompt first, then one member name per entry; replaced on
     * each call to setSpinnerAdapter.
     */
    ArrayList<String> spinnerArr = new ArrayList<>();
    /**
     * Member name to relation, and in the next field member name to id; both are filled by
     * setSpinnerAdapter and looked up with the spinner's selected label when a row is added.
     */
    HashMap spinnerMap=new HashMap<>();
    HashMap spinnerIDMap=new HashMap<>();

    /**
     * Taken from the inflater in onCreateView and used for inflating the popup, for alerts and for
     * the web request.
     */
    Context context;

    /**
     * Attaches an empty argument bundle; no arguments are read back.
     */
    public static UPFamilyHistoryFragment newInstance() {
        Bundle bundle = new Bundle();
        UPFamilyHistoryFragment markerFragment = new UPFamilyHistoryFragment();
        markerFragment.setArguments(bundle);
        return markerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.user_profile_family_history, container, false);
        context = inflater.getContext();

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must run before initViews, because initViews writes to the bound text views and
        // to the RecyclerView.
        ButterKnife.bind(this, view);
        UserBO userBO = UserSharedPreference.readUserBO();

        // Throws ClassCastException if the parent is some other fragment type, and yields null
        // when the fragment is hosted directly by an activity.
        userProfileFragment = (UserProfileFragment) getParentFragment();
        initViews(view, userBO);
        setListeners();
    }

    private void setListeners() {
        btnAdd.setOnClickListener(this);
    }

    private void initViews(View view, UserBO userBO) {

        tvHistory.setText(getString(R.string.family_history));
        tvDesc.setText(getString(R.string.condition_die1));
        // Drops any earlier adapter so that populateListView builds a new one for the data just
        // read.
        if (adapter != null) {
            adapter = null;
        }

        populateListView(getData(userBO));

    }

    /**
     * Copies each stored request entry into a display item as (member id, relation, reason) and
     * replaces the field list with the result. A user with no stored history gets an empty list,
     * which makes populateListView show the no-data view.
     */
    private ArrayList<FamilyHistoryItemBO> getData(UserBO userBO) {
        familyHistoryItemBOS = new ArrayList<>();
        if (userBO.getFamilyHistoryRequestBOS() != null) {
            ArrayList<FamilyHistoryRequestBO> familyHistoryItemBOArrayList = userBO.getFamilyHistoryRequestBOS();
            for (int i = 0; i < familyHistoryItemBOArrayList.size(); i++) {
                        familyHistoryItemBOS.add(new FamilyHistoryItemBO(familyHistoryItemBOArrayList.get(i).getFamilyMember_Id(), familyHistoryItemBOArrayList.get(i).getRelation(),
                                familyHistoryItemBOArrayList.get(i).getReason()));
            }
        }

        return familyHistoryItemBOS;

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnAdd) {
            // The button stays disabled until the web call answers, so repeated taps cannot start
            // parallel requests.
            callgetFamillyMembers(context);
        }
    }

    /**
     * Passing true shows the no-data layout; false hides it.
     */
    private void showNoresult(boolean isResult) {
        if (isResult) {
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Three cases. A null or empty list shows the no-data view. With no adapter yet, the
     * RecyclerView gets a vertical layout and a new adapter over the list, plus a delete handler.
     * With an adapter already present, the list goes to addItems and then setLoaded.
     */
    private void populateListView(final ArrayList<FamilyHistoryItemBO> familyHistoryItemBOS) {
        if (familyHistoryItemBOS != null && familyHistoryItemBOS.size() > 0) {
            if (adapter == null) {
                showNoresult(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                adapter = new FamilyHistoryAdapter(familyHistoryItemBOS, getContext(), recyclerView);
                recyclerView.setAdapter(adapter);
                adapter.setClickListener(new FamilyHistoryAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View view, int position) {
                        // Only taps on the delete icon act. After removal, the no-data view
                        // appears if the list given to populateListView is now empty, and the
                        // parent is told the profile changed.
                        if (view.getId() == R.id.ivDelete) {
                            try {
                                adapter.removeItems(position);
                                showNoresult(familyHistoryItemBOS.isEmpty());
                                if (userProfileFragment != null) {
                                    userProfileFragment.enableSaveProfile();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                adapter.addItems(familyHistoryItemBOS);
                adapter.setLoaded();
            }
        } else {
            showNoresult(true);
        }
    }

    /**
     * Builds the save request from the working list, one request object per row, with the row's
     * position as its id, so three rows get ids 0, 1 and 2. Relation comes from getTitle, reason
     * from getName and member id from getId, the reverse of the mapping in getData. A null list
     * gives an empty result.
     */
    public ArrayList<FamilyHistoryRequestBO> FamilyHistory() {
        ArrayList<FamilyHistoryRequestBO> familyHistoryItemBOList = new ArrayList<>();

        if (familyHistoryItemBOS != null) {
            for (int i = 0; i < familyHistoryItemBOS.size(); i++) {
                FamilyHistoryRequestBO familyHistoryRequestBO = new FamilyHistoryRequestBO();
                familyHistoryRequestBO.setId(i);
                familyHistoryRequestBO.setRelation(familyHistoryItemBOS.get(i).getTitle());
                familyHistoryRequestBO.setReason(familyHistoryItemBOS.get(i).getName());
                familyHistoryRequestBO.setFamilyMember_Id(familyHistoryItemBOS.get(i).getId());
                familyHistoryItemBOList.add(familyHistoryRequestBO);
            }
        }
        return familyHistoryItemBOList;
    }

    /**
     * Opens a dimmed popup (dim 0.4) holding a member spinner and a disease field, with focus and
     * outside taps enabled.
     */
    public void showAddFamilyMemberPopup(final ArrayList<FamilyMemberItemBO> familyMemberItemBOS) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.bs_add_family_history, null);


        final EasyPopup mCirclePop = new EasyPopup(getActivity())
                .setContentView(popupView)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();

        CustomTextView tvCancel = (CustomTextView) mCirclePop.getView(R.id.tvtitle);
        final CustomEditText edDisease = (CustomEditText) mCirclePop.getView(R.id.eddisease);
        final Spinner edSpinner = (Spinner)mCirclePop.getView(R.id.edSpinner);
        CustomButton btnUpdate = (CustomButton) mCirclePop.getView(R.id.btnUpdate);
        // Errors while filling the spinner are swallowed, which leaves the spinner without items.
        if (familyMemberItemBOS!=null){
            try {
                setSpinnerAdapter(familyMemberItemBOS,edSpinner);
            }catch (Exception e){

            }
        }


        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception in this handler is printed and just closes the popup, for example
                // a null selection when the spinner has no items.
                try {
                    String dietesname = edDisease.getText().toString();
                    String datefileds = edSpinner.getSelectedItem().toString();
                    // Checks run in order. If the prompt entry is still selected (compared
                    // case-insensitively), the member error is shown. Otherwise, if the disease
                    // name is blank or only whitespace, the name error is shown. The popup stays
                    // open in both cases.
                    if (!TextUtils.isEmpty(datefileds) && datefileds.equalsIgnoreCase(getString(R.string.select_member)))
                        AlertOP.showAlert(context, "", getString(R.string.select_member_error));
                    else if (TextUtils.isEmpty(dietesname.trim()))
                        AlertOP.showAlert(context, "", getString(R.string.enter_dieses_name));
                    else {
                        // Clearing the adapter makes populateListView take the branch that builds
                        // a new adapter over the enlarged list.
                        if (adapter != null) {
                            adapter = null;
                        }

                        if (familyHistoryItemBOS != null && spinnerMap != null) {
                            // The selected label is a member name, used to look up the id and
                            // relation; for example, picking a member whose id is 7 adds the row
                            // (7, that member's relation, typed disease).
                            familyHistoryItemBOS.add(new FamilyHistoryItemBO(Integer.parseInt(spinnerIDMap.get(datefileds).toString()),spinnerMap.get(datefileds).toString(),dietesname));
                            populateListView(familyHistoryItemBOS);
                            if (userProfileFragment != null) {
                                userProfileFragment.enableSaveProfile();
                            }
                        }
                        mCirclePop.dismiss();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCirclePop.dismiss();
                }

            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCirclePop.dismiss();
            }
        });
        mCirclePop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        mCirclePop.showAsDropDown();
    }

    /**
     * Fetches the user's family members using a bearer token header and opens the add popup on
     * success. The add button is disabled for the call and re-enabled as soon as the callback
     * runs, whatever the outcome.
     */
    private void callgetFamillyMembers(final Context context){
        btnAdd.setClickable(false);
        btnAdd.setEnabled(false);
        HashMap<String, Object> values = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();

        UserBO userBo=  UserSharedPreference.readUserBO();
        header.put("Authorization", "bearer " + userBo.getToken().getAccess_token());
        new WebServicesVolleyTask(context, true, "", EnumUtils.ServiceName.GetFamilyMembers, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.GetFamilyMembers), EnumUtils.RequestMethod.GET,
                values, header, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                btnAdd.setClickable(true);
                btnAdd.setEnabled(true);
                // A null task item only re-enables the button; an error result shows the server's
                // message in an alert.
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));

                    } else {
                        try {
                            Type typeToken = new TypeToken<ArrayList<FamilyMemberItemBO>>(){}.getType();
                            // The response must be a JSON object with a FamilyMembers array, which
                            // Gson maps to member items. A parse failure is printed, and no popup
                            // or message appears.
                            JSONObject jsonObject = new JSONObject(taskItem.getResponse().toString());
                            Gson gson = new Gson();
                            ArrayList<FamilyMemberItemBO> familyMemberItemBOList = gson.fromJson(jsonObject.getJSONArray("FamilyMembers").toString(), typeToken);
                            // An empty member list tells the user, through a snackbar, to add
                            // family members first, instead of opening an empty picker.
                            if (familyMemberItemBOList!=null && familyMemberItemBOList.size()>0){
                                showAddFamilyMemberPopup(familyMemberItemBOList);
                            }else {
                                SnackBarUtil.showSnackbar(UPFamilyHistoryFragment.this.context, getString(R.string.add_family_member), false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the spinner data each time the popup opens. Index 0 is the select-member prompt,
     * which the add handler rejects, followed by one name per member. Both maps are keyed by name,
     * so two members with the same name share one entry holding the last one's relation and id.
     */
    private void setSpinnerAdapter(ArrayList<FamilyMemberItemBO> familyMemberItemBOS, Spinner edSpinner) {
        spinnerArr=new ArrayList<>();
        spinnerMap=new HashMap();
        spinnerIDMap=new HashMap();
        spinnerArr.add(getString(R.string.select_member));
        for (int i=0;i<familyMemberItemBOS.size();i++){
            spinnerArr.add(familyMemberItemBOS.get(i).getName());
            spinnerMap.put(familyMemberItemBOS.get(i).getName(),familyMemberItemBOS.get(i).getRelation());
            spinnerIDMap.put(familyMemberItemBOS.get(i).getName(),familyMemberItemBOS.get(i).getId());
        }
        // This local adapter belongs to the spinner and is separate from the RecyclerView adapter
        // field.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,spinnerArr);
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        edSpinner.setAdapter(adapter);
    }

}
