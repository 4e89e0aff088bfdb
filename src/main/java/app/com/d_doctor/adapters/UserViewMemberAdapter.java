package app.com.d_doctor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.customviews.CustomTextView;

import java.util.ArrayList;

/**
 * The user's family members with their picture, relation and age; the btnEdit and btnRemove
 * taps go to the listener.
 */
public class UserViewMemberAdapter extends BaseListAdapter<FamilyMemberItemBO> {

    public UserViewMemberAdapter(ArrayList<FamilyMemberItemBO> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(inflate(parent, R.layout.row_member), R.id.btnEdit, R.id.btnRemove);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberHolder memberHolder = (MemberHolder) holder;
        FamilyMemberItemBO itemBO = dataSet.get(position);
        memberHolder.tvName.setText(itemBO.getName());
        memberHolder.tvRelation.setText(itemBO.getRelation());
        memberHolder.tvAge.setText(itemBO.getAge());
        ImageOP.setImageRounded(memberHolder.ivImage, itemBO.getImageUrl(), mContext, R.drawable.user_placeholder);
    }

    class MemberHolder extends RowHolder {
        ImageView ivImage;
        CustomTextView tvName;
        CustomTextView tvRelation;
        CustomTextView tvAge;

        MemberHolder(View itemView, int... clickableIds) {
            super(itemView, clickableIds);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvRelation = itemView.findViewById(R.id.tvRelation);
            tvAge = itemView.findViewById(R.id.tvAge);
        }
    }
}
