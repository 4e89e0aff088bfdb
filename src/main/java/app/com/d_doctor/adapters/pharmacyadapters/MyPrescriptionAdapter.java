package app.com.d_doctor.adapters.pharmacyadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.adapters.BaseListAdapter;
import app.com.d_doctor.items.FamilyMemberItemBO;
import app.com.d_doctor.items.UserBO;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import java.util.ArrayList;

/**
 * Whose prescriptions to see: the "" entry is the signed-in user (btnCurrent, btnHistory), every
 * FamilyMemberItemBO a member (btnCurrent1, btnHistory1, btnRemove).
 */
public class MyPrescriptionAdapter extends BaseListAdapter<Object> {

    private final int VIEW_TYPE_SELF = 0;
    private final int VIEW_TYPE_MEMBER = 1;

    public MyPrescriptionAdapter(ArrayList<Object> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.get(position) instanceof FamilyMemberItemBO ? VIEW_TYPE_MEMBER : VIEW_TYPE_SELF;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_MEMBER)
            return new PersonHolder(inflate(parent, R.layout.row_my_prescription_member), R.id.btnCurrent1, R.id.btnHistory1, R.id.btnRemove);
        return new PersonHolder(inflate(parent, R.layout.row_my_prescription_self), R.id.btnCurrent, R.id.btnHistory);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonHolder personHolder = (PersonHolder) holder;
        Object item = dataSet.get(position);
        if (item instanceof FamilyMemberItemBO) {
            FamilyMemberItemBO memberItemBO = (FamilyMemberItemBO) item;
            personHolder.tvName.setText(memberItemBO.getName());
            personHolder.tvRelation.setText(memberItemBO.getRelation());
            ImageOP.setImageRounded(personHolder.ivImage, memberItemBO.getImageUrl(), mContext, R.drawable.user_placeholder);
        } else {
            UserBO userBO = UserSharedPreference.readUserBO();
            personHolder.tvName.setText(userBO.getFullName());
            ImageOP.setImageRounded(personHolder.ivImage, userBO.getProfilePictureUrl(), mContext, R.drawable.user_placeholder);
        }
    }

    class PersonHolder extends RowHolder {
        ImageView ivImage;
        CustomTextView tvName;
        CustomTextView tvRelation;

        PersonHolder(View itemView, int... clickableIds) {
            super(itemView, clickableIds);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvRelation = itemView.findViewById(R.id.tvRelation);
        }
    }
}
