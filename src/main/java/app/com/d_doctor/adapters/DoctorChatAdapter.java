/*
 * Displays a paged chat conversation in a RecyclerView, choosing one of eight row kinds per
 * message. getItemViewType classifies each MessageBO by chat type, action type and whether the
 * sender's id and role match the signed-in user; onCreateViewHolder inflates the matching layout
 * and holder; onBindViewHolder fills it, formatting timestamps through showDate. The message list
 * is the caller's own list, and a null entry stands for the loading row. A scroll listener
 * installed by the constructor asks for more pages through OnLoadMoreListener, guarded by
 * isLoading until setLoaded is called.
 */
package app.com.d_doctor.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.fragments.doctor.DoctorCaseInfoFragment;
import app.com.d_doctor.fragments.user.pharmacy.RequestPurposeFragment;
import app.com.d_doctor.interfaces.OnLoadMoreListener;
import app.com.d_doctor.utils.DateTimeOp;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.LogUtils;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.model.MessageBO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DoctorChatAdapter
        extends
        RecyclerView.Adapter {

    /**
     * Row-kind codes returned by getItemViewType and switched on in onCreateViewHolder; 0 also
     * serves as the fallback for messages matching no other kind, so those render as incoming text
     * rows.
     */
    public final int VIEW_TYPE_CHAT_OTHER = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_CHAT_ME = 2;
    private final int VIEW_TYPE_PRESC_ME = 3;
    private final int VIEW_TYPE_PRESC_OTHER = 4;
    private final int VIEW_TYPE_CLOSE_CASE_USER = 5;
    private final int VIEW_TYPE_DOC_PRESCRIPTION_ME = 6 ;
    private final int VIEW_TYPE_DOC_PRESCRIPTION_Other = 7;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * True from the moment a page request fires until setLoaded; blocks further onLoadMore calls
     * while set.
     */
    private boolean isLoading;
    /**
     * How close, in rows, the last visible row may come to the end before the next page is
     * requested.
     */
    private int visibleThreshold = 5;
    /**
     * The list passed to the constructor itself, so changes made here are seen by the caller and
     * the other way round.
     */
    private List<MessageBO> dataSet;
    Context mContext;
    int total_types ;
    /**
     * Receives taps forwarded by the holders' onClick methods; while null, those taps are ignored.
     */
    ClickListeners clickListener;
    boolean isPharmacy = false;

    /**
     * Must be called once a requested page has been handled; until then the scroll listener does
     * not request again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    /**
     * Appends after the existing entries and redraws every row; list order is display order.
     */
    public void addItems(List<MessageBO> data) {
        dataSet.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so edits made through it skip the adapter's notify calls.
     */
    public List<MessageBO> getItems()
    {
        return dataSet;
    }

    /**
     * Removes the last entry, expected to be the null placeholder from addLoadingItem; the
     * reported position equals the new size, e.g. 11 entries become 10 and position 10 is reported
     * removed. Throws on an empty list.
     */
    public void removeLoadingItem() {
        dataSet.remove(dataSet.size() - 1);
        notifyItemRemoved(dataSet.size());
    }

    public void addLoadingItem() {
        // A null entry is what getItemViewType maps to the loading row; pair each call with one
        // removeLoadingItem.
        dataSet.add(null);
        notifyItemInserted(dataSet.size() - 1);
    }

    public void removeItems(int index) {
        dataSet.remove(index);
        notifyItemRemoved(index);
        // Refreshes rows from index onward with the new list size as the count, e.g. removing
        // index 3 of 10 reports 9 changed rows starting at 3.
        notifyItemRangeChanged(index, dataSet.size());
    }

    public void  clearItems() {
        // No notify call is made, so the RecyclerView keeps showing old rows until the caller
        // notifies it.
        dataSet.clear();
    }

    /**
     * Returns null for the loading row.
     */
    public MessageBO getItem(int position) {
        return dataSet.get(position);
    }


    /**
     * Installs a LinearLayoutManager and the load-more scroll listener on recyclerView but does
     * not attach this adapter, so the caller still has to call setAdapter. The listener keeps
     * reading the manager created here.
     */
    public DoctorChatAdapter(List<MessageBO> data, Context mcont, RecyclerView recyclerView, boolean isPharmacy)
    {
        dataSet = data;
        mContext = mcont;
        total_types = dataSet.size();
        this.isPharmacy = isPharmacy;
        // The default LinearLayoutManager is vertical, so findLastVisibleItemPosition below gives
        // the bottom-most row on screen.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcont);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    // The count includes the null loading row while it is present.
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires when the last visible row is within visibleThreshold of the end: with
                    // 20 rows and row 15 visible, 20 <= 15 + 5 holds and a page is requested.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // Close to the end of the list, request more items
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so nothing further is requested
                        // until setLoaded.
                        isLoading = true;
                    }
                } catch (Exception e) {
                    // A failure while measuring is logged and ignored so scrolling carries on.
                    LogUtils.e("NotificationAdapter", "" + e.getMessage());
                }


            }
        });
    }
    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each code maps to one layout and holder; the two prescription layouts are each used
        // twice, once with a shared-prescription holder and once with a doctor-prescription
        // holder. An unknown code returns null.
        switch (viewType) {

            case VIEW_TYPE_CHAT_OTHER:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item1, parent, false);
                return new OtherViewHolder(view);
            case VIEW_TYPE_CHAT_ME:
                View layoutview = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item2, parent, false);
                return new MeViewHolder(layoutview);

            case VIEW_TYPE_LOADING:
                View viewLoading = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(viewLoading);

            case VIEW_TYPE_PRESC_ME:
                View layoutview_pres = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_pres_me, parent, false);
                return new MePrescriptionHolder(layoutview_pres);

            case VIEW_TYPE_PRESC_OTHER:
                // Builds a MePrescriptionHolder, so this layout must also carry every id that
                // holder binds, ivfailed included.
                View view_pres = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_presc_other, parent, false);
                return new MePrescriptionHolder(view_pres);

            case VIEW_TYPE_DOC_PRESCRIPTION_ME:
                View layoutview_doc_pres = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_pres_me, parent, false);
                return new MeDoctorPrescriptionHolder(layoutview_doc_pres);

            case VIEW_TYPE_DOC_PRESCRIPTION_Other:
                View view_doc_pres = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_presc_other, parent, false);
                return new OtherDoctorPrescriptionHolder(view_doc_pres);

            case VIEW_TYPE_CLOSE_CASE_USER:
                View view_closeChat_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_close_item, parent, false);
                return new CloseCase(view_closeChat_item);
            default: return null;
        }
    }

    /**
     * Classifies the entry at position. A message counts as the current user's own only if its
     * user id equals the stored id as text, ignoring case, and its role equals the role string
     * derived below. Checks run in order: null entry means loading row; a chat-closed-by-doctor
     * action wins regardless of sender; then text messages, shared prescriptions and doctor
     * prescriptions, each split by ownership.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isTypeMeChat = false;
        int type = 0;
        int isUser = 0;
        // Sign-in type 0 marks the account as a user; any other value is treated as a doctor when
        // picking the role to compare.
        if (UserSharedPreference.readUserBO().getSignInType()==0){
            isUser = 1;
        }

        // Numeric codes for the enum values, compared with the MessageBO's chat type and action
        // type fields.
        int messagetype = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Message);
        int actiontype = EnumUtils.ChatType.getStatus(EnumUtils.ChatType.Action);
        int closeByDoctor = EnumUtils.ActionType.getStatus(EnumUtils.ActionType.ChatClosedByDoctor);
        int docPrescription = EnumUtils.ActionType.getStatus(EnumUtils.ActionType.DocPrescription);
        int Prescription = EnumUtils.ActionType.getStatus(EnumUtils.ActionType.PrescriptionShared);
        String role = isUser == 1 ? "User" : "Doctor";
        // E.g. stored id 42 with role "Doctor" matches a message whose userId is "42" and role
        // "doctor", but not one from user 42 with role "User".
        if (dataSet.get(position) != null && dataSet.get(position).getUserId().equalsIgnoreCase("" + UserSharedPreference.readUserBO().getId()) && role.equalsIgnoreCase(dataSet.get(position).getRole())) {
            isTypeMeChat = true;
        } else {
            isTypeMeChat = false;
        }
        if (dataSet.get(position) != null) {
            // Checked before ownership, so a closing notice looks the same whoever sent it.
            if (dataSet.get(position).getChatType() == actiontype && dataSet.get(position).getActionType() == closeByDoctor) {
                return VIEW_TYPE_CLOSE_CASE_USER;
            } else if (isTypeMeChat   &&  dataSet.get(position).getChatType() == messagetype) {
                return VIEW_TYPE_CHAT_ME;
            } else if (!isTypeMeChat && dataSet.get(position).getChatType() == messagetype) {
                return VIEW_TYPE_CHAT_OTHER;
            } else if (isTypeMeChat && dataSet.get(position).getChatType() == actiontype && dataSet.get(position).getActionType() == Prescription) {
                return VIEW_TYPE_PRESC_ME;
            }else if (!isTypeMeChat && dataSet.get(position).getChatType() == actiontype &&    dataSet.get(position).getActionType() == Prescription) {
                return VIEW_TYPE_PRESC_OTHER;
            } else if (isTypeMeChat && dataSet.get(position).getChatType() == actiontype && dataSet.get(position).getActionType() == docPrescription) {
                return VIEW_TYPE_DOC_PRESCRIPTION_ME;
            }else if (!isTypeMeChat && dataSet.get(position).getChatType() == actiontype &&    dataSet.get(position).getActionType() == docPrescription) {
                return VIEW_TYPE_DOC_PRESCRIPTION_Other;
            }else {
                // type is still 0 here, i.e. VIEW_TYPE_CHAT_OTHER.
                return type;
            }
        } else{
            // Null entries are the placeholders appended by addLoadingItem.
            return VIEW_TYPE_LOADING;
        }

    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageBO messageBO;
        // Dispatches on the holder's class rather than the view type; LoadingViewHolder has no
        // branch, so the loading row keeps its layout as inflated. Four of the six branches catch
        // exceptions, leaving such a row partly filled instead of failing.
        messageBO = dataSet.get(position);

        if (holder instanceof OtherViewHolder) {
            try {
                OtherViewHolder myViewHolder = (OtherViewHolder) holder;
                myViewHolder.tvMessage.setText(messageBO.getMessage());
                ImageOP.setImageRounded(myViewHolder.ivImage, messageBO.getProfileImage(), mContext , R.drawable.profilecirclewithicon);
                // Rows without a date hide the timestamp; dated rows show showDate's text after
                // Utils.converAMPMtosmall.
                if(messageBO.getDate()!=null) {
                    myViewHolder.tvDatetime.setTextColor(mContext.getResources().getColor(R.color.light_gray ));
                    myViewHolder.tvDatetime.setVisibility(View.VISIBLE);
                    String date = showDate(messageBO.getDate());
                    myViewHolder.tvDatetime.setText(Utils.converAMPMtosmall(date));
                }else {
                    myViewHolder.tvDatetime.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

        } else if (holder instanceof MeViewHolder) {

            try {

                MeViewHolder myViewHolder = (MeViewHolder) holder;
                myViewHolder.tvMessage.setText(messageBO.getMessage());
                ImageOP.setImageRounded(myViewHolder.ivImage, messageBO.getProfileImage(), mContext, R.drawable.profilecirclewithicon);
                if (messageBO.getDate() != null) {
                    myViewHolder.tvDatetime.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                    myViewHolder.tvDatetime.setVisibility(View.VISIBLE);
                    String time = showDate(messageBO.getDate());
                    myViewHolder.tvDatetime.setText(Utils.converAMPMtosmall(time));
                } else {
                    myViewHolder.tvDatetime.setVisibility(View.GONE);
                }

                // updateMessageStatus sets this flag; true hides the failure icon, false shows it,
                // and a tap on it reaches ClickListeners through MeViewHolder.onClick.
                if (messageBO.isStatus()) {
                    myViewHolder.ivfailed.setVisibility(View.GONE);
                } else {
                    myViewHolder.ivfailed.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
        } else if (holder instanceof MePrescriptionHolder) {

            try {

                MePrescriptionHolder myViewHolder = (MePrescriptionHolder) holder;
                // Views are filled only for shared-prescription actions carrying an object;
                // otherwise a recycled holder keeps the content it showed before.
                if (messageBO.getActionType() == EnumUtils.ActionType.getStatus(EnumUtils.ActionType.PrescriptionShared) && messageBO.getObject() != null) {
                    if (messageBO.isStatus()) {
                        myViewHolder.ivfailed.setVisibility(View.GONE);
                    } else {
                        myViewHolder.ivfailed.setVisibility(View.VISIBLE);
                    }
                    // Reads the first prescription in the object's list, so an empty list throws
                    // and lands in the catch below.
                    myViewHolder.tvMessage.setText(messageBO.getObject().getAppDoctorPrescriptionArrayList().get(0).getPrescriptionNote());
                    myViewHolder.tvPrescTitle.setText(mContext.getString(R.string.prescriptiontitle));
                    ImageOP.setImageRounded(myViewHolder.ivImage, messageBO.getProfileImage(), mContext, R.drawable.profilecirclewithicon);
                    if (messageBO.getDate() != null) {
                        myViewHolder.tvDatetime.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                        myViewHolder.tvDatetime.setVisibility(View.VISIBLE);
                        String date = showDate(messageBO.getDate());
                        myViewHolder.tvDatetime.setText(Utils.converAMPMtosmall(date));
                    } else {
                        myViewHolder.tvDatetime.setVisibility(View.GONE);
                    }
                    // The image loads only when the object has appointment images and the first
                    // prescription's image list is non-empty; only its first image is shown.
                    if (messageBO.getObject().getAppointmentImages() != null && messageBO.getObject().getAppDoctorPrescriptionArrayList().get(0).getAppointmentImagesArrayList() != null && messageBO.getObject().getAppDoctorPrescriptionArrayList().get(0).getAppointmentImagesArrayList().size() > 0) {

                        myViewHolder.tvMessage.setText(messageBO.getObject().getAppDoctorPrescriptionArrayList().get(0).getPrescriptionNote());
                        ImageOP.setImagePrescription(myViewHolder.ivPrescriptionImage, messageBO.getObject().getAppDoctorPrescriptionArrayList().get(0).getAppointmentImagesArrayList().get(0).getImageUrl(), mContext, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
                    }
                }

                // Replaces the holder's own ll_parent listener from the constructor, so a tap
                // opens RequestPurposeFragment for this message's object instead of calling
                // ClickListeners.
                myViewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activities.gotoNextFragment(mContext, RequestPurposeFragment.newInstance(null, messageBO.getObject(), false, 2));
                    }
                });

            } catch (Exception e) {
                // After a failure the row's listener is reset to the holder, which forwards taps
                // to ClickListeners.
                LogUtils.e("DoctorChatAdapter", "" + e.getMessage());
                ((MePrescriptionHolder) holder).ll_parent.setOnClickListener((MePrescriptionHolder) holder);
            }
        }else if (holder instanceof MeDoctorPrescriptionHolder) {


            // This branch has no try block, so an exception here propagates out of
            // onBindViewHolder.
            MeDoctorPrescriptionHolder myViewHolder = (MeDoctorPrescriptionHolder) holder;

              // Nothing is set when the message carries no doctor prescription.
              if(messageBO.getDoctorprescription()!=null){
                  if (messageBO.isStatus()) {
                      myViewHolder.ivfailed.setVisibility(View.GONE);
                  } else {
                      myViewHolder.ivfailed.setVisibility(View.VISIBLE);
                  }
                  myViewHolder.tvMessage.setText(messageBO.getDoctorprescription().getPrescriptionNote());
                  myViewHolder.tvPrescTitle.setText(mContext.getString(R.string.prescriptiontitle));
                  ImageOP.setImageRounded(myViewHolder.ivImage, messageBO.getProfileImage(), mContext, R.drawable.profilecirclewithicon);
                  if (messageBO.getDoctorprescription().getAppointmentImagesArrayList() != null && messageBO.getDoctorprescription().getAppointmentImagesArrayList().size() > 0) {

                      // Only the first attached image is shown.
                      ImageOP.setImage(myViewHolder.ivPrescriptionImage, messageBO.getDoctorprescription().getAppointmentImagesArrayList().get(0).getImageUrl(), mContext, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
                  }
                  if (messageBO.getDate() != null) {
                      myViewHolder.tvDatetime.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                      myViewHolder.tvDatetime.setVisibility(View.VISIBLE);
                      String date = showDate(messageBO.getDate());
                      myViewHolder.tvDatetime.setText(Utils.converAMPMtosmall(date));
                  } else {
                      myViewHolder.tvDatetime.setVisibility(View.GONE);
                  }

                  // Replaces the constructor's row listener; a tap opens DoctorCaseInfoFragment
                  // for this prescription.
                  myViewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          Activities.gotoNextFragment(mContext, DoctorCaseInfoFragment.newInstance(messageBO.getDoctorprescription(), null, false));
                      }
                  });
              }

        }else if (holder instanceof OtherDoctorPrescriptionHolder) {

            try {

                OtherDoctorPrescriptionHolder myViewHolder = (OtherDoctorPrescriptionHolder) holder;

                if (messageBO.getDoctorprescription() != null) {
                          myViewHolder.tvMessage.setText(messageBO.getDoctorprescription().getPrescriptionNote());
                        // The title is prefixed with the sender's name, unlike the own-message
                        // row, which shows the plain title.
                        myViewHolder.tvPrescTitle.setText(messageBO.getUserName()+" " +mContext.getString(R.string.prescriptiontitle));
                          ImageOP.setImageRounded(myViewHolder.ivImage, messageBO.getProfileImage(), mContext, R.drawable.profilecirclewithicon);
                          if (messageBO.getDoctorprescription().getAppointmentImagesArrayList() != null && messageBO.getDoctorprescription().getAppointmentImagesArrayList().size() > 0) {

                              ImageOP.setImage(myViewHolder.ivPrescriptionImage, messageBO.getDoctorprescription().getAppointmentImagesArrayList().get(0).getImageUrl(), mContext, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
                          }
                          if (messageBO.getDate() != null) {
                              myViewHolder.tvDatetime.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                              myViewHolder.tvDatetime.setVisibility(View.VISIBLE);
                              String date = showDate(messageBO.getDate());
                              myViewHolder.tvDatetime.setText(Utils.converAMPMtosmall(date));
                          } else {
                              myViewHolder.tvDatetime.setVisibility(View.GONE);
                          }

                        // As for own rows, this replaces the holder's row listener so taps open
                        // the case screen.
                        myViewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Activities.gotoNextFragment(mContext, DoctorCaseInfoFragment.newInstance( messageBO.getDoctorprescription(), null, false));
                            }
                        });

                }
            } catch (Exception e) {

            }
        }
        else if (holder instanceof CloseCase) {
            CloseCase myViewHolder = (CloseCase) holder;
            // A user account (sign-in type 0) sees who closed the chat, e.g. the doc_closed_chat
            // text followed by " by " and the sender's name; other accounts see that text alone
            // after a leading space.
            if (UserSharedPreference.readUserBO().getSignInType() == 0) {
                myViewHolder.tvCloseChat.setText(mContext.getString(R.string.doc_closed_chat) + " " + "by" + " " + messageBO.getUserName());
            }else {
                myViewHolder.tvCloseChat.setText( " "+mContext.getString(R.string.doc_closed_chat));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes the null loading placeholder while it is present.
        return dataSet.size();
    }




    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setClickListener(ClickListeners itemClickListener) {
        this.clickListener = itemClickListener;
    }



    /**
     * Incoming text message row; only a tap on the timestamp is forwarded.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvMessage)
        CustomTextView tvMessage;
        @BindView(R.id.tvDatetime)
        CustomTextView tvDatetime;

        public OtherViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tvDatetime.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tvDatetime:
                    if (clickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is
                        // being removed; the listener receives it unchanged.
                        clickListener.onRowClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }

    /**
     * Doctor-prescription row from another sender; the timestamp and the row forward taps, though
     * binding a present prescription replaces the row's listener.
     */
    class OtherDoctorPrescriptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvMessage)
        CustomTextView tvMessage;
        @BindView(R.id.tvDatetime)
        CustomTextView tvDatetime;
        @BindView(R.id.ivPrescriptionImage)
        ImageView ivPrescriptionImage;
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;
        @BindView(R.id.tvPrescTitle)
        CustomTextView tvPrescTitle;

        public OtherDoctorPrescriptionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tvDatetime.setOnClickListener(this);
            ll_parent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ll_parent:
                    if (clickListener != null) {
                        clickListener.onRowClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.tvDatetime:
                    if (clickListener != null) {
                        clickListener.onRowClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }

     /**
      * Chat-closed notice row; a tap on the text is forwarded to ClickListeners.
      */
     class CloseCase extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.tvCloseChat)
        CustomTextView tvCloseChat;


        public CloseCase(View view) {
            super(view);
            ButterKnife.bind(this, view);
            tvCloseChat.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tvCloseChat:
                    if (clickListener != null) {
                        clickListener.onRowClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }

    /**
     * Own text message row; only the failure icon forwards taps, letting the listener act on
     * messages whose sent flag is false.
     */
    class MeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvMessage)
        CustomTextView tvMessage;
        @BindView(R.id.tvDatetime)
        CustomTextView tvDatetime;
        @BindView(R.id.ivfailed)
        ImageView ivfailed;

        public MeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ivfailed.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ivfailed:
                    if (clickListener != null) {
                        clickListener.onRowClick(v, getAdapterPosition());
                    }
                    break;
            }
        }

    }
