package app.com.d_doctor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;

import java.util.List;

/**
 * Rows of row_text_item: a name, an optional detail line (hidden when null) and, for lists the
 * user edits, the ivDelete icon. Read-only lists report taps on the whole row instead.
 */
public abstract class TextRowAdapter<T> extends BaseListAdapter<T> {

    private final boolean deletable;

    protected TextRowAdapter(List<T> dataSet, Context context, RecyclerView recyclerView, boolean deletable) {
        super(dataSet, context, recyclerView);
        this.deletable = deletable;
    }

    protected abstract String getName(T item);

    protected abstract String getDetail(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, R.layout.row_text_item);
        return deletable ? new TextHolder(view, R.id.ivDelete) : new TextHolder(view, R.id.llParent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextHolder textHolder = (TextHolder) holder;
        T item = dataSet.get(position);
        textHolder.tvName.setText(getName(item));
        String detail = getDetail(item);
        textHolder.tvDetail.setVisibility(detail == null ? View.GONE : View.VISIBLE);
        textHolder.tvDetail.setText(detail);
        textHolder.ivDelete.setVisibility(deletable ? View.VISIBLE : View.GONE);
    }

    class TextHolder extends RowHolder {
        CustomTextView tvName;
        CustomTextView tvDetail;
        ImageView ivDelete;

        TextHolder(View itemView, int... clickableIds) {
            super(itemView, clickableIds);
            tvName = itemView.findViewById(R.id.tvName);
            tvDetail = itemView.findViewById(R.id.tvDetail);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }
}
