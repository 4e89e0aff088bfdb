package app.com.d_doctor.adapters.pharmacyadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.com.d_doctor.R;
import app.com.d_doctor.adapters.BaseListAdapter;
import app.com.d_doctor.items.userprescritions.PharmacyPrescription;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import java.util.ArrayList;

/**
 * The medicines a pharmacy prescribed (name, dose, price), followed by one row with the
 * pharmacy's delivery fee. Prices carry the app settings' currency.
 */
public class MyPrescriptionDetailsAdapter extends BaseListAdapter<PharmacyPrescription> {

    public static final int VIEW_TYPE_MEDICINE = 0;
    public static final int VIEW_TYPE_DELIVERY = 1;
    int deliveryFee;

    public MyPrescriptionDetailsAdapter(ArrayList<PharmacyPrescription> dataSet, Context context, RecyclerView recyclerView, int deliveryFee) {
        super(dataSet, context, recyclerView);
        this.deliveryFee = deliveryFee;
    }

    @Override
    public int getItemCount() {
        return dataSet.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < dataSet.size() ? VIEW_TYPE_MEDICINE : VIEW_TYPE_DELIVERY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((MedicineHolder) holder, position < dataSet.size() ? dataSet.get(position) : null, deliveryFee);
    }

    /**
     * Shared with UserDispatchConfirmationAdapter, which shows the same two kinds of row.
     */
    public static MedicineHolder createRow(ViewGroup parent, int viewType) {
        int layout = viewType == VIEW_TYPE_MEDICINE ? R.layout.row_prescription_medicine : R.layout.row_delivery_fee;
        return new MedicineHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * A null prescription binds the delivery fee row.
     */
    public static void bindRow(MedicineHolder holder, PharmacyPrescription prescription, int deliveryFee) {
        String currency = UserSharedPreference.readAppSettingsBO().getCurrency();
        if (prescription != null) {
            holder.tvName.setText(prescription.getMedicineName());
            holder.tvDose.setText(prescription.getDose());
            holder.tvPrice.setText(currency + prescription.getPrice());
        } else {
            holder.tvPrice.setText(currency + deliveryFee);
        }
    }

    public static class MedicineHolder extends RecyclerView.ViewHolder {
        CustomTextView tvName;
        CustomTextView tvDose;
        CustomTextView tvPrice;

        MedicineHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDose = itemView.findViewById(R.id.tvDose);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }
}
