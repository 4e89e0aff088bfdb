/*
 * Shows a paged list of NotificationBO entries in a RecyclerView, using a null entry at the end as
 * the loading row. Scrolling within visibleThreshold rows of the end calls the load-more listener
 * once and sets a latch that setLoaded clears. addLoadingItem, removeLoadingItem and addItems let
 * a caller show the loader, drop it and append the next page. Each row shows the message text with
 * its creation date and time, and a tap on the row goes to ClickListeners.
 */
package app.com.d_doctor.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.com.d_doctor.R;
import app.com.d_doctor.interfaces.OnLoadMoreListener;
import app.com.d_doctor.items.NotificationBO;
import app.com.d_doctor.utils.LogUtils;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {

    public final int VIEW_TYPE_ITEM = 0;
    ClickListeners clickListener;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Held as the caller's own list, so changes here show in it, and getItems returns it.
     */
    private List<NotificationBO> dataSet;
    Context mContext;
    int total_types;
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * With 30 rows, a last visible index of 25 gives 30 <= 30 and asks for more.
     */
    private int visibleThreshold = 5;

    public NotificationAdapter(List<NotificationBO> dataSet, Context context, RecyclerView recyclerView) {
        this.dataSet = dataSet;
        mContext = context;
        total_types = dataSet.size();

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // findLastVisibleItemPosition is -1 when nothing is shown, so an empty list
                    // asks for a page at once (0 <= 4).
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // The latch is set whether or not a listener exists; only setLoaded
                        // re-arms the check.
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
     * New entries go after the current last one, so remove the loading row first or it stays above
     * them.
     */
    public void addItems(List<NotificationBO> notificationBOS) {
        dataSet.addAll(notificationBOS);
        notifyDataSetChanged();
    }


    public List<NotificationBO> getItems() {
        return dataSet;
    }

    /**
     * Drops the last entry whatever it is and throws on an empty list; the notified index equals
     * the removed entry's former position.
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
        notifyItemRangeChanged(position, dataSet.size());
    }

    /**
     * Sends no notification, so the view changes only after a later notify.
     */
    public void clearItems() {
        dataSet.clear();
    }

    public NotificationBO getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type besides 0 and 1.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                viewHolder = new LoadingViewHolder(loadingView);
                break;
            case VIEW_TYPE_ITEM:
                View notificationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_item, parent, false);
                viewHolder = new NotificationViewHolder(notificationView);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // null entries, added by addLoadingItem, become the loading row.
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            NotificationBO dataModel = dataSet.get(position);
            if (holder instanceof NotificationViewHolder) {
                NotificationViewHolder notificationViewHolder = ((NotificationViewHolder) holder);
                notificationViewHolder.messageTV.setText(dataModel.getText());
                // The date goes before "T" and the time after it. Without a "T", the time is
                // left blank.
                String[] dateTime = dataModel.getCreatedDateTime().split("T");
                notificationViewHolder.dateTV.setText(dateTime[0]);
                notificationViewHolder.timeTV.setText(dateTime.length > 1 ? dateTime[1] : "");

            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            // A failure is only logged; the views keep the text they held before, which may come
            // from a recycled row.
            LogUtils.e("NotificationAdapter", "" + e.getMessage());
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
     * position is getAdapterPosition, which is -1 when the row no longer has a position.
     */
    public interface ClickListeners {
        void onRowClick(View v, int position);
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.notificationParent)
        LinearLayout notificationParent;
        @BindView(R.id.messageTV)
        CustomTextView messageTV;
        @BindView(R.id.dateTV)
        CustomTextView dateTV;
        @BindView(R.id.timeTV)
        CustomTextView timeTV;

        public NotificationViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, itemView);
            // Only the row container is clickable here; onClick checks its id before calling back.
            notificationParent.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.notificationParent) {
                if (clickListener != null)
                    clickListener.onRowClick(view, getAdapterPosition());
            }

        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // Expects the loading layout to hold a ProgressBar with this id.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

}
