package app.com.d_doctor.adapters.userprofileadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.com.d_doctor.adapters.TextRowAdapter;
import app.com.d_doctor.items.FamilyHistoryItemBO;

import java.util.ArrayList;

/**
 * The family history in a profile: the disease, and the relative (the title).
 * Taps on ivDelete go to the listener.
 */
public class FamilyHistoryAdapter extends TextRowAdapter<FamilyHistoryItemBO> {

    public FamilyHistoryAdapter(ArrayList<FamilyHistoryItemBO> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView, true);
    }

    @Override
    protected String getName(FamilyHistoryItemBO item) {
        return item.getName();
    }

    @Override
    protected String getDetail(FamilyHistoryItemBO item) {
        return item.getTitle();
    }
}
