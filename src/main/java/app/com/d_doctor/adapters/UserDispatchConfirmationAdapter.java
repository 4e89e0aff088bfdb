package app.com.d_doctor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.com.d_doctor.adapters.pharmacyadapters.MyPrescriptionDetailsAdapter;
import app.com.d_doctor.items.userprescritions.PharmacyPrescription;

import java.util.ArrayList;

/**
 * The order to confirm: one row per PharmacyPrescription, and the delivery fee row for the ItemBO
 * the caller appends at the end.
 */
public class UserDispatchConfirmationAdapter extends BaseListAdapter<Object> {

    int deliveryFee;

    public UserDispatchConfirmationAdapter(ArrayList<Object> dataSet, Context context, RecyclerView recyclerView, int deliveryFee) {
        super(dataSet, context, recyclerView);
        this.deliveryFee = deliveryFee;
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.get(position) instanceof PharmacyPrescription
                ? MyPrescriptionDetailsAdapter.VIEW_TYPE_MEDICINE : MyPrescriptionDetailsAdapter.VIEW_TYPE_DELIVERY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MyPrescriptionDetailsAdapter.createRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = dataSet.get(position);
        MyPrescriptionDetailsAdapter.bindRow((MyPrescriptionDetailsAdapter.MedicineHolder) holder,
                item instanceof PharmacyPrescription ? (PharmacyPrescription) item : null, deliveryFee);
    }
}
