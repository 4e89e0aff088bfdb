/*
 * Shows a paged list of Appointment requests in a RecyclerView, with a null entry at the end of
 * the list acting as a loading row. The constructor installs a linear layout manager and a scroll
 * listener. Once the last visible row comes within visibleThreshold rows of the end, that listener
 * calls the load-more listener, then stays quiet until setLoaded is called. The public methods fit
 * this order: add the loading row, fetch a page, remove the loading row, append the page with
 * addItems, then call setLoaded. Each appointment row fills its texts and picture from the
 * Appointment and forwards taps on the row or its button to ClickListeners.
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

import app.com.d_doctor.R;
import app.com.d_doctor.interfaces.OnLoadMoreListener;
import app.com.d_doctor.utils.EnumUtils;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.LogUtils;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pubnubmodule.model.Appointment;

import java.util.List;

public class NewRequestAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until setClickListener is called; until then taps are ignored.
     */
    ClickListeners clickListener;
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * This is the caller's own list, not a copy, so every add and remove here changes it, and
     * getItems returns it.
     */
    private List<Appointment> dataSet;
    Context mContext;
    int total_types;
    /**
     * A latch set by the scroll listener when it asks for more; it blocks further requests until
     * setLoaded clears it.
     */
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * With 20 rows, scrolling until index 15 is the last visible row gives 20 <= 15 + 5 and
     * requests more; at index 14, 20 > 19 and nothing happens.
     */
    private int visibleThreshold = 5;

    public NewRequestAdapter(List<Appointment> dataSet, Context context, RecyclerView recyclerView) {
        this.dataSet = dataSet;
        mContext = context;
        total_types = dataSet.size();

        // This replaces any layout manager already on recyclerView; the scroll check below reads
        // its positions from this one.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int totalItemCount = linearLayoutManager.getItemCount();
                    // This is -1 when no row is visible, so an empty list (0 <= -1 + 5) requests a
                    // page on the first scroll callback.
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // The latch is set even when no listener exists, so no request is made
                        // again until setLoaded.
                        isLoading = true;
                    }
                } catch (Exception e) {
                    LogUtils.e("NotificationAdapter", "" + e.getMessage());
                }
            }
        });

    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * New items are appended after whatever is last, so a loading row still present ends up above
     * them; removeLoadingItem should run first.
     */
    public void addItems(List<Appointment> appointments) {
        dataSet.addAll(appointments);
        notifyDataSetChanged();
    }


    public List<Appointment> getItems() {
        return dataSet;
    }

    /**
     * Removes the last entry without checking that it is the null loading row, and throws on an
     * empty list. The notified index is the old last index: with 11 entries, index 10 is removed,
     * leaving size 10, and 10 is notified.
     */
    public void removeLoadingItem() {
        dataSet.remove(dataSet.size() - 1);
        notifyItemRemoved(dataSet.size());
    }

    public void addLoadingItem() {
        dataSet.add(null);
        notifyItemInserted(dataSet.size() - 1);
    }

    public void removeItems(int position) {
        dataSet.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward, since each of them has moved up by one.
        notifyItemRangeChanged(position, dataSet.size());
    }

    /**
     * Sends no change notification, so the view reflects the cleared list only after a later
     * notify, such as the one in addItems.
     */
    public void clearItems() {
        dataSet.clear();
    }

    /**
     * Returns null at the loading row's position.
     */
    public Appointment getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                viewHolder = new LoadingViewHolder(loadingView);
                break;
            case VIEW_TYPE_ITEM:
                View requestView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_request_item, parent, false);
                viewHolder = new NotificationViewHolder(requestView);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            Appointment dataModel = dataSet.get(position);
            if (holder instanceof NotificationViewHolder) {
                NotificationViewHolder notificationViewHolder = ((NotificationViewHolder) holder);
                notificationViewHolder.titleTV.setText(dataModel.getPurpose());
                // Status 0 is shown in red; any other value is shown in green.
                notificationViewHolder.statusTV.setTextColor(dataModel.getStatus() == 0 ?
                        mContext.getResources().getColor(R.color.holo_red_dark) : mContext.getResources().getColor(R.color.holo_green_dark));
                // Concatenating with an empty string turns whatever getStatus returns into text.
                String status = EnumUtils.AppointmentStatus.getStatus(dataModel.getStatus()) + "";
                notificationViewHolder.statusTV.setText(status);
                // Shows only the text before the first T of the appointment's date-time.
                notificationViewHolder.dateTV.setText(dataModel.getAppointmentDateTime().split("T")[0]);
                if (dataModel.getSymptoms() != null)
                    notificationViewHolder.symptomsTV.setText(dataModel.getSymptoms());
                else
                    notificationViewHolder.symptomsTV.setText(mContext.getString(R.string.not_found1));
                int age = 0;
                // Without a family member, the patient shown is the user who made the inquiry.
                if (dataModel.getAppFamilyMemberItemBO() == null) {
                    notificationViewHolder.patientName.setText(dataModel.getInquiriesUser().getFullName());
                    ImageOP.setImageRounded(notificationViewHolder.userImageIV, dataModel.getInquiriesUser().getProfilePictureUrl(),
                            mContext, R.drawable.profilecirclewithicon);

                    try {
                        // The birth date is read as year-month-day from the text before the T; a
                        // missing part or a non-number falls to the catch, which shows "--".
                        String[] dob = dataModel.getInquiriesUser().getDateofBirth().split("T");
                        dob = dob[0].split("-");
                        age = Utils.getAgenumber(Integer.parseInt(dob[0]), Integer.parseInt(dob[1]),
                                Integer.parseInt(dob[2]));
                        notificationViewHolder.ageTV.setText(age + "");
                    } catch (Exception e) {
                        notificationViewHolder.ageTV.setText("--");

                    }
                } else {
                    notificationViewHolder.ageTV.setText(dataModel.getAppFamilyMemberItemBO().getAge());
                    notificationViewHolder.patientName.setText(dataModel.getAppFamilyMemberItemBO().getName());
                    ImageOP.setImageRounded(notificationViewHolder.userImageIV, dataModel.getAppFamilyMemberItemBO().getImageUrl(),
                            mContext, R.drawable.profilecirclewithicon);
                }

            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            // After any failure above, date, name, age and picture are reset to placeholders;
            // title, status and symptoms keep whatever text they already held.
            LogUtils.e("NewRequestAdapter", "" + e.getMessage());
            if (holder instanceof NotificationViewHolder) {
                NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
                notificationViewHolder.dateTV.setText("--");
                notificationViewHolder.patientName.setText("");
                notificationViewHolder.ageTV.setText("--");
                notificationViewHolder.userImageIV.setImageResource(R.drawable.profilecirclewithicon);
            }
        }
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void setClickListener(ClickListeners listener) {
        this.clickListener = listener;
    }

    /**
     * position comes from getAdapterPosition, which is -1 (RecyclerView.NO_POSITION) when the row
     * no longer has an adapter position.
     */
    public interface ClickListeners {
        void onRowClick(View v, int position);
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.historyParent)
        LinearLayout historyParent;
        @BindView(R.id.userImageIV)
        ImageView userImageIV;
        @BindView(R.id.titleTV)
        CustomTextView titleTV;
        @BindView(R.id.patientName)
        CustomTextView patientName;
        @BindView(R.id.symptomsTV)
        CustomTextView symptomsTV;
        @BindView(R.id.ageTV)
        CustomTextView ageTV;
        @BindView(R.id.dateTV)
        CustomTextView dateTV;
        @BindView(R.id.statusTV)
        CustomTextView statusTV;
        @BindView(R.id.btnDetails)
        CustomButton btnDetails;

        public NotificationViewHolder(View v) {
            super(v);
            // Binding must come first, because the listener calls below use the bound fields.
            ButterKnife.bind(this, itemView);
            historyParent.setOnClickListener(this);
            btnDetails.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row and the details button both report onRowClick; the listener tells them apart
            // by the view passed.
            switch (view.getId()) {
                case R.id.btnDetails:
                case R.id.historyParent:
                    if (clickListener != null)
                        clickListener.onRowClick(view, getAdapterPosition());
                    break;
            }


        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // The loading layout must hold a ProgressBar with this id, or the cast or the later
            // use fails.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

}
