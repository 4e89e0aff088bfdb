/*
 * Gives TextRowAdapter each allergy's name as the row text and null as its detail, passing true to
 * the base like the other profile list adapters.
 */
package app.com.d_doctor.adapters.userprofileadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.com.d_doctor.adapters.TextRowAdapter;
import app.com.d_doctor.items.AllergyItemBO;

import java.util.ArrayList;

/**
 * The allergies in a profile.
 * Taps on ivDelete go to the listener.
 */
public class AllergyAdapter extends TextRowAdapter<AllergyItemBO> {

    public AllergyAdapter(ArrayList<AllergyItemBO> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView, true);
    }

    @Override
    protected String getName(AllergyItemBO item) {
        return item.getName();
    }

    @Override
    protected String getDetail(AllergyItemBO item) {
        // Allergies carry only a name, so there is no second line to supply.
        return null;
    }
}
