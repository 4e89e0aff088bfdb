/*
 * Shows one appointment passed in through the fragment arguments: the patient's or family member's
 * picture, name and date, text lists of vaccinations, medical conditions and allergies, and a
 * RecyclerView of medications. The typeView flag, read in onCreate, chooses the toolbar title and
 * which buttons show. Start chat runs a fixed chain: callAcceptAppointment posts the acceptance
 * and swaps in the server's appointment, callCreateChannelAPI then creates a chat channel,
 * initChat broadcasts it, and ChatFragment opens. The isFamilyMember flag set in initViews is read
 * by both request callbacks, so the views must be set up before a chat can start.
 */
package app.com.d_doctor.fragments.doctor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.adapters.DoctorInquiryDetailsAdapter;
import app.com.d_doctor.fragments.ChatFragment;
import app.com.d_doctor.fragments.user.pharmacy.RequestPurposeFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.DateTimeOp;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.ChatClient;
import com.app.pubnubmodule.Interfaces.ChatInterface;
import com.app.pubnubmodule.model.AppAllergiesItemBO;
import com.app.pubnubmodule.model.AppMedicalConditionsItemBO;
import com.app.pubnubmodule.model.AppMedicationsItemBO;
import com.app.pubnubmodule.model.AppVaccinationsItemBO;
import com.app.pubnubmodule.model.Appointment;
import com.app.pubnubmodule.model.ChannelItemBO;
import com.app.pubnubmodule.model.MessageBO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DoctorInquairyDetailFragment extends ToolbarFragment implements View.OnClickListener, ChatInterface {

    /**
     * Taken from the inflater in onCreateView and used for images, the toolbar, requests and
     * navigation; it is null before that call.
     */
    Context context;
    public static final String ARG_TITLE = "title";
    /**
     * Key under which newInstance stores the Appointment and onCreate reads it back.
     */
    public static final String ARG_OBJ = "object";


    /**
     * The bound views below are filled by ButterKnife.bind in onViewCreated and set back to null
     * by the binding's unbind.
     */
    @BindView(R.id.ivProfilePicture)
    ImageView ivProfilePicture;
    @BindView(R.id.tvName)
    CustomTextView tvName;
    @BindView(R.id.tvDate)
    CustomTextView tvDate;
    @BindView(R.id.tvMedConditions)
    CustomTextView tvMedConditions;
    @BindView(R.id.tvARDetails)
    CustomTextView tvARDetails;
    @BindView(R.id.tvVaccinationDetails)
    CustomTextView tvVaccinationDetails;
    @BindView(R.id.btnStartChat)
    CustomButton btnStartChat;
    @BindView(R.id.btnDocotrNotes)
    CustomButton btnDocotrNotes;
    @BindView(R.id.btn_pres_attcment)
    CustomButton btn_pres_attcment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCurrentMedication)
    CustomTextView tvCurrentMedication;

    /**
     * Created on the first populateListView call for a given RecyclerView; later calls reuse it.
     */
    DoctorInquiryDetailsAdapter doctorInquiryDetailsAdapter = null;
    /**
     * Starts as the appointment from the arguments. A successful accept replaces it with the
     * server's copy, so later clicks and ChatFragment use the updated object.
     */
    private Appointment doctorInquiries;
    /**
     * True when the appointment carries a family member. This decides which id
     * callCreateChannelAPI sends.
     */
    boolean isFamilyMember;
    /**
     * True shows the doctor-notes button and the inquiries_details title and hides start chat.
     * False does the opposite.
     */
    boolean typeView = false;

    /**
     * The flag goes under "TYPE" and the appointment as a Parcelable. onCreate reads both back,
     * and the arguments Bundle is kept when the fragment is recreated.
     */
    public static DoctorInquairyDetailFragment newInstance(boolean typeView, Appointment doctorInquiries) {
        DoctorInquairyDetailFragment fragment = new DoctorInquairyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_OBJ, doctorInquiries);
        bundle.putBoolean("TYPE", typeView);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, typeView keeps its default false and doctorInquiries stays null.
        if (getArguments() != null) {
            typeView = getArguments().getBoolean("TYPE");
            doctorInquiries = getArguments().getParcelable(ARG_OBJ);
        }
    }

    /**
     * The client is opened with this fragment as its ChatInterface listener. It subscribes to the
     * named channel, sends the new-channel message, and only then closes the connection, so the
     * send happens while the client is still open.
     */
    private void initChat(String subscribeChannel, ChannelItemBO createdChannel) {
        ChatClient client = ChatClient.getInstance().initiateChat(getActivity(), this);
        client.subscribeChannel(subscribeChannel);
        braodcasttoUsers(createdChannel);
        ChatClient.getInstance().closeConnection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.inquairy_details_fragment, container, false);
        this.context = inflater.getContext();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews and setListeners, because both use the bound fields.
        ButterKnife.bind(this, view);
        initViews(view, doctorInquiries);
        setListeners();

        // getView() already returns the inflated root here, so ToolbarOp can find the toolbar
        // inside it.
        refreshToolbar();

    }

    private void setListeners() {
        btnStartChat.setOnClickListener(this);
        btn_pres_attcment.setOnClickListener(this);
        btnDocotrNotes.setOnClickListener(this);

    }

    private void initViews(View view, Appointment inquiriesItem) {

        btnStartChat.setVisibility(typeView ? View.GONE : View.VISIBLE);
        btnDocotrNotes.setVisibility(typeView ? View.VISIBLE : View.GONE);
        // Splitting on "T" keeps only the text before the first T of the server's date-time value.
        // A value without a T is shown whole.
        tvDate.setText(inquiriesItem.getAppointmentDateTime().split("T")[0]);
        // With no family member, the account user's picture and full name are shown. Otherwise the
        // family member's image and name are shown.
        if (inquiriesItem.getAppFamilyMemberItemBO() == null) {
            isFamilyMember = false;
            ImageOP.setImageRounded(ivProfilePicture, inquiriesItem.getInquiriesUser().getProfilePictureUrl(), context, R.drawable.profilecirclewithicon);
            tvName.setText(inquiriesItem.getInquiriesUser().getFullName());
        } else {
            isFamilyMember = true;
            ImageOP.setImageRounded(ivProfilePicture, inquiriesItem.getAppFamilyMemberItemBO().getImageUrl(), context, R.drawable.profilecirclewithicon);
            tvName.setText(inquiriesItem.getAppFamilyMemberItemBO().getName());
        }

        setlisData();


    }

    /**
     * The three text sections are built the same way. The text starts with one bullet, the first
     * name is appended directly, and each later name follows a comma and a newline; names A and B
     * give "• A,\nB". A null or empty list shows the not_found string instead.
     */
    private void setlisData() {

        ArrayList<AppVaccinationsItemBO> appVaccinationsItemBO = doctorInquiries.getAppVaccinationsItemBOS();
        if (appVaccinationsItemBO != null) {
            if (appVaccinationsItemBO.size() > 0) {
                String vaccinations = "\u2022 ";
                for (int i = 0; i < appVaccinationsItemBO.size(); i++) {
                    if (i == 0) {
                        vaccinations = vaccinations + appVaccinationsItemBO.get(i).getVaccination_Name();
                    } else {
                        vaccinations = vaccinations + ",\n" + appVaccinationsItemBO.get(i).getVaccination_Name();
                    }

                }

                tvVaccinationDetails.setText(vaccinations);
            } else {
                tvVaccinationDetails.setText(getString(R.string.not_found));
            }

        } else {
            tvVaccinationDetails.setText(getString(R.string.not_found));
        }

        ArrayList<AppMedicalConditionsItemBO> appMedicalConditionsItemBOS = doctorInquiries.getAppMedicalConditionsItemBOS();
        if (appMedicalConditionsItemBOS != null) {
            if (appMedicalConditionsItemBOS.size() > 0) {
                String medicalConditions = "\u2022 ";
                for (int i = 0; i < appMedicalConditionsItemBOS.size(); i++) {
                    if (i == 0) {
                        medicalConditions = medicalConditions + appMedicalConditionsItemBOS.get(i).getCondition();
                    } else {
                        medicalConditions = medicalConditions + ",\n" + appMedicalConditionsItemBOS.get(i).getCondition();
                    }
                }
                tvMedConditions.setText(medicalConditions);
            } else {
                tvMedConditions.setText(getString(R.string.not_found));
            }
        } else {
            tvMedConditions.setText(getString(R.string.not_found));
        }

        ArrayList<AppAllergiesItemBO> appAllergiesItemBOS = doctorInquiries.getAppAllergiesItemBOS();
        if (appAllergiesItemBOS != null) {
            String allergies = "\u2022 ";
            if (appAllergiesItemBOS.size() > 0) {
                for (int i = 0; i < appAllergiesItemBOS.size(); i++) {
                    if (i == 0) {
                        allergies = allergies + appAllergiesItemBOS.get(i).getAllergy_Name();
                    } else {
                        allergies = allergies + ",\n" + appAllergiesItemBOS.get(i).getAllergy_Name();
                    }
                }
                tvARDetails.setText(allergies);
            } else {
                tvARDetails.setText(getString(R.string.not_found));
            }
        } else {
            tvARDetails.setText(getString(R.string.not_found));
        }

        ArrayList<AppMedicationsItemBO> appMedicationsItemBOS = doctorInquiries.getAppMedicationsItemBOS();
        // The medications heading shows only when there is at least one medication. Otherwise the
        // heading is hidden and the RecyclerView is left untouched.
        if (appMedicationsItemBOS != null && appMedicationsItemBOS.size() > 0) {
            tvCurrentMedication.setVisibility(View.VISIBLE);
            populateListView(appMedicationsItemBOS);
        } else {
            tvCurrentMedication.setVisibility(View.GONE);
        }
    }


    @Override
    public void refreshToolbar() {

        // The title resource depends on typeView. The remaining arguments give a dark theme and a
        // single empty menu item.
        ToolbarOp.refresh(getView(), context,
                getString(typeView ? R.string.inquiries_details : R.string.case_details),
                null, ToolbarOp.Theme.Dark,
                0, null,
                new MenuItemImgOrStr("", null));
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnStartChat:
                // The ids are turned into strings by concatenation. A null appointment makes the
                // button do nothing.
                if (doctorInquiries != null) {
                    callAcceptAppointment(context, "" + doctorInquiries.getId(), "" + doctorInquiries.getDoctor_Id());
                    btnStartChat.setClickable(false);//no repeat clicks while the request runs
                }
                break;

            case R.id.btnDocotrNotes:
                // Opens RequestPurposeFragment for this appointment, passing the current
                // doctorInquiries object.
                Activities.gotoNextFragment(context, RequestPurposeFragment.newInstance(null, doctorInquiries, false, 2));
                break;

            case R.id.btn_pres_attcment:
                // Opens DoctorCaseInfoFragment for the same appointment.
                Activities.gotoNextFragment(context, DoctorCaseInfoFragment.newInstance(null, doctorInquiries, true));
                break;
        }
    }


    /**
     * POSTs Appointment_Id and Doctor_Id to the AcceptAppointment service, with the access token
     * as the Authorization header. On success it parses the "Appointment" object of the reply and
     * moves on to channel creation. A server error shows the response message in an alert.
     */
    private void callAcceptAppointment(Context ctx,String appointmentId, String doctorid) {

        // This final copy lets the anonymous callback use the caller's context, and it shadows the
        // field.
        final Context context = ctx;

        EnumUtils.ServiceName baseUrl = EnumUtils.ServiceName.AcceptAppointment;
        String servicePath = EnumUtils.ServiceName.getServicePath(baseUrl);
        EnumUtils.RequestMethod requestMethod = EnumUtils.RequestMethod.POST;

        //params
        HashMap<String, Object> requestParam = new HashMap<>();
        HashMap<String, Object> headerParam = new HashMap<>();
        requestParam.put("Appointment_Id", appointmentId);
        requestParam.put("Doctor_Id", doctorid);
        headerParam.put("Authorization", Utils.getAccessToken());

        WebServicesVolleyTask volleyTask = new WebServicesVolleyTask(ctx, true, "",
                baseUrl,
                servicePath,
                requestMethod,
                requestParam,
                headerParam,
                new AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem response) {
                        // Runs on every completion, whether the result is success, error or a null
                        // response, so the button cannot stay disabled after a reply.
                        btnStartChat.setClickable(true);
                        if (response != null) {
                            if (!response.isError()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.getResponse().toString());
                                    Gson gson = new Gson();
                                    // The family-member check below still uses isFamilyMember from
                                    // initViews. Only the ids come from the newly parsed
                                    // appointment.
                                    doctorInquiries = gson.fromJson(jsonObject.getJSONObject("Appointment").toString(), Appointment.class);
                                    if (!isFamilyMember) {
                                        // A user case sends the user id with "0" as the family
                                        // member id. A family case sends "0" as the user id plus
                                        // the member's id.
                                        callCreateChannelAPI(context, "" + doctorInquiries.getUser_Id(), "" + doctorInquiries.getDoctor_Id(), "0");
                                    } else {
                                        callCreateChannelAPI(context, "0", "" + doctorInquiries.getDoctor_Id(), "" + doctorInquiries.getAppFamilyMemberItemBO().getId());
                                    }
                                } catch (Exception e) {
                                    // A reply without an "Appointment" object, or one that is not
                                    // valid JSON, ends here: no channel is created and no alert is
                                    // shown.
                                    e.printStackTrace();
                                }
                            } else {
                                String msg = WebServiceUtils.getResponseMessage(response);
                                AlertOP.showAlert(context, null, msg);
                            }
                        }

                    }
                });

    }


    /**
     * POSTs Doctor_Id plus either FamilyMember_Id or User_Id, chosen by isFamilyMember, so the "0"
     * argument is never sent. On success it parses the "Chat" object into a ChannelItemBO,
     * broadcasts it through initChat, and opens ChatFragment.
     */
    private void callCreateChannelAPI(Context ctx, String userId, String doctorId, String familyMemberId) {

        // baseUrl - used to represent webService unique name.
        EnumUtils.ServiceName baseUrl = EnumUtils.ServiceName.CreateChannel;
        final Context context = ctx;

        // servicePath - used to append with root-path to generate complete service url.
        String servicePath = EnumUtils.ServiceName.getServicePath(baseUrl);

        // requestMethod - used to define methodType.  ::  POST, GET etc.
        EnumUtils.RequestMethod requestMethod = EnumUtils.RequestMethod.POST;

        //params
        HashMap<String, Object> requestParam = new HashMap<>();
        HashMap<String, Object> headerParam = new HashMap<>();
        headerParam.put("Authorization", Utils.getAccessToken());


        if (isFamilyMember) {
            requestParam.put("FamilyMember_Id", familyMemberId);
        } else {

            requestParam.put("User_Id", userId);
        }
        requestParam.put("Doctor_Id", doctorId);

        WebServicesVolleyTask volleyTask = new WebServicesVolleyTask(ctx, true, "",
                baseUrl,
                servicePath,
                requestMethod,
                requestParam,
                headerParam,
                new AsyncResponseCallBack() {
                    @Override
                    public void onTaskComplete(TaskItem response) {
                        if (response != null) {
                            if (!response.isError()) {
                                try {
                                    // A null body, an error response or a parse failure all end
                                    // silently, with no alert and no navigation.
                                    if (response.getResponse() != null) {

                                        JSONObject jsonObject = new JSONObject(response.getResponse().toString());

                                        Gson gson = new Gson();
                                        ChannelItemBO channelItemBO = gson.fromJson(jsonObject.getJSONObject("Chat").toString(), ChannelItemBO.class);
                                        // initChat runs before the null check. With a null channel
                                        // it still subscribes and closes, but braodcasttoUsers
                                        // sends nothing.
                                        initChat("QuickHealthUser", channelItemBO);
                                        if (channelItemBO != null) {
                                            // ChatFragment receives the new channel and the
                                            // appointment returned by the accept call.
                                            Activities.gotoNextFragment(context, ChatFragment.newInstance(false, channelItemBO, doctorInquiries, null));
                                        }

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
     * The ChatInterface callbacks are empty because this fragment only sends the one broadcast.
     */
    @Override
    public void historyMessages(ArrayList<MessageBO> messageBOS) {

    }

    /**
     * Builds a MessageBO with the current milliseconds as its id text, the current time in
     * chatDateFormat, the Channel chat status, the appointment id and the channel. It sends that
     * message through the ChatClient singleton that initChat has just opened.
     */
    private void braodcasttoUsers(ChannelItemBO channelItemBO) {
        if (doctorInquiries != null) {
            if (channelItemBO != null) {
                DateTimeOp.convertDateforAppointment(context, doctorInquiries.getAppointmentDateTime().split("T")[0], Constants.dateformateServer);
                int status = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Channel);

                MessageBO messageBO = new MessageBO("" + System.currentTimeMillis(), DateTimeOp.getCurrentDateTime(DateTimeOp.getCurrentDateTime(Constants.chatDateFormat)), status, doctorInquiries.getId() + "", channelItemBO);
                ChatClient.getInstance().sendMessage(messageBO);
            }
        }
    }


    @Override
    public void newMessage(MessageBO messageBO) {

    }

    @Override
    public void statusMessage(int status, String message) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void populateListView(final ArrayList<AppMedicationsItemBO> list) {

        // A null or empty list leaves the RecyclerView unchanged.
        if (list != null && list.size() > 0) {
            // The first call for each view sets the animator, layout manager and adapter. Later
            // calls give the list to addItems and setLoaded on the existing adapter instead of
            // building a new one.
            if (doctorInquiryDetailsAdapter == null || recyclerView.getAdapter() != doctorInquiryDetailsAdapter) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                // The adapter is given the medication list, the context and the RecyclerView it
                // belongs to.
                doctorInquiryDetailsAdapter = new DoctorInquiryDetailsAdapter(list, getContext(), recyclerView);
                recyclerView.setAdapter(doctorInquiryDetailsAdapter);
                doctorInquiryDetailsAdapter.setClickListener(new DoctorInquiryDetailsAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View parentId, int position) {
                        parentId.getId();
                    }
                });
            } else {
                doctorInquiryDetailsAdapter.addItems(list);
                doctorInquiryDetailsAdapter.setLoaded();
            }
        }
    }



}
