package app.com.d_doctor.adapters.pharmacyadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.adapters.BaseListAdapter;
import app.com.d_doctor.items.PharmacyItemBO;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.customviews.CustomTextView;

import java.util.ArrayList;

/**
 * Nearby or searched pharmacies: picture, name, address and phone; a tap on the row (llParent)
 * goes to the listener.
 */
public class ListViewAdapter extends BaseListAdapter<PharmacyItemBO> {

    public ListViewAdapter(ArrayList<PharmacyItemBO> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PharmacyHolder(inflate(parent, R.layout.row_pharmacy), R.id.llParent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PharmacyHolder pharmacyHolder = (PharmacyHolder) holder;
        PharmacyItemBO itemBO = dataSet.get(position);
        pharmacyHolder.tvName.setText(itemBO.getName());
        pharmacyHolder.tvAddress.setText(itemBO.getAddress());
        pharmacyHolder.tvPhone.setText(itemBO.getPhoneNumber());
        ImageOP.setImageRounded(pharmacyHolder.ivImage, itemBO.getImageUrl(), mContext, R.drawable.heartland_pharmacy);
    }

    class PharmacyHolder extends RowHolder {
        ImageView ivImage;
        CustomTextView tvName;
        CustomTextView tvAddress;
        CustomTextView tvPhone;

        PharmacyHolder(View itemView, int... clickableIds) {
            super(itemView, clickableIds);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvPhone = itemView.findViewById(R.id.tvPhone);
        }
    }
}
