/*
 * Binds each prescription into row_prescription_history, taking the shown name and picture from
 * the pharmacy when there is one, otherwise from the appointment's doctor, otherwise leaving both
 * blank. Each subclass passes the id of one extra action button, or 0 for none. The holder hands
 * btnView, and that button when set, to RowHolder as clickable ids. The total is shown with the
 * currency from the stored app settings in front of it.
 */
package app.com.d_doctor.adapters.pharmacyadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.adapters.BaseListAdapter;
import app.com.d_doctor.items.userprescritions.PrescriptionsItemBO;
import app.com.d_doctor.utils.ImageOP;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import java.util.List;

/**
 * Rows of the three prescription tabs (entries are PrescriptionsItemBO): who prescribed (the
 * pharmacy, or else the appointment's doctor), the purpose and the total, with btnView and the
 * tab's own action button, if any, shown and reported to the listener.
 */
public abstract class PrescriptionHistoryAdapter extends BaseListAdapter<Object> {

    /**
     * Layout id of the tab's extra button, or 0 when the tab has none; it is fixed per adapter, so
     * every row of one adapter gets the same buttons.
     */
    private final int actionButtonId;

    protected PrescriptionHistoryAdapter(List<Object> dataSet, Context context, RecyclerView recyclerView, int actionButtonId) {
        super(dataSet, context, recyclerView);
        this.actionButtonId = actionButtonId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(parent, R.layout.row_prescription_history);
        // With 0 the extra button is neither touched nor registered, so only btnView is passed as
        // clickable.
        if (actionButtonId == 0)
            return new HistoryHolder(view, R.id.btnView);
        // The button is made visible before the holder is built, so every row this adapter
        // inflates shows it and reports its taps.
        view.findViewById(actionButtonId).setVisibility(View.VISIBLE);
        return new HistoryHolder(view, R.id.btnView, actionButtonId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryHolder historyHolder = (HistoryHolder) holder;
        PrescriptionsItemBO itemBO = (PrescriptionsItemBO) dataSet.get(position);
        // The pharmacy takes precedence: when it is set, the appointment's doctor is ignored even
        // if present.
        if (itemBO.getPharmacy() != null) {
            historyHolder.tvName.setText(itemBO.getPharmacy().getName());
            ImageOP.setImageRounded(historyHolder.ivImage, itemBO.getPharmacy().getImageUrl(), mContext, R.drawable.heartland_pharmacy);
        } else if (itemBO.getPrescAppointmentItemBO() != null && itemBO.getPrescAppointmentItemBO().getUserPrescriptionDoctorItemBO() != null) {
            historyHolder.tvName.setText("Dr. " + itemBO.getPrescAppointmentItemBO().getUserPrescriptionDoctorItemBO().getFullName());
            ImageOP.setImageRounded(historyHolder.ivImage, itemBO.getPrescAppointmentItemBO().getUserPrescriptionDoctorItemBO().getProfilePictureUrl(),
                    mContext, R.drawable.profilecirclewithicon);
        } else {
            // Both the name and the picture are reset because holders are recycled; without this a
            // row with neither source would keep the previous entry's name and image.
            historyHolder.tvName.setText("");
            historyHolder.ivImage.setImageResource(R.drawable.profilecirclewithicon);
        }
        historyHolder.tvPurpose.setText(itemBO.getPurpose());
        // Currency and total are joined with no separator; with a currency of "$" and a total of
        // 25 the row reads "$25".
        historyHolder.tvTotal.setText(UserSharedPreference.readAppSettingsBO().getCurrency() + itemBO.getTotal());
    }

    /**
     * Looks up the four views once per inflated row, so binding only sets their contents.
     */
    class HistoryHolder extends RowHolder {
        ImageView ivImage;
        CustomTextView tvName;
        CustomTextView tvPurpose;
        CustomTextView tvTotal;

        HistoryHolder(View itemView, int... clickableIds) {
            super(itemView, clickableIds);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvPurpose = itemView.findViewById(R.id.tvPurpose);
            tvTotal = itemView.findViewById(R.id.tvTotal);
        }
    }
}
