/*
 * Fills the shared list sheet from Constants.mCities, checks the entry whose name equals
 * Constants.mCity, and on a tap posts a FragmentToSignUpActivityCityMessage carrying the picked
 * name and id.
 */
package app.com.d_doctor.bottomsheets;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.items.CityItemBO;
import app.com.d_doctor.utils.eventbus.Events;

/**
 * Cities of the chosen country, as the caller cached them in Constants.mCities.
 */
public class CityBSDialogFragment extends ListBSDialogFragment {

    public static CityBSDialogFragment newInstance() {
        return new CityBSDialogFragment();
    }

    @Override
    int fill() {
        for (CityItemBO city : Constants.mCities) {
            names.add(city.getName());
            // Names and ids are appended in the same pass, so they stay matched by index. The "" +
            // concatenation turns the id into its decimal text, e.g. 42 becomes "42".
            ids.add("" + city.getId());
        }
        return R.string.sheet_select_city;
    }

    @Override
    String current() {
        return Constants.mCity;
    }

    @Override
    Object message(String name, String id) {
        return new Events.FragmentToSignUpActivityCityMessage(name, id);
    }
}
