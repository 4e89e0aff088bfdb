/*
 * Shows a paged RecyclerView list with three row kinds: an add row, the signed-in user's profile,
 * family members, and a spinner row. The constructor installs a linear layout manager and a scroll
 * listener that calls the OnLoadMoreListener when the end of the list comes near. After that call,
 * isLoading blocks further calls until setLoaded runs. addLoadingItem and removeLoadingItem append
 * and drop a trailing null that renders as the spinner. Taps on the add row and on item rows both
 * go to one ClickListeners callback with the adapter position.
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
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.LogUtils;
import app.com.d_doctor.utils.Utils;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * The raw adapter type means every holder arrives as RecyclerView.ViewHolder and is told apart
 * with instanceof in onBindViewHolder.
 */
public class UserHealthAdapter extends
        RecyclerView.Adapter {
    Context mContext;
    ClickListeners clickListener;
    int total_types;
    public final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_ADD_ITEM = 2;

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * Prefetch distance: a page is requested once the last visible row is within this many rows of
     * the end.
     */
    private int visibleThreshold = 5;
    /**
     * Assigned by reference in the constructor, so the caller's list and this adapter see the same
     * adds, removes and clears.
     */
    private List<Object> dataSet;


    public UserHealthAdapter(List<Object> dataSet, Context context, RecyclerView recyclerView) {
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

                    // With 20 rows and index 15 last visible, 20 <= 15 + 5 holds and the load
                    // fires. With index 14 it waits. On an empty list findLastVisibleItemPosition
                    // gives -1 (NO_POSITION), and 0 <= 4 still fires.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so nothing fires again until
                        // setLoaded resets it.
                        isLoading = true;
                    }
                } catch (Exception e) {
                    LogUtils.e("NotificationAdapter", e.getMessage() + "");
                }
            }
        });

    }

    /**
     * Without this call after a page arrives, the scroll listener never requests another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    public void addItems(List<Object> items) {
        dataSet.addAll(items);
        // Redraws every row, not only the appended range.
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return dataSet;
    }

    public void removeLoadingItem() {
        // Drops the last entry, which is meant to be the loading null. On an empty list the index
        // is -1 and remove throws.
        int i = dataSet.size() - 1;
        dataSet.remove(i);
        // After the removal the new size equals the removed index, so this reports the right
        // position.
        notifyItemRemoved(dataSet.size());
    }

    public void addLoadingItem() {
        dataSet.add(null);
        // The null is appended at the end, so its position is size - 1 and the spinner shows below
        // the last row.
        notifyItemInserted(dataSet.size() - 1);
    }

    public void removeItems(int pos) {
        dataSet.remove(pos);
        notifyItemRemoved(pos);
        // Rows after pos shift up, and rows 0 and 1 are drawn by position rather than by data, so
        // the following rows are rebound.
        notifyItemRangeChanged(pos, dataSet.size());
    }

    public void clearItems() {
        // Empties the shared list in place; no notify call is made here.
        dataSet.clear();
    }

    public Object getItem(int pos) {
        return dataSet.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_health_item, parent, false);
                return new HealthItemViewHolder(view);

            case VIEW_TYPE_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
                return new LoadingViewHolder(view);

            case VIEW_TYPE_ADD_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_health_add_item, parent, false);
                return new AddPatientVilewHolder(view);
            default:
                // getItemViewType only returns the three constants above, so this path is reached
                // only for other types.
                return null;

        }
    }

    // A null entry is the loading footer; the first row is the "add" entry.
    @Override
    public int getItemViewType(int position) {
        if (dataSet.get(position) == null)
            return VIEW_TYPE_LOADING;
        else {
            // The null test comes first, so a null at index 0 shows the spinner, not the add row.
            if (position == 0)
                return VIEW_TYPE_ADD_ITEM;
            else
                return VIEW_TYPE_ITEM;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {


        // Nothing is bound for the add row.
        if (holder instanceof AddPatientVilewHolder) {
            AddPatientVilewHolder addPatientVilewHolder = (AddPatientVilewHolder) holder;
        } else if (holder instanceof HealthItemViewHolder) {
            HealthItemViewHolder healthItemViewHolder = (HealthItemViewHolder) holder;
            // The second row shows the signed-in user, the rest are family members.
            if (listPosition == 1) {
                // Relation views are hidden here and shown again in the other branch, because
                // holders are recycled between the user row and family rows.
                healthItemViewHolder.tvrelation.setVisibility(View.GONE);
                healthItemViewHolder.tvrelationValue.setVisibility(View.GONE);
                // The user comes from UserSharedPreference, so the entry at index 1 is never read
                // here. It only has to be non-null to get VIEW_TYPE_ITEM.
                UserBO userBO = UserSharedPreference.readUserBO();
                healthItemViewHolder.tvName.setText(userBO.getFullName());
                // getAge returns 0 when the birth date can't be parsed, so the row then shows 0.
                int age = getAge(userBO.getDateofBirth());
                healthItemViewHolder.tvotherDetails.setText(age + "");
                ImageOP.setImageRounded(healthItemViewHolder.ivImage, userBO.getProfilePictureUrl(), mContext, R.drawable.user_placeholder);

            } else {
                // Each non-null entry from index 2 on must be a FamilyMemberItemBO, or this cast
                // throws ClassCastException.
                FamilyMemberItemBO itemBO = (FamilyMemberItemBO) dataSet.get(listPosition);
                healthItemViewHolder.tvrelation.setVisibility(View.VISIBLE);
                healthItemViewHolder.tvrelationValue.setVisibility(View.VISIBLE);

                healthItemViewHolder.tvName.setText(itemBO.getName());
                healthItemViewHolder.tvrelationValue.setText(itemBO.getRelation());
                healthItemViewHolder.tvotherDetails.setText(itemBO.getAge());

                int age = getAge(itemBO.getDateofBirth());
                healthItemViewHolder.tvotherDetails.setText(age + "");


                ImageOP.setImageRounded(healthItemViewHolder.ivImage, itemBO.getImageUrl(), mContext, R.drawable.user_placeholder);
            }

        } else {
            // Any other holder is the loading row, and its spinner needs no data.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;

        }

    }

    /**
     * Cuts the string at the first T, splits the date part on dashes, and passes the three
     * integers as year, month and day to Utils.getAgenumber. A null input, fewer than three parts
     * or a non-numeric part ends in the empty catch, so 0 is returned.
     */
    private int getAge(String dateofBirth) {
        int yearofDate = 0;

        try {
            String fullDate = dateofBirth.split("T")[0];
            String dataParts[] = fullDate.split("-");

            yearofDate = Utils.getAgenumber(Integer.parseInt(dataParts[0]), Integer.parseInt(dataParts[1]), Integer.parseInt(dataParts[2]));
        } catch (Exception e) {

        }
        return yearofDate;
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Shared by the user row and the family rows. Only the row container reacts to taps.
     */
    class HealthItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvName)
        CustomTextView tvName;
        @BindView(R.id.tvrelation)
        CustomTextView tvrelation;
        @BindView(R.id.tvrelationValue)
        CustomTextView tvrelationValue;
        @BindView(R.id.tvotherDetails)
        CustomTextView tvotherDetails;
        @BindView(R.id.llitemparent)
        LinearLayout llitemparent;

        public HealthItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            llitemparent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llitemparent:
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
     * Holder for the add row. Its tap goes through the same callback with position 0, so a
     * listener can tell it apart by position or by the llparent view.
     */
    class AddPatientVilewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.llparent)
        LinearLayout llparent;


        public AddPatientVilewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            llparent.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llparent:
                    if (clickListener != null)
                        clickListener.onRowClick(v, getAdapterPosition());
                    break;
            }
        }
    }


    /**
     * One callback for every tappable row. The View argument is the container that was tapped.
     */
    public interface ClickListeners {
        void onRowClick(View view, int posistion);
    }

}
