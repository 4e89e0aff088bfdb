package app.com.d_doctor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.items.ImageBO;
import app.com.d_doctor.utils.ImageOP;

import java.util.ArrayList;

/**
 * Horizontal strip of request or prescription images loaded from their URLs; a tap on an image
 * is reported to the listener.
 */
public class ImageListAdapter extends BaseListAdapter<ImageBO> {

    public ImageListAdapter(ArrayList<ImageBO> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(inflate(parent, R.layout.row_image), R.id.ivImage);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageOP.setImage(((ImageHolder) holder).ivImage, dataSet.get(position).getImagePath(), mContext,
                R.mipmap.ic_launcher, R.mipmap.ic_launcher);
    }

    class ImageHolder extends RowHolder {
        ImageView ivImage;

        ImageHolder(View itemView, int... clickableIds) {
            super(itemView, clickableIds);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
