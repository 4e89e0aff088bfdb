package app.com.d_doctor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.app.pubnubmodule.model.AppMedicationsItemBO;

import java.util.ArrayList;

/**
 * The patient's current medications on the doctor's inquiry screen: medicine and time period.
 */
public class DoctorInquiryDetailsAdapter extends TextRowAdapter<AppMedicationsItemBO> {

    public DoctorInquiryDetailsAdapter(ArrayList<AppMedicationsItemBO> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView, false);
    }

    @Override
    protected String getName(AppMedicationsItemBO item) {
        return item.getMedicine_Name();
    }

    @Override
    protected String getDetail(AppMedicationsItemBO item) {
        return item.getTimePeriod();
    }
}
