package app.com.d_doctor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.app.pubnubmodule.model.Appointment;

import java.util.ArrayList;

/**
 * The doctor's past inquiries. They are the same Appointment rows as the new requests, so the
 * layout, binding and clicks (row and details button) are NewRequestAdapter's.
 */
public class HistoryAdapter extends NewRequestAdapter {

    public HistoryAdapter(ArrayList<Appointment> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView);
    }
}
