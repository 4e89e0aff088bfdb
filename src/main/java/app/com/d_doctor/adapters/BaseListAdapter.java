package app.com.d_doctor.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.com.d_doctor.interfaces.OnLoadMoreListener;

import java.util.List;

/**
 * Common part of the list adapters: keeps the caller's list (not a copy), reports taps on the
 * views a row registers through ClickListeners, and arms load-more like NotificationAdapter,
 * using whatever LinearLayoutManager the caller gave the RecyclerView.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> dataSet;
    protected Context mContext;
    ClickListeners clickListener;
    private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    private int visibleThreshold = 5;

    public BaseListAdapter(List<T> dataSet, Context context, RecyclerView recyclerView) {
        this.dataSet = dataSet;
        this.mContext = context;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (isLoading || !(layoutManager instanceof LinearLayoutManager))
                    return;
                int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (layoutManager.getItemCount() <= lastVisibleItem + visibleThreshold) {
                    if (mOnLoadMoreListener != null)
                        mOnLoadMoreListener.onLoadMore();
                    isLoading = true;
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

    public void addItems(List<T> items) {
        dataSet.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItems(int position) {
        dataSet.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, dataSet.size());
    }

    /**
     * No notify call, as in the other adapters; the caller drops or refreshes the adapter.
     */
    public void clearItems() {
        dataSet.clear();
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void setClickListener(ClickListeners clickListener) {
        this.clickListener = clickListener;
    }

    protected View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public interface ClickListeners {
        void onRowClick(View view, int position);
    }

    /**
     * Row holder whose views with the given ids report taps with the row's adapter position.
     */
    protected class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RowHolder(View itemView, int... clickableIds) {
            super(itemView);
            for (int id : clickableIds)
                itemView.findViewById(id).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null)
                clickListener.onRowClick(v, getAdapterPosition());
        }
    }
}
