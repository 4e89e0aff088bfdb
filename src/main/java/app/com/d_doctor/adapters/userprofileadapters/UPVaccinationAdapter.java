/*
 * Gives TextRowAdapter each vaccination's name as the row text and its title as the detail,
 * passing true to the base like the other profile list adapters.
 */
package app.com.d_doctor.adapters.userprofileadapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.com.d_doctor.adapters.TextRowAdapter;
import app.com.d_doctor.items.VaccinationsItemBO;

import java.util.ArrayList;

/**
 * The vaccinations in a profile.
 * Taps on ivDelete go to the listener.
 */
public class UPVaccinationAdapter extends TextRowAdapter<VaccinationsItemBO> {

    public UPVaccinationAdapter(ArrayList<VaccinationsItemBO> dataSet, Context context, RecyclerView recyclerView) {
        super(dataSet, context, recyclerView, true);
    }

    @Override
    protected String getName(VaccinationsItemBO item) {
        return item.getName();
    }

    @Override
    protected String getDetail(VaccinationsItemBO item) {
        // The title fills the detail slot, under the vaccination's name.
        return item.getTitle();
    }
}
