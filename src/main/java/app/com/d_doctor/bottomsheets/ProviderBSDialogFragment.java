/*
 * Offers two fixed entries, in order general physician then dentist, checks the one whose name
 * equals Constants.mProvider, and posts a FragmentToSignUpActivityProviderMessage with the picked
 * name and its code.
 */
package app.com.d_doctor.bottomsheets;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.utils.eventbus.Events;

/**
 * The doctor types, with the codes UserDoctorTypeFragment gives them: general physician 1,
 * dentist 0.
 */
public class ProviderBSDialogFragment extends ListBSDialogFragment {

    public static ProviderBSDialogFragment newInstance() {
        return new ProviderBSDialogFragment();
    }

    @Override
    int fill() {
        // getString needs an attached fragment; the base calls fill from onCreateView, where that
        // holds, and clears the lists first so entries are not doubled.
        names.add(getString(R.string.general_phys));
        ids.add("1");
        names.add(getString(R.string.dentist));
        ids.add("0");
        return R.string.doc_type;
    }

    @Override
    String current() {
        return Constants.mProvider;
    }

    @Override
    Object message(String name, String id) {
        return new Events.FragmentToSignUpActivityProviderMessage(name, id);
    }
}
