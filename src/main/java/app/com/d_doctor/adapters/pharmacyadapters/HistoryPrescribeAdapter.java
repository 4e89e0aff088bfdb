package app.com.d_doctor.adapters.pharmacyadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.com.d_doctor.R;

import java.util.ArrayList;

/**
 * Prescribed tab (status 4): btnView and btnDispatch.
 */
public class HistoryPrescribeAdapter extends PrescriptionHistoryAdapter {

    public HistoryPrescribeAdapter(ArrayList<Object> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView, R.id.btnDispatch);
    }
}
