/*
 * Gives TextRowAdapter each medical condition's name as the row text and null as its detail,
 * passing true to the base like the other profile list adapters.
 */
package app.com.d_doctor.adapters.userprofileadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.com.d_doctor.adapters.TextRowAdapter;
import app.com.d_doctor.items.MedicalConditionItemBO;

import java.util.ArrayList;

/**
 * The medical conditions in a profile.
 * Taps on ivDelete go to the listener.
 */
public class MedicalConditionsAdapter extends TextRowAdapter<MedicalConditionItemBO> {

    public MedicalConditionsAdapter(ArrayList<MedicalConditionItemBO> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView, true);
    }

    @Override
    protected String getName(MedicalConditionItemBO item) {
        return item.getName();
    }

    @Override
    protected String getDetail(MedicalConditionItemBO item) {
        // A condition carries only its name, so no detail text is given.
        return null;
    }
}
