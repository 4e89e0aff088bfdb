package app.com.d_doctor.bottomsheets;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.items.CountryItemBO;
import app.com.d_doctor.utils.eventbus.Events;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

/**
 * Countries cached in the stored app settings; the id is posted as a decimal string, since the
 * receivers parse it as an int.
 */
public class CountryBSDialogFragment extends ListBSDialogFragment {

    public static CountryBSDialogFragment newInstance() {
        return new CountryBSDialogFragment();
    }

    @Override
    int fill() {
        for (CountryItemBO country : UserSharedPreference.readAppSettingsBO().getCountryItemBOS()) {
            names.add(country.getName());
            ids.add("" + country.getId());
        }
        return R.string.select_country_;
    }

    @Override
    String current() {
        return Constants.mCountry;
    }

    @Override
    Object message(String name, String id) {
        return new Events.FragmentToSignUpActivityCountryMessage(name, id);
    }
}
