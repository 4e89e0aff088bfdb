package app.com.d_doctor.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.items.ImagePagerItemBO;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/**
 * The photos picked or taken for a request, shown from their Uris (file or content). Each has
 * the ivDelete icon, whose taps go to the listener with the photo's position.
 */
public class ImagePagerAdapter extends BaseListAdapter<ImagePagerItemBO> {

    public ImagePagerAdapter(ArrayList<ImagePagerItemBO> dataSet, Activity activity, RecyclerView recyclerView) {
        super(dataSet, activity, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, R.layout.row_image);
        view.findViewById(R.id.ivDelete).setVisibility(View.VISIBLE);
        return new RowHolder(view, R.id.ivDelete);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView ivImage = holder.itemView.findViewById(R.id.ivImage);
        Ion.with(ivImage).placeholder(R.mipmap.ic_launcher).load(dataSet.get(position).getLogo().toString());
    }
}
