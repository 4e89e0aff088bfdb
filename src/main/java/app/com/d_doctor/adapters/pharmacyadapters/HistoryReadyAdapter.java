package app.com.d_doctor.adapters.pharmacyadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Ready-to-dispatch tab (status 5): btnView only.
 */
public class HistoryReadyAdapter extends PrescriptionHistoryAdapter {

    public HistoryReadyAdapter(ArrayList<Object> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView, 0);
    }
}
