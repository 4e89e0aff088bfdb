/*
 * Shows a waiting screen after a user sends a doctor appointment or a pharmacy request, announces
 * that request over the chat client, and moves on to a chat once a matching reply arrives.
 * onViewCreated reads the arguments and sets up the views and a looping progress circle. It then
 * subscribes to the doctor or pharmacy channel, broadcasts the request, and subscribes to the user
 * channel. newMessage waits for a reply whose id matches the held request and opens ChatFragment
 * for it. The cancel button calls a web service and, on success, goes back four fragments, while
 * onDestroy stops the progress loop and closes the chat connection.
 */
package app.com.d_doctor.fragments.user.health;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.fragments.ChatFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.DateTimeOp;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.SnackBarUtil;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.ChatClient;
import com.app.pubnubmodule.Interfaces.ChatInterface;
import com.app.pubnubmodule.model.Appointment;
import com.app.pubnubmodule.model.ChannelItemBO;
import com.app.pubnubmodule.model.MessageBO;
import com.app.pubnubmodule.model.PharmacyBO;
import com.app.pubnubmodule.model.PharmacyRequestItemBO;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.github.rahatarmanahmed.cpv.CircularProgressViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class UserAppointmentFragment extends ToolbarFragment implements View.OnClickListener, ChatInterface {

    public static final String ARG_OBJ = "Object";
    public static final String ARG_OBJ1 = "object1";
    public static final String ARG_PHARMACY = "ispharmacy";
    public static final String ARG_APPID = "appid";
    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.ivProfileImage)
    ImageView ivProfileImage;

    @BindView(R.id.tvDescText)
    CustomTextView tvDescText;

    @BindView(R.id.tvthanks)
    CustomTextView tvthanks;

    @BindView(R.id.btnCancel)
    CustomButton btnCancel;

    @BindView(R.id.progress_view)
    CircularProgressView circularProgressView;

    /**
     * The background thread that feeds the progress circle, kept so that a restart can interrupt
     * the previous one before starting another.
     */
    Thread updateThread;

    private Context context;

    /**
     * doctorInquiries is the parcelled argument and supplies the appointment id when cancelling
     * and when matching replies. appointment is a separate object with the same JSON fields, and
     * it is the one that gets broadcast. Both stay null in pharmacy mode.
     */
    Appointment doctorInquiries, appointment;
    /**
     * Set only in pharmacy mode. Its id is sent when cancelling and is compared against incoming
     * pharmacy replies.
     */
    PharmacyRequestItemBO pharmacyRequestItemBO;
    boolean isPharmacy;
    private boolean isHidden = false;
    /**
     * Written in onDestroy and read by the progress thread and by posted runnables, hence
     * volatile, so they stop touching the view once the fragment is gone.
     */
    private volatile boolean isDestroyed = false;
    String mID;

    /**
     * Both objects go into the arguments, but onViewCreated reads only the one chosen by
     * isPharmacy: the pharmacy request when true, the appointment when false.
     */
    public static UserAppointmentFragment newInstance(Appointment doctorInquiriesBO, PharmacyRequestItemBO pharmacyRequestItemBO, boolean isPharmacy) {
        Bundle args = new Bundle();
        UserAppointmentFragment fragment = new UserAppointmentFragment();
        args.putParcelable(ARG_OBJ, doctorInquiriesBO);
        args.putParcelable(ARG_OBJ1, pharmacyRequestItemBO);
        args.putBoolean(ARG_PHARMACY, isPharmacy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_appointment, container, false);
        context = inflater.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Without arguments every request field stays null and isPharmacy stays false, so nothing
        // is broadcast and the cancel button calls no service.
        if (getArguments() != null) {
            isPharmacy = getArguments().getBoolean(ARG_PHARMACY);
            if (isPharmacy) {
                pharmacyRequestItemBO = getArguments().getParcelable(ARG_OBJ1);
            } else {
                doctorInquiries = getArguments().getParcelable(ARG_OBJ);
                // Round-trips the parcelled appointment through JSON to get a distinct Appointment
                // object with the same serialized fields.
                Gson gson = new Gson();
                String json = gson.toJson(doctorInquiries).toString();
                appointment = gson.fromJson(json, Appointment.class);
            }
        }
        // Runs only after the arguments are read, because initViews picks its texts from
        // isPharmacy and the broadcast in initChat needs the request fields filled.
        initViews(view);
        initChat(isPharmacy ? "QuickHealthPharmacy" : "QuickHealthDoctor", isPharmacy);
        initChat1("QuickHealthUser");
    }

    private void initChat1(String channel) {
        ChatClient.getInstance().initiateChat(getActivity(), this).subscribeChannel(channel);
    }

    /**
     * Sends the appointment as an Appointment-type chat message and then closes the connection
     * whether or not a message was sent. Any exception is printed and swallowed.
     */
    private void broadcastAppointment(Appointment inquiry) {
        try {
            if (inquiry != null) {
                // The timestamp text is the part of the appointment date-time before the first T,
                // formatted with chatDateFormat. When there is no appointment date-time, it falls
                // back to the current time in the same format.
                String strTime = inquiry.getAppointmentDateTime() != null ? DateTimeOp.convertDateforAppointment(context, inquiry.getAppointmentDateTime().split("T")[0], Constants.chatDateFormat) : DateTimeOp.getCurrentDateTime(Constants.chatDateFormat);

                int type = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Appointment);
                // The message id is the current time in milliseconds, written as a decimal string.
                MessageBO messageBO = new MessageBO(System.currentTimeMillis() + "", strTime, type, inquiry);
                ChatClient.getInstance().sendMessage(messageBO);
            }
            ChatClient.getInstance().closeConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called once from onViewCreated with the doctor or pharmacy channel name. The request is
     * broadcast right after subscribing, and which one is chosen by the isPharmacy flag, not by
     * which object is non-null.
     */
    private void initChat(String channel, boolean isPharmacy) {
        ChatClient.getInstance().initiateChat(getActivity(), this).subscribeChannel(channel);
        if (!isPharmacy)
            broadcastAppointment(appointment);
        else
            broadcastPharmacyRequest(pharmacyRequestItemBO);
    }

    /**
     * Same pattern as broadcastAppointment, except that the timestamp is always the current time
     * and the message type is ReqPharmacy. A null request sends nothing but still closes the
     * connection.
     */
    private void broadcastPharmacyRequest(PharmacyRequestItemBO pharmacyRequestItemBO) {
        try {
            if (pharmacyRequestItemBO != null) {
                String strTime = DateTimeOp.getCurrentDateTime(Constants.chatDateFormat);
                int type = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.ReqPharmacy);
                MessageBO messageBO = new MessageBO(System.currentTimeMillis() + "", strTime, type, pharmacyRequestItemBO);
                ChatClient.getInstance().sendMessage(messageBO);
            }
            ChatClient.getInstance().closeConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
        refreshToolbar();
    }

    /**
     * While the fragment is hidden the toolbar is left as it is; otherwise this screen hides it.
     */
    @Override
    public void refreshToolbar() {
        if (!isHidden) {
            Log.i("", "refreshToolbar: ");
            ToolbarOp.hideToolbar(getView(), getActivity());
        }
    }

    private void initViews(View view) {
        if (isPharmacy) {
            tvDescText.setVisibility(View.GONE);
            tvthanks.setText(getString(R.string.finding_pharmacy));
        } else {
            tvDescText.setVisibility(View.VISIBLE);
            tvthanks.setText(getString(R.string.thanks_we_are));
        }

        circularProgressView.addListener(new CircularProgressViewAdapter() {
            @Override
            public void onProgressUpdateEnd(float value) {

            }

            @Override
            public void onAnimationReset() {

            }

            @Override
            public void onModeChanged(boolean isIndeterminate) {

            }

            @Override
            public void onProgressUpdate(float value) {

            }
        });
        // Determinate mode is needed because the progress loop below runs only when the circle is
        // not indeterminate.
        circularProgressView.setIndeterminate(false);
        // Starts the first fill one second after the views are ready.
        startAnimationThreadStuff(1000);
        setListeners();
    }

    private void setListeners() {
        btnCancel.setOnClickListener(this);
        ivProfileImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            cancelDialoge();
        }
    }

    /**
     * Asks for confirmation, and the dialog listener cancels whichever request this screen holds,
     * sending its id and the stored user's id as strings.
     */
    private void cancelDialoge() {
        AlertOP.showAlert(context, "", getString(R.string.cancel_request_dialoge), -1, R.color.black, getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any exception while starting the call is caught and dropped, so the dialog
                // closes with no message.
                try {
                    if (isPharmacy) {
                        if (pharmacyRequestItemBO != null) {
                            callCancelPharmacyRequestApi(context, pharmacyRequestItemBO.getId() + "", UserSharedPreference.readUserBO().getId() + "");
                        }

                    } else {
                        if (doctorInquiries != null)
                            callCancelAppointmentApi(context, doctorInquiries.getId() + "", UserSharedPreference.readUserBO().getId() + "");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    // Fills the progress circle step by step and restarts it when full
    private void startAnimationThreadStuff(long delay) {
        // Interrupting an earlier cycle's thread makes its loop end at its next check, so stale
        // threads stop posting increments.
        if (updateThread != null && updateThread.isAlive()) {
            updateThread.interrupt();
        }
        // The no-argument Handler binds to the calling thread's looper. This method is called from
        // initViews and from runnables posted on this handler, so every post here runs on the UI
        // thread.
        Handler backgroundImageHandler = new Handler();
        backgroundImageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A cycle that was scheduled before onDestroy does nothing once it fires.
                if (isDestroyed) return;
                if (!circularProgressView.isIndeterminate()) {
                    circularProgressView.setProgress(0);
                    updateThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Every 250 ms the thread posts one increment of 10 to the UI thread,
                            // so with a max of 100 a fill takes about ten posts, roughly 2.5
                            // seconds. The loop also ends on interrupt or when the fragment is
                            // destroyed.
                            while (circularProgressView.getProgress() < circularProgressView.getMaxProgress() && !Thread.interrupted() && !isDestroyed) {
                                backgroundImageHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isDestroyed) return;
                                        circularProgressView.setProgress(circularProgressView.getProgress() + 10f);
                                        // When an increment lands on the max, a new cycle is
                                        // scheduled one second later, and that cycle resets
                                        // progress to 0.
                                        if (circularProgressView.getProgress() == circularProgressView.getMaxProgress()) {
                                            startAnimationThreadStuff(1000);
                                        }
                                    }
                                });
                                SystemClock.sleep(250);
                            }
                        }
                    });
                    updateThread.start();
                }
                // startAnimation runs on every cycle, even in indeterminate mode where no feeding
                // thread is started.
                circularProgressView.startAnimation();
            }
        }, delay);
    }

    /**
     * Posts the appointment and user ids to the CancelAppointment service path, with the stored
     * access token as the Authorization header. The result arrives in onTaskComplete.
     */
    private void callCancelAppointmentApi(Context context, String appointmentId, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        params.put("Appointment_Id", appointmentId);
        params.put("User_Id", userId);
        headers.put("Authorization", Utils.getAccessToken());
        new WebServicesVolleyTask(context, true, "", EnumUtils.ServiceName.CancelAppointment,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.CancelAppointment),
                EnumUtils.RequestMethod.POST, params, headers
                , new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                // A null result is ignored, and an error shows the service's message in an alert.
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        try {
                            if (taskItem != null && taskItem.getResponse() != null) {
                                // On a successful response, Activities.goBackFragment is asked to
                                // go back four fragments and a cancelled snackbar is shown.
                                // Exceptions at this step are only printed.
                                int backfragments = 4;
                                Activities.goBackFragment(getActivity(), backfragments);
                                SnackBarUtil.showSnackbar(context, getString(R.string.app_cancelled), false);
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
     * Same flow as callCancelAppointmentApi, but it sends RequestPharmacy_Id to the
     * CancelPharmacyAppointment service and shows the request-cancelled text on success.
     */
    private void callCancelPharmacyRequestApi(Context context, String requestId, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        params.put("RequestPharmacy_Id", requestId);
        params.put("User_Id", userId);
        headers.put("Authorization", Utils.getAccessToken());

        new WebServicesVolleyTask(context, true, "", EnumUtils.ServiceName.CancelPharmacyAppointment,
                EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.CancelPharmacyAppointment),
                EnumUtils.RequestMethod.POST, params, headers
                , new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null) {
                    if (taskItem.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else {
                        try {
                            if (taskItem != null && taskItem.getResponse() != null) {
                                int backfragments = 4;
                                Activities.goBackFragment(getActivity(), backfragments);
                                SnackBarUtil.showSnackbar(context, getString(R.string.request_cancelled), false);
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
     * Acts on two message types only: a Pharmacy reply while a pharmacy request is held, and a
     * Channel reply while an appointment is held. Each is matched by comparing its id
     * case-insensitively with the held request's id as text, and anything else is ignored. A match
     * opens ChatFragment and closes the connection.
     */
    @Override
    public void newMessage(MessageBO messageBO) {

        if (messageBO.getChatType() == EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Pharmacy)) {
            if (pharmacyRequestItemBO != null && messageBO.getPharmacyRequestId().equalsIgnoreCase(pharmacyRequestItemBO.getId() + "")) {
                PharmacyBO pharmacyBO = new Gson().fromJson(messageBO.getPharmacyBO(), PharmacyBO.class);
                ChannelItemBO channelItemBO = new ChannelItemBO();
                channelItemBO.setPharmacyBO(pharmacyBO);
                channelItemBO.setInquiriesUser(pharmacyRequestItemBO.getUser());
                boolean isUser = false;
                String id = "";
                // The chat partner id is the requesting user when no family member is attached,
                // giving channel suffix -U. Otherwise it is the family member, giving suffix -F.
                if (pharmacyRequestItemBO.getFamilyMemberItemBO() == null) {
                    id = pharmacyRequestItemBO.getUser().getId() + "";
                    isUser = true;
                } else {
                    id = pharmacyRequestItemBO.getFamilyMemberItemBO().getId() + "";
                }
                // For example, a pharmacy id of 12 and a user id of 5 give PHARMACY-P12-U5.
                channelItemBO.setChannelName(getChannelName("PHARMACY", pharmacyBO.getId(), isUser, id));
                Activities.gotoNextFragment(context, ChatFragment.newInstance(true, channelItemBO, doctorInquiries, pharmacyRequestItemBO));
                ChatClient.getInstance().closeConnection();
            }
        } else if (messageBO.getChatType() == EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Channel)) {

            // For a doctor reply, the channel is taken from the message itself rather than built
            // here.
            if (doctorInquiries != null && messageBO.getAppointmentId().equalsIgnoreCase(doctorInquiries.getId() + "")) {
                Activities.gotoNextFragment(context, ChatFragment.newInstance(false, messageBO.getChannel(), doctorInquiries, null));
                ChatClient.getInstance().closeConnection();
            }
        }
    }

    @Override
    public void historyMessages(ArrayList<MessageBO> arrayList) {

    }

    @Override
    public void statusMessage(int i, String s) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Raising the flag stops queued progress runnables and the feeding thread at their next
        // check.
        isDestroyed = true;
        ChatClient.getInstance().closeConnection();
    }

    /**
     * Appends -P to the type when it equals PHARMACY ignoring case, keeping the original case, and
     * -D for anything else. It then adds the id, -U or -F depending on isuser, and anotherid. For
     * example, DOCTOR, 7, false, 3 gives DOCTOR-D7-F3.
     */
    private String getChannelName(String type, String id, boolean isuser, String anotherid) {
        if (type.equalsIgnoreCase("PHARMACY")) {
            type = type + "-P";
        } else {
            type = type + "-D";
        }
        return type + id + (isuser ? "-U" : "-F") + anotherid;
    }
}
