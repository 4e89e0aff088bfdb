package app.com.d_doctor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.com.d_doctor.items.usereditprofilerequest.MedicationsRequestItemBO;

import java.util.ArrayList;

/**
 * The medications of one of the user's cases: medicine and time period.
 */
public class UserCaseDetailsAdapter extends TextRowAdapter<MedicationsRequestItemBO> {

    public UserCaseDetailsAdapter(ArrayList<MedicationsRequestItemBO> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView, false);
    }

    @Override
    protected String getName(MedicationsRequestItemBO item) {
        return item.getMedicine_Name();
    }

    @Override
    protected String getDetail(MedicationsRequestItemBO item) {
        return item.getTimePeriod();
    }
}
