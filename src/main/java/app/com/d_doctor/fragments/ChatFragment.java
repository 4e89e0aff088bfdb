/*
 * Runs a one-to-one chat screen for a conversation channel, on either the user side or the doctor
 * side, and optionally for a pharmacy request instead of an appointment. onViewCreated reads the
 * arguments and decides the side from the stored sign-in type. It then fills the header, wires the
 * listeners, restarts the chat client on the channel and asks it for history. Sent messages go to
 * the chat client and are also appended locally at once. History and incoming messages come back
 * through the ChatInterface callbacks and are shown via populateListView, which creates the
 * adapter lazily on the first non-empty batch. Popup menus and event-bus events lead to closing
 * the chat, rating, prescribing, sharing prescriptions and resending failed messages.
 */
package app.com.d_doctor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.adapters.DoctorChatAdapter;
import app.com.d_doctor.bottomsheets.ResendMessageBSDialogFragment;
import app.com.d_doctor.fragments.doctor.DoctorCaseInfoFragment;
import app.com.d_doctor.fragments.doctor.DoctorPrecriptionFragment;
import app.com.d_doctor.fragments.user.UserFeedbackFragment;
import app.com.d_doctor.fragments.user.mycase.UserMyCaseFragment;
import app.com.d_doctor.interfaces.AsyncResponseCallBack;
import app.com.d_doctor.items.TaskItem;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.items.userhistory.UserHistoryItemBO;
import app.com.d_doctor.tasks.WebServicesVolleyTask;
import app.com.d_doctor.utils.AlertOP;
import app.com.d_doctor.utils.DateTimeOp;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.KeyboardOp;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.WebServiceUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomEditText;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.ChatClient;
import com.app.pubnubmodule.Interfaces.ChatInterface;
import com.app.pubnubmodule.model.AppDoctorPrescription;
import com.app.pubnubmodule.model.Appointment;
import com.app.pubnubmodule.model.AppointmentImages;
import com.app.pubnubmodule.model.ChannelItemBO;
import com.app.pubnubmodule.model.MessageBO;
import com.app.pubnubmodule.model.PharmacyRequestItemBO;
import com.google.gson.Gson;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for its header icons and as the ChatInterface listener handed to
 * ChatClient, so chat history, live messages and send-status codes all arrive in this instance.
 */
public class ChatFragment extends ToolbarFragment implements View.OnClickListener, ChatInterface {