/**
 * Own doctor-prescription row; the failure icon and the row forward taps, with the row's listener
 * replaced during binding when a prescription is present.
 */
class MeDoctorPrescriptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvMessage)
    CustomTextView tvMessage;
    @BindView(R.id.tvDatetime)
    CustomTextView tvDatetime;
    @BindView(R.id.ivfailed)
    ImageView ivfailed;
    @BindView(R.id.ivPrescriptionImage)
    ImageView ivPrescriptionImage;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    @BindView(R.id.tvPrescTitle)
    CustomTextView tvPrescTitle;

    public MeDoctorPrescriptionHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        ivfailed.setOnClickListener(this);
        ll_parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivfailed:
                if (clickListener != null) {
                    clickListener.onRowClick(v, getAdapterPosition());
                }
                break;

            case R.id.ll_parent:

                if (clickListener != null) {
                    clickListener.onRowClick(v, getAdapterPosition());
                }
                break;
        }
    }

}

     /**
      * Shared-prescription row, used for both own and other senders' messages; ivfailed and the
      * row forward taps until binding puts a fragment-opening listener on the row.
      */
     class MePrescriptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvMessage)
        CustomTextView tvMessage;
        @BindView(R.id.tvDatetime)
        CustomTextView tvDatetime;
        @BindView(R.id.ivfailed)
        ImageView ivfailed;
        @BindView(R.id.ivPrescriptionImage)
        ImageView ivPrescriptionImage;
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;
        @BindView(R.id.tvPrescTitle)
        CustomTextView tvPrescTitle;

        public MePrescriptionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ivfailed.setOnClickListener(this);
            ll_parent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ivfailed:
                    if (clickListener != null) {
                        clickListener.onRowClick(v, getAdapterPosition());
                    }
                    break;

                case R.id.ll_parent:

                    if (clickListener != null) {
                        clickListener.onRowClick(v, getAdapterPosition());
                    }
                    break;
            }
        }

    }

    /**
     * Row for the null placeholder; progressBar is null if the layout has no progressBar1 view.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Formats a message timestamp for display. Current time and message time are both rendered in
     * Constants.dateformateApp and turned into milliseconds; when the years match and those values
     * are equal, the time-only format from DateTimeOp is used, otherwise the full converted date.
     * Any exception, including a year that does not parse as an integer, yields an empty string.
     */
    private String showDate(String GetDate) {
        String convertDT = "";
        try {


            // Formatting and then reparsing the current time keeps only the fields present in
            // dateformateApp, so it compares with the message time at that precision.
            String datetime = DateTimeOp.getCurrentDateTime(Constants.dateformateApp);
            long serverDate = DateTimeOp.convertDatetoMillies(datetime, Constants.dateformateApp);

            datetime = DateTimeOp.convertDate(mContext, GetDate, Constants.dateformateApp);
            long postDate = DateTimeOp.convertDatetoMillies(datetime, Constants.dateformateApp);

            // Compares the device clock's year with the year read from the message in
            // chatDateFormat.
            String yearnowyy = DateTimeOp.getCurrentDateTime("yyyy");
            int yearnow = Integer.parseInt(yearnowyy);
            String yearpostyy = DateTimeOp.convertDateToYear(mContext, GetDate, Constants.chatDateFormat);
            int yearpost = Integer.parseInt(yearpostyy);


            // A different year always takes the full-date path.
            if (yearnow == yearpost) {

                if (postDate == serverDate) {
                    String time = DateTimeOp.convertTochatTimeformate(mContext, GetDate, Constants.chatDateFormat);
                    convertDT = time;
                } else {
                    convertDT = convertDate(mContext, GetDate, Constants.chatDateFormat);
                }
            } else {
                convertDT = convertDate(mContext, GetDate, Constants.chatDateFormat);
            }
        } catch (Exception e) {
        }
        return convertDT;
    }

    /**
     * Parses utcTime with dateFormat in UTC and reformats it in chatDateFormat using the device's
     * default time zone; showDate passes chatDateFormat for both, so the result is the same
     * pattern shifted from UTC to local time.
     */
    public static String convertDate(Context mContext, String utcTime, String dateFormat) {
        String myDate = null;
        try {
            SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat);
            dateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date value = dateFormat1.parse(utcTime);
            SimpleDateFormat dateFormatter = new SimpleDateFormat(Constants.chatDateFormat);
            myDate = dateFormatter.format(value);
        } catch (Exception e) {
            // On a parse failure the R.string.dob text is returned instead of null.
            myDate = mContext.getString(R.string.dob);
            e.printStackTrace();
        }
        return myDate;
    }

    /**
     * Callback for row taps; position is the holder's adapter position at tap time.
     */
    public interface ClickListeners {
        public void onRowClick(View view, int position);

    }

    /**
     * Finds the first message whose id equals messageId ignoring case, sets its sent flag and
     * redraws all rows, stopping at that match; nothing changes if none matches. messageId must be
     * non-null, and getId is called on every entry visited, so a null loading placeholder before
     * the match would throw.
     */
    public void updateMessageStatus(String messageId, boolean isSent) {

        for (int index = 0; index < dataSet.size(); index++) {


            if (messageId.equalsIgnoreCase(dataSet.get(index).getId())) {
                dataSet.get(index).setStatus(isSent);
                notifyDataSetChanged();
                break;
            }
        }
    }

}
