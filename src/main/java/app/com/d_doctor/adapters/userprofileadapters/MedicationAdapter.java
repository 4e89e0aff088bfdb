package app.com.d_doctor.adapters.userprofileadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.com.d_doctor.adapters.TextRowAdapter;
import app.com.d_doctor.items.MedicationItemBO;

import java.util.ArrayList;

/**
 * The medications in a profile, with the date each was started.
 * Taps on ivDelete go to the listener.
 */
public class MedicationAdapter extends TextRowAdapter<MedicationItemBO> {

    public MedicationAdapter(ArrayList<MedicationItemBO> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView, true);
    }

    @Override
    protected String getName(MedicationItemBO item) {
        return item.getName();
    }

    @Override
    protected String getDetail(MedicationItemBO item) {
        return item.getDuration();
    }
}
