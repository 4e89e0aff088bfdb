package app.com.d_doctor.adapters.pharmacyadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.com.d_doctor.R;

import java.util.ArrayList;

/**
 * Dispatched tab (status 6): btnView and btnReorder.
 */
public class HistoryDispatchedAdapter extends PrescriptionHistoryAdapter {

    public HistoryDispatchedAdapter(ArrayList<Object> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView, R.id.btnReorder);
    }
}
