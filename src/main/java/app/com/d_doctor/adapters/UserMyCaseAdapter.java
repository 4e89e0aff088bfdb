/*
 * Shows a user's case history as a paged RecyclerView list of UserHistoryItemBO rows, with
 * purpose, doctor name and appointment date, plus a spinner row for null entries. The constructor
 * installs a linear layout manager and a scroll listener that calls the OnLoadMoreListener when
 * the last visible row comes within five of the end. After that call, further calls are blocked
 * until setLoaded runs. addLoadingItem and removeLoadingItem append and drop the trailing null.
 * Taps on a row or on its details button both reach one ClickListeners callback with the position.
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

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.interfaces.OnLoadMoreListener;
import app.com.d_doctor.items.userhistory.UserHistoryItemBO;
import app.com.d_doctor.utils.DateTimeOp;
import app.com.d_doctor.utils.LogUtils;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class UserMyCaseAdapter extends
        RecyclerView.Adapter {
    Context mContext;
    ClickListeners clickListener;
    int total_types;
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_ADD_ITEM = 2;

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 5;
    /**
     * Kept by reference, so changes made here also change the caller's list.
     */
    private List<UserHistoryItemBO> dataSet;


    public UserMyCaseAdapter(List<UserHistoryItemBO> dataSet, Context context, RecyclerView recyclerView) {
        this.dataSet = dataSet;
        this.mContext = context;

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

                    // With 12 rows and index 7 last visible, 12 <= 7 + 5 holds and a page is
                    // requested. With index 6 it waits.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // Stays true, even with no listener set, until setLoaded is called.
                        isLoading = true;
                    }
                } catch (Exception e) {
                    LogUtils.e("NotificationAdapter", e.getMessage() + "");
                }
            }
        });

    }

    public void setLoaded() {
        // Re-arms the scroll trigger; without this call no further page is requested.
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public void addItems(List<UserHistoryItemBO> items) {
        dataSet.addAll(items);
        notifyDataSetChanged();
    }

    public List<UserHistoryItemBO> getItems() {
        return dataSet;
    }

    public void removeLoadingItem() {
        // Removes the last entry, which should be the loading null. On an empty list the index is
        // -1 and remove throws.
        int i = dataSet.size() - 1;
        dataSet.remove(i);
        // The new size equals the removed index, so the correct position is reported.
        notifyItemRemoved(dataSet.size());
    }

    public void addLoadingItem() {
        // A null UserHistoryItemBO is what getItemViewType turns into the spinner row.
        dataSet.add(null);
        notifyItemInserted(dataSet.size() - 1);
    }

    public void removeItems(int pos) {
        dataSet.remove(pos);
        notifyItemRemoved(pos);
        // Rebinds the rows after pos, since their positions shift by one.
        notifyItemRangeChanged(pos, dataSet.size());
    }

    public void clearItems() {
        // Empties the shared list in place without notifying the RecyclerView.
        dataSet.clear();
    }

    public UserHistoryItemBO getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_mycase_item, parent, false);
                return new MyCaseItemViewHolder(view);

            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(view);


            default:
                // Only the item and loading types are created; any other type returns null.
                return null;

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (dataSet.get(position) == null)
            return VIEW_TYPE_LOADING;
        else {

            return VIEW_TYPE_ITEM;

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {

        // Read before the type check, so for the loading row this is null but is not used.
        UserHistoryItemBO itemBO = dataSet.get(listPosition);

        if (holder instanceof MyCaseItemViewHolder) {
            try {
                MyCaseItemViewHolder myCaseItemViewHolder = (MyCaseItemViewHolder) holder;
                // Clearing first means that if a getter below throws, the recycled row shows
                // blanks rather than text from its previous row.
                myCaseItemViewHolder.tvName.setText("");
                myCaseItemViewHolder.tvDoctorName.setText("");
                myCaseItemViewHolder.tvDate.setText("");

                myCaseItemViewHolder.tvName.setText(itemBO.getPurpose());
                // A null doctor object throws here. The catch logs it, and the date stays blank.
                myCaseItemViewHolder.tvDoctorName.setText("Dr. " + itemBO.getUserhistoryDoctorItemBO().getFullName());

                // Keeps the part before T and formats it with the server pattern in
                // Constants.dateformateServer.
                String appDate = DateTimeOp.convertDateforCase(mContext, itemBO.getAppointmentDateTime().split("T")[0], Constants.dateformateServer);
                myCaseItemViewHolder.tvDate.setText(appDate);
            } catch (Exception e) {
                LogUtils.e("UserMyCaseAdapter", e.getMessage() + "");
            }
        } else {
            // Any other holder is the loading row, which has nothing to bind.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;

        }

    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The row container and the details button share one click handler, so both report the same
     * row position.
     */
    class MyCaseItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvDoctorName)
        CustomTextView tvDoctorName;
        @BindView(R.id.tvName)
        CustomTextView tvName;
        @BindView(R.id.tvDate)
        CustomTextView tvDate;
        @BindView(R.id.btnDetails)
        CustomButton btnDetails;
        @BindView(R.id.llUserCaseParent)
        LinearLayout llUserCaseParent;

        public MyCaseItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            llUserCaseParent.setOnClickListener(this);
            btnDetails.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llUserCaseParent:
                // Both ids fall through to one call. The View argument lets the listener tell
                // which one was tapped.
                case R.id.btnDetails:
                    if (clickListener != null)
                        clickListener.onRowClick(v, getAdapterPosition());
                    break;
            }

        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }


    /**
     * Receives the tapped view and its adapter position for case rows.
     */
    public interface ClickListeners {
        void onRowClick(View view, int posistion);
    }

}
