/*
 * Shows the pharmacy home screen with two tappable rows and sends each tap to another screen.
 * onCreateView inflates the layout and keeps the inflater's context. onViewCreated then binds the
 * row views, makes this fragment their click listener and sets a dark toolbar titled with the
 * pharmacy string. The click handler and the toolbar refresh both use that stored context, so both
 * depend on onCreateView having run first.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.utils.Singleton;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PharmacyMainFragment extends ToolbarFragment implements View.OnClickListener {

    Context context;
   @BindView(R.id.llNearby)
   LinearLayout llNearby;
    @BindView(R.id.llMyPrescription)
    LinearLayout llMyPrescription;

    /**
     * The arguments are an empty Bundle because this screen takes no input.
     */
    public static PharmacyMainFragment newInstance() {
        Bundle bundle = new Bundle();
        PharmacyMainFragment fragment = new PharmacyMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pharmacy_main, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setListeners, because the row fields stay null until the
        // binding assigns them.
        ButterKnife.bind(this, view);
        initViews(view);
        setListeners();
        refreshToolbar();
    }

    private void setListeners() {
        llMyPrescription.setOnClickListener(this);
        llNearby.setOnClickListener(this);
    }

    @Override
    public void refreshToolbar() {
        ToolbarOp.refresh(getView(), context, getString(R.string.pharmacy), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));
    }

    private void initViews(View view) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llMyPrescription:
                Activities.gotoNextFragment(context, MyPresctriptionFragment.newInstance());
                break;

            case R.id.llNearby:
                // The nearby screen is entered from here with the singleton's pharmacy-search flag
                // set to false, whatever value an earlier screen left in it.
                Singleton.getInstance().setPharmacySearch(false);
                Activities.gotoNextFragment(context, PharmacyNearbyFragment.newInstance());
                break;
        }
    }
}