    /**
     * Taken from the inflater in onCreateView; popups, image loading, navigation and web calls all
     * use it.
     */
    private Context context;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivProfileImage)
    ImageView ivProfileImage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.ivAbout)
    ImageView ivAbout;
    @BindView(R.id.tvWriteMessage)
    CustomEditText tvWriteMessage;
    private DoctorChatAdapter chatAdapter;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    @BindView(R.id.tv_title)
    CustomTextView tv_title;
    private UserBO userBO;
    private ArrayList<MessageBO> chatItems;
    /**
     * Bundle keys shared by newInstance and onViewCreated; ARG_OBJ holds the channel item,
     * ARG_OBJ1 the appointment and ARG_OBJ2 the pharmacy request.
     */
    public static final String ARG_OBJ = "object";
    public static final String ARG_OBJ1 = "object1";
    public static final String ARG_OBJ2 = "object2";
    public static final String ARG_PHARMACY = "pharmacy";
    /**
     * Channel for this conversation; when it is null, the header, avatar and chat connection are
     * all skipped.
     */
    ChannelItemBO chatItem;
    Appointment doctorInquiries;
    String mUserOrMemberId;
    PharmacyRequestItemBO pharmacyRequestItemBO;
    /**
     * Message picked from a failed row, kept until the resend bottom sheet answers through the
     * ActivityToFragment event.
     */
    MessageBO resendmessageBO;
    /**
     * Stays false until initViews reads the sign-in type, so anything that reads it must run after
     * initViews.
     */
    boolean isUser = false;
    private boolean isFromPharmacy = false;
    private String TAG = getClass().getSimpleName();
    private boolean isHidden = false;
    /**
     * Either "User" or "Doctor"; attached to every outgoing message and compared with the role of
     * incoming messages in newMessage.
     */
    String role;
    /**
     * Picture URL attached as the sender picture on plain text messages, chosen in initViews.
     */
    String mProfilePic = "";

    /**
     * Stores all four values whatever the flag, but onViewCreated reads only the pharmacy request
     * when isFromPharmacy is true and only the appointment otherwise.
     */
    public static ChatFragment newInstance(boolean isFromPharmacy, ChannelItemBO chatItem, Appointment appointment, PharmacyRequestItemBO pharmacyRequestItemBO) {
        ChatFragment myFragment = new ChatFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_PHARMACY, isFromPharmacy);
        args.putParcelable(ARG_OBJ, chatItem);
        args.putParcelable(ARG_OBJ1, appointment);
        args.putParcelable(ARG_OBJ2, pharmacyRequestItemBO);

        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_chat, container, false);
        context = inflater.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews and setListeners, because both touch the @BindView
        // fields.
        ButterKnife.bind(this, view);

        // Keeps the soft keyboard hidden when the chat opens, until the user taps the input.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (getArguments() != null) {
            isFromPharmacy = getArguments().getBoolean(ARG_PHARMACY);
            chatItem = getArguments().getParcelable(ARG_OBJ);
            if (isFromPharmacy) {
                pharmacyRequestItemBO = getArguments().getParcelable(ARG_OBJ2);
            } else {
                doctorInquiries = getArguments().getParcelable(ARG_OBJ1);
            }
        }
        // initViews sets isUser and role, and setListeners and refreshToolbar depend on isUser, so
        // this order must be kept.
        initViews(view);
        setListeners();
        refreshToolbar();
        // Dropping any adapter left from an earlier view makes populateListView build a fresh one
        // on this view's RecyclerView.
        if (chatAdapter != null) {
            chatAdapter = null;

        }
        if (chatItem != null) {
            initChat(chatItem.getChannelName());
        }

    }

    private void initChat(String channelName) {
        // Closing first drops any earlier chat session before this fragment subscribes to the new
        // channel and asks for its history.
        ChatClient.getInstance().closeConnection();
        ChatClient.getInstance().initiateChat(getActivity(), this).subscribeChannel(channelName).getChatHistory();
    }

    private void setListeners() {
        // The case-info icon is shown only on the doctor side, because it opens the appointment
        // details.
        if (isUser) {
            ivAbout.setVisibility(View.GONE);
        } else {
            ivAbout.setVisibility(View.VISIBLE);
        }
        ivSend.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivAbout.setOnClickListener(this);
        ivMenu.setOnClickListener(this);

        // While typing, keeps the newest message in view, but only if the list was already
        // scrolled to the bottom.
        tvWriteMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any exception is caught and ignored, for example when no message has arrived yet
                // and chatAdapter is still null.
                try {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisible = lm.findLastVisibleItemPosition();

                    // Minus one because we are counting from 0
                    int lastItem = chatAdapter.getItemCount() - 1;


                    // Example: with 10 messages, lastItem is 9; if row 9 is visible the list
                    // scrolls to the end, and if the user has scrolled up to row 5 it stays put.
                    if (lastVisible == lastItem) {
                        recyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only recorded and logged here.
        isHidden = hidden;
        Log.i(TAG, "onHiddenChanged: " + isHidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void refreshToolbar() {
        try {
            ToolbarOp.hideToolbar(getView(), context);
            updateToolbarName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user side shows the pharmacy name or the doctor's full name, depending on
     * isFromPharmacy. The doctor side shows the family member's name when one is set, else the
     * inquiring user's full name.
     */
    private void updateToolbarName() {

        if (chatItem != null) {


            if (isUser) {
                if (isFromPharmacy) {
                    if (chatItem.getPharmacyBO() != null) {
                        tv_title.setText(chatItem.getPharmacyBO().getName());
                    }
                } else {
                    if (chatItem.getDoctor() != null) {
                        tv_title.setText(chatItem.getDoctor().getFullName());
                    }
                }
            } else {
                if (chatItem.getAppFamilyMemberItemBO() == null) {
                    tv_title.setText((chatItem.getInquiriesUser().getFullName()));
                } else {
                    tv_title.setText((chatItem.getAppFamilyMemberItemBO().getName()));

                }
            }
        }
    }


    private void initViews(View view) {
        // Sign-in type 0 means the user side; any other value is treated as the doctor side.
        isUser = (UserSharedPreference.readUserBO().getSignInType() == 0);
        if (isUser) {
            role = "User";
        } else {
            role = "Doctor";
        }


        // On the user side the sender picture is the family member's picture when a member is set,
        // else the inquiring user's; on the doctor side it is the doctor's picture.
        if (chatItem != null) {
            if (isUser) {
                if (chatItem.getAppFamilyMemberItemBO() != null) {
                    mProfilePic = chatItem.getAppFamilyMemberItemBO().getImageUrl();
                    mUserOrMemberId = "" + chatItem.getAppFamilyMemberItemBO().getId();

                } else {
                    mProfilePic = chatItem.getInquiriesUser().getProfilePictureUrl();
                    mUserOrMemberId = "" + chatItem.getInquiriesUser().getId();

                }
            } else {
                mProfilePic = chatItem.getDoctor().getProfilePictureUrl();
                mUserOrMemberId = "" + chatItem.getDoctor().getId();

            }

        }

        // Read again here; its full name and id identify the sender on every outgoing message, and
        // its id is compared in newMessage.
        userBO = UserSharedPreference.readUserBO();
        chatItems = new ArrayList<MessageBO>();
        updatechatUser();

    }

    /**
     * Uses the same choice of side as updateToolbarName, and also loads a rounded avatar with a
     * placeholder image; any exception, such as a missing inquiring user, is printed and the
     * header stays as it was.
     */
    private void updatechatUser() {
        try {
            if (chatItem != null) {

                if (isUser) {
                    if (isFromPharmacy) {
                        if (chatItem.getPharmacyBO() != null) {
                            ImageOP.setImageRounded(ivProfileImage, chatItem.getPharmacyBO().getImageUrl(), context, R.drawable.profilecirclewithicon);
                            tv_title.setText(chatItem.getPharmacyBO().getName());
                        }
                    } else {
                        if (chatItem.getDoctor() != null) {
                            ImageOP.setImageRounded(ivProfileImage, chatItem.getDoctor().getProfilePictureUrl(), context, R.drawable.profilecirclewithicon);

                            tv_title.setText(chatItem.getDoctor().getFullName());
                        }
                    }
                } else {
                    if (chatItem.getAppFamilyMemberItemBO() == null) {

                        ImageOP.setImageRounded(ivProfileImage, chatItem.getInquiriesUser().getProfilePictureUrl(), context, R.drawable.profilecirclewithicon);
                        tv_title.setText((chatItem.getInquiriesUser().getFullName()));

                    } else {
                        ImageOP.setImageRounded(ivProfileImage, chatItem.getAppFamilyMemberItemBO().getImageUrl(), context, R.drawable.profilecirclewithicon);
                        tv_title.setText((chatItem.getAppFamilyMemberItemBO().getName()));


                    }
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBack:

                Activities.goBackFragment(getActivity(), 1);

                break;
            case R.id.ivAbout:

                // Opens case info with doctorInquiries, which is null when the chat came from a
                // pharmacy request.
                Activities.gotoNextFragment(getActivity(), DoctorCaseInfoFragment.newInstance(null, doctorInquiries, true));
                break;
            case R.id.ivMenu:

                // Pharmacy chats get their own menu; all other chats get the doctor/user menu.
                if (isFromPharmacy) {
                    showPharmacyPopup();
                } else {
                    showPopup();
                }

                break;
            case R.id.ivSend:
                // Text is trimmed, so a message that is only whitespace is never sent.
                String chatMessage = this.tvWriteMessage.getText().toString().trim();
                if (!TextUtils.isEmpty(chatMessage)) {

                    sendMessage(chatMessage, role);
                }

                break;

        }

    }

    /**
     * Builds a plain Message-type MessageBO stamped with the current epoch milliseconds and the
     * formatted UTC time, and sends it. The same object is appended to the list at once without
     * waiting for the server, and the input is then cleared.
     */
    private void sendMessage(String chatMessage, String role) {
        MessageBO singleChatMessageBO = null;
        int message = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Message);
        singleChatMessageBO = new MessageBO("", "", "" + System.currentTimeMillis(),
                getCurrentTime(), message, chatMessage, userBO.getFullName(), "" + userBO.getId(), mProfilePic, "", "", 0, role, true);
        ChatClient.getInstance().sendMessage(singleChatMessageBO);
        ArrayList<MessageBO> chatItemsTmp = new ArrayList<>();
        chatItemsTmp.add(singleChatMessageBO);
        populateListView(chatItemsTmp);
        this.tvWriteMessage.setText("");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null or empty batch adds nothing, but the list still scrolls to the bottom if an adapter
     * exists. The first non-empty batch sets up the layout manager, the animator and the adapter,
     * which is built from that batch. Every later batch is appended through addItems, followed by
     * setLoaded.
     */
    private void populateListView(ArrayList<MessageBO> chatItems) {
        if (chatItems != null && chatItems.size() > 0) {
            if (chatAdapter == null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                chatAdapter = new DoctorChatAdapter(chatItems, this.getContext(), recyclerView, isFromPharmacy);
                recyclerView.setAdapter(chatAdapter);
                chatAdapter.setClickListener(new DoctorChatAdapter.ClickListeners() {
                    @Override
                    public void onRowClick(View v, int pos) {

                        // Only taps on a row's failed icon start a resend. The message at pos in
                        // the list captured when the adapter was created is stored, and the bottom
                        // sheet's answer comes back as an ActivityToFragment event.
                        if (v.getId() == R.id.ivfailed) {
                            resendmessageBO = chatItems.get(pos);
                            String tag = "Resend Bottom Sheet";
                            ResendMessageBSDialogFragment.newInstance().show(
                                    ((AppCompatActivity) context).getSupportFragmentManager(), tag);
                        }
                    }

                });

            } else {
                chatAdapter.addItems(chatItems);
                chatAdapter.setLoaded();

            }
        }


        // Jumps to the last row so the newest message is visible after each batch.
        if (chatAdapter != null) {
            recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }

    }

    /**
     * Builds a dimmed, dismiss-on-outside popup with three actions: close the chat, rate the
     * pharmacist, or share a prescription. Each action dismisses the popup before it navigates.
     */
    public void showPharmacyPopup() {
        EasyPopup easyPopup1 = new EasyPopup(getActivity())
                .setContentView(R.layout.custom_popup_pharmacy)
                .setBackgroundDimEnable(true).setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        easyPopup1.showAtAnchorView(this.getView(), 3, 2, 200, 0);
        easyPopup1.showAsDropDown();

        final EasyPopup finalPopup = easyPopup1;
        LinearLayout llCloseChat = easyPopup1.getView(R.id.llcloseChat);
        LinearLayout llRatePharmacist = easyPopup1.getView(R.id.llRatePharamcist);
        LinearLayout llSharePrescription = easyPopup1.getView(R.id.llSharePrescription);
        llCloseChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalPopup.dismiss();
                // Leaves the chat by going back with a count of 3.
                Activities.goBackFragment(context, 3);


            }
        });
        llRatePharmacist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalPopup.dismiss();
                if (chatItem != null) {
                    // Opens feedback for the channel's pharmacy with false as the first flag,
                    // while the doctor rating in showPopup passes true.
                    Activities.gotoNextFragment(context, UserFeedbackFragment.newInstance(false, "" + chatItem.getPharmacyBO().getId(), false));
                }

            }
        });
        llSharePrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalPopup.dismiss();
                // Opens the user's cases with the flag set to true.
                Activities.gotoNextFragment(context, UserMyCaseFragment.newInstance(true));

            }
        });

    }

    /**
     * Same popup pattern as showPharmacyPopup, but the two labels change with the side: close chat
     * and rate doctor for users, end chat and prescribe medicine for doctors.
     */
    public void showPopup() {
        EasyPopup easyPopup1 = new EasyPopup(getActivity())
                .setContentView(R.layout.custom_popup)
                .setBackgroundDimEnable(true).setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        easyPopup1.showAtAnchorView(this.getView(), 3, 2, 200, 0);
        easyPopup1.showAsDropDown();


        final EasyPopup finalPopup = easyPopup1;
        LinearLayout llCloseChat = easyPopup1.getView(R.id.llcloseChat);
        LinearLayout llPrescribe = easyPopup1.getView(R.id.llprescribe);
        CustomTextView tvPrescribeRate = easyPopup1.getView(R.id.tvPrescribeRate);
        CustomTextView tvCloseChat = easyPopup1.getView(R.id.tvCloseChat);
        if (isUser) {
            tvCloseChat.setText(getString(R.string.close_chat1));
            tvPrescribeRate.setText(getString(R.string.rate_doctor));
        } else {
            tvCloseChat.setText(getString(R.string.end_chat));
            tvPrescribeRate.setText(getString(R.string.pres_medi));


        }

        llCloseChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalPopup.dismiss();
                // A user leaves at once; a doctor must first confirm with a closing message in
                // showProceedDialoge.
                if (isUser) {
                    Activities.goBackFragment(context, 5);
                } else {
                    showProceedDialoge();
                }


            }
        });
        llPrescribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalPopup.dismiss();
                // Users rate the channel's doctor by id, and doctors prescribe for the
                // appointment; each path does nothing when its object is null.
                if (isUser) {
                    if (chatItem != null) {
                        Activities.gotoNextFragment(context, UserFeedbackFragment.newInstance(true, "" + chatItem.getDoctor_Id(), false));
                    }
                } else {
                    if (doctorInquiries != null) {
                        Activities.gotoNextFragment(context, DoctorPrecriptionFragment.newInstance(doctorInquiries));
                    }
                }

            }
        });

    }

    /**
     * Centered confirm dialog for a doctor ending the chat; Close only hides the keyboard and
     * dismisses it.
     */
    public void showProceedDialoge() {
        EasyPopup easyPopup1 = new EasyPopup(getActivity())
                .setContentView(R.layout.popup_close_chat)
                .setBackgroundDimEnable(true).setDimValue(0.4f)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        final EasyPopup finalPopup = easyPopup1;

        CustomButton btnClose = (CustomButton) easyPopup1.getView(R.id.btnClose);
        CustomButton btnProceed = (CustomButton) easyPopup1.getView(R.id.btnProceed);
        CustomEditText etcloseMessage = (CustomEditText) easyPopup1.getView(R.id.etCloseMessage);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardOp.hide(context, etcloseMessage);
                finalPopup.dismiss();
            }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceed does nothing until the closing text is non-blank. The check uses the
                // trimmed text, but the untrimmed text is sent as Diagnosis.
                if (!TextUtils.isEmpty(etcloseMessage.getText().toString().trim())) {
                    KeyboardOp.hide(context, etcloseMessage);
                    finalPopup.dismiss();
                    callDoctorCloseChatAPI(context, "" + chatItem.getDoctor_Id(), "" + doctorInquiries.getId(), etcloseMessage.getText().toString());
                }
            }
        });
        // The Done action and plain text input type keep the closing message on a single-line
        // keyboard.
        etcloseMessage.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etcloseMessage.setRawInputType(InputType.TYPE_CLASS_TEXT);
        easyPopup1.showAtLocation(this.getView(), Gravity.CENTER, 0, 0);
        easyPopup1.showAsDropDown();
    }


    /**
     * Keeps only the Message and Action chat types from history, in their original order, and
     * drops every other type before showing the batch.
     */
    @Override
    public void historyMessages(ArrayList<MessageBO> messages) {
        Log.i(TAG, "historyMessages: " + new Gson().toJson(messages));
        ArrayList<MessageBO> chatItemsTmp = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            MessageBO singleChatMessageBO = messages.get(i);
            int message = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Message);
            int action = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Action);
            if (singleChatMessageBO.getChatType() == message) {
                chatItemsTmp.add(singleChatMessageBO);
            } else if (singleChatMessageBO.getChatType() == action) {
                chatItemsTmp.add(singleChatMessageBO);

            }
        }

        populateListView(chatItemsTmp);
    }


    /**
     * The chat client may call this off the main thread, so all UI work is posted to the UI
     * thread. Nothing happens if the fragment is no longer attached to an activity.
     */
    @Override
    public void newMessage(final MessageBO message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ids are compared as strings, ignoring case. A message with this user's id
                    // and the same role is skipped, because sendMessage already added it locally.
                    // A message with this id but a different role is handled like any other.
                    if (message.getUserId().equalsIgnoreCase(userBO.getId() + "")) {
                        if (!role.equalsIgnoreCase(message.getRole())) {
                            // A ChatClosedByDoctor action closes the screen by going back with a
                            // count of 5 instead of showing the message.
                            if (message.getChatType() == (EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Action)) && message.getActionType() == (EnumUtils.ActionType.getStatus(EnumUtils.ActionType.ChatClosedByDoctor))) {
                                Activities.goBackFragment(context, 5);
                            } else {
                                Log.i(TAG, "newMessage: " + new Gson().toJson(message));
                                ArrayList<MessageBO> chatMessages = new ArrayList<>();
                                chatMessages.add(message);
                                populateListView(chatMessages);
                            }
                        }
                    } else {
                        // Messages from the other party either close the screen, if the doctor
                        // closed the chat, or are appended as a one-item batch.
                        if (message.getChatType() == (EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Action)) && message.getActionType() == (EnumUtils.ActionType.getStatus(EnumUtils.ActionType.ChatClosedByDoctor))) {
                            Activities.goBackFragment(context, 5);
                        } else {
                            Log.i(TAG, "newMessage: " + new Gson().toJson(message));
                            ArrayList<MessageBO> chatMessages = new ArrayList<>();
                            chatMessages.add(message);
                            populateListView(chatMessages);
                        }
                    }

                }
            });
        }


    }

    /**
     * Each status is handled one second later. Only callback code 300 is acted on, and then
     * statusMessage is used as the id of the message to mark as failed.
     */
    @Override
    public void statusMessage(final int callback, final String statusMessage) {
        int splashScreenTimeOut = 1000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "statusMessage: " + callback + "--" + statusMessage);
                if (callback == 300) {
                    failedMessageSearch(statusMessage);
                }
            }
        }, splashScreenTimeOut);

    }

    /**
     * Marks the message with this id as failed in the adapter; without an adapter it does nothing,
     * and any exception is ignored.
     */
    private void failedMessageSearch(String statusMessage) {
        try {
            if (chatAdapter != null) {
                chatAdapter.updateMessageStatus(statusMessage, false);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Handled two seconds after the event arrives. A history item first updates the pharmacy
     * request on the server and then shares it, while a doctor prescription is sent straight away
     * as a DocPrescription action. If the event carries neither, nothing happens.
     */
    @Subscribe
    public void getMessage(final Events.ChatImage chatImage) {
        int splashScreenTimeOut = 2000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserHistoryItemBO item = chatImage.getUserHistoryItemBO();
                AppDoctorPrescription doctorPrescriptionItemBO = chatImage.getDoctorPrescriptionItemBO();
                if (item != null) {
                    callupdatePharmacyAPI(context, item);
                } else if (doctorPrescriptionItemBO != null) {
                    int documentType = EnumUtils.ActionType.getStatus(EnumUtils.ActionType.DocPrescription);
                    int chatType = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Action);
                    // The action message carries the prescription object itself, the
                    // "SharePrescription" text, the sender's name, id and picture, and the current
                    // role.
                    MessageBO singleChatMessageBO = new MessageBO(System.currentTimeMillis() + "", getCurrentTime(), chatType, "SharePrescription", userBO.getFullName() + "", userBO.getId() + "", userBO.getProfilePictureUrl() + "", "0", "", documentType, null, role, true, doctorPrescriptionItemBO);
                    shareDoctorPresc(singleChatMessageBO);
                }

            }
        }, splashScreenTimeOut);
    }


    @Subscribe
    public void getMessage(Events.ActivityToFragment chatItem) {
        // Only a "yes" answer, in any case, resends. The stored message is marked as sent again,
        // resent, and its row is updated by id; the adapter exists here because resendmessageBO is
        // only set from one of its rows.
        if (((Events.ActivityToFragment) chatItem).getMessage().equalsIgnoreCase("yes")) {
            if (resendmessageBO != null) {
                resendmessageBO.setStatus(true);
                ChatClient.getInstance().sendMessage(resendmessageBO);
                chatAdapter.updateMessageStatus(resendmessageBO.getId(), true);
            }
        }

    }

    /**
     * Posts the user id and appointment id, plus the family member id and pharmacy request id when
     * they are present. Only a successful, non-null response leads to sharing; errors are dropped
     * without an alert.
     */
    private void callupdatePharmacyAPI(final Context context, final UserHistoryItemBO item) {
        final HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", Utils.getAccessToken());
        params.put("User_Id", UserSharedPreference.readUserBO().getId());
        params.put("Appointment_Id", item.getId());
        if (item.getFamilyMemberItemBO() != null) {
            params.put("FamilyMember_Id", item.getFamilyMemberItemBO().getId());
        }
        if (pharmacyRequestItemBO != null) {
            params.put("PharmacyRequest_Id", pharmacyRequestItemBO.getId());
        }
        new WebServicesVolleyTask(context, true, "", EnumUtils.ServiceName.UpdatePharmacyRequest, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.UpdatePharmacyRequest), EnumUtils.RequestMethod.POST, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {
                if (taskItem != null && !taskItem.isError()) {
                    try {
                        if (taskItem.getResponse() != null) {
                            int actionType = EnumUtils.ActionType.getStatus(EnumUtils.ActionType.PrescriptionShared);
                            int chatType = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Action);
                            // The history item is copied into an Appointment by a Gson JSON round
                            // trip, so only fields whose JSON names match in both classes carry
                            // over.
                            String itemJSON = new Gson().toJson(item).toString();
                            Appointment appointment = new Gson().fromJson(itemJSON, Appointment.class);
                            MessageBO singleChatMessageBO = new MessageBO(System.currentTimeMillis() + "", getCurrentTime(), chatType, "SharePrescription", userBO.getFullName() + "", userBO.getId() + "", userBO.getProfilePictureUrl() + "", "0", "", actionType, appointment, role, true, null);
                            shareActionPresc(singleChatMessageBO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Tells the server the doctor closed the chat, sending the doctor id, appointment id and
     * closing text as Diagnosis. A server error shows its message in an alert.
     */
    private void callDoctorCloseChatAPI(final Context context, String doctor_Id, String id, String diagnosis) {


        final HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("Authorization", Utils.getAccessToken());
        params.put("Doctor_Id", doctor_Id);
        params.put("Appointment_Id", id);
        params.put("Diagnosis", diagnosis);
        new WebServicesVolleyTask(context, true, "", EnumUtils.ServiceName.DoctorCloseChat, EnumUtils.ServiceName.getServicePath(EnumUtils.ServiceName.DoctorCloseChat), EnumUtils.RequestMethod.POST, params, headers, new AsyncResponseCallBack() {
            @Override
            public void onTaskComplete(TaskItem taskItem) {

                if (taskItem != null) {
                    if (taskItem != null && taskItem.isError()) {
                        AlertOP.showAlert(context, null, WebServiceUtils.getResponseMessage(taskItem));
                    } else if (taskItem != null) {
                        try {
                            if (taskItem.getResponse() != null) {
                                // On success a ChatClosedByDoctor action carrying the appointment
                                // is sent before the connection is closed, so it goes out while
                                // the channel is still open. The other side's newMessage reacts to
                                // it by leaving the chat.
                                int actionType = EnumUtils.ActionType.getStatus(EnumUtils.ActionType.ChatClosedByDoctor);
                                int chatType = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Action);
                                MessageBO singleChatMessageBO = new MessageBO(System.currentTimeMillis() + "",
                                        getCurrentTime(), chatType, "closeChat",
                                        userBO.getFullName(), userBO.getId() + "", userBO.getProfilePictureUrl(), "0", "",
                                        actionType, doctorInquiries, role, true, null);
                                ChatClient.getInstance().sendMessage(singleChatMessageBO);
                                ChatClient.getInstance().closeConnection();
                                // Goes back with a count of 2 once the chat is closed.
                                Activities.goBackFragment(ChatFragment.this.context, 2);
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
     * Formats the current epoch milliseconds with Constants.chatDateFormat in UTC, so every
     * outgoing message carries a UTC timestamp.
     */
    private String getCurrentTime() {
        String date = DateTimeOp.convertDate(System.currentTimeMillis() + "", Constants.chatDateFormat, "UTC");
        return date;
    }

    /**
     * Before sending, the first image of the first prescription gets the base URL for the LIVE or
     * QA domain prefixed, so a relative path p becomes that base URL followed by p. If any list in
     * that chain is missing or empty, the exception is ignored and the message is sent unchanged.
     */
    private void shareActionPresc(MessageBO singleChatMessageBO) {

        try {
            String concatenedURL = "";
            String s2 = singleChatMessageBO.getObject().getAppDoctorPrescriptionArrayList().get(0).getAppointmentImagesArrayList().get(0).getImageUrl();
            if (Constants.appDomain == EnumUtils.AppDomain.LIVE) {
                concatenedURL = context.getResources().getString(R.string.base_url_live) + s2;

            } else if (Constants.appDomain == EnumUtils.AppDomain.QA) {
                concatenedURL = context.getResources().getString(R.string.base_url_qa) + s2;


            }
            singleChatMessageBO.getObject().getAppDoctorPrescriptionArrayList().get(0).getAppointmentImagesArrayList().get(0).setImageUrl(concatenedURL);
        } catch (Exception e) {

        }

        // Sent and shown whether or not the URL rewrite succeeded.
        ChatClient.getInstance().sendMessage(singleChatMessageBO);

        ArrayList<MessageBO> chatItemsTmp = new ArrayList<>();
        chatItemsTmp.add(singleChatMessageBO);
        populateListView(chatItemsTmp);
        // Clears the input and hides the keyboard after a share, the same as after a typed
        // message.
        tvWriteMessage.setText("");
        KeyboardOp.hide(context);
    }

    /**
     * Same send-and-show steps as shareActionPresc, without rewriting any image URL.
     */
    private void shareDoctorPresc(MessageBO singleChatMessageBO) {
        ChatClient.getInstance().sendMessage(singleChatMessageBO);
        ArrayList<MessageBO> chatItemsTmp = new ArrayList<>();
        chatItemsTmp.add(singleChatMessageBO);
        populateListView(chatItemsTmp);
        tvWriteMessage.setText("");
        KeyboardOp.hide(context);
    }
}
