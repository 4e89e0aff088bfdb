/*
 * Lets the user choose a general physician or a dentist for a health request passed in as an
 * argument. onViewCreated binds the two cards, reads the request, attaches the click listeners and
 * sets a dark toolbar titled with the doctor-type string. A tap records the choice on the request,
 * replaces two shared image lists in Constants with empty ones, and opens
 * UserDoctorSelectedFragment with the chosen title and the same request object.
 */
package app.com.d_doctor.fragments.user.health;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.com.d_doctor.Constants;
import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.fragments.user.UserDoctorSelectedFragment;
import app.com.d_doctor.items.RequestItems.HealthRequestItemBO;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class UserDoctorTypeFragment extends ToolbarFragment implements View.OnClickListener {
    public static final String ARG_OBJ = "object";
    Context context;

    @BindView(R.id.cvGeneral)
    CardView cvGeneral;

    @BindView(R.id.cvDentist)
    CardView cvDentist;

    HealthRequestItemBO healthRequestItemBO;

    /**
     * Stores the request under ARG_OBJ, which is where onViewCreated reads it back from.
     */
    public static UserDoctorTypeFragment newInstance(HealthRequestItemBO requestItemBO) {
        Bundle args = new Bundle();
        UserDoctorTypeFragment fragment = new UserDoctorTypeFragment();
        args.putParcelable(ARG_OBJ, requestItemBO);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_select_doctor, container, false);
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Without arguments the request stays null, and neither card does anything when tapped.
        if (getArguments() != null) {
            healthRequestItemBO = getArguments().getParcelable(ARG_OBJ);
        }
        initViews(view);
        refreshToolbar();
    }

    private void initViews(View view) {
        setListener();
    }

    private void setListener() {
        cvDentist.setOnClickListener(this);
        cvGeneral.setOnClickListener(this);
    }

    @Override
    public void refreshToolbar() {
        // Uses the doc_type string as the title on the dark theme, with a menu item that has empty
        // text and no other toolbar extras.
        ToolbarOp.refresh(getView(), context, getString(R.string.doc_type), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));
    }

    @Override
    public void onClick(View v) {
        // The appointment type is set to 1 for a general physician and 0 for a dentist. Both
        // branches replace mImagesArray and imagePagerItemBOS with empty lists before navigating.
        switch (v.getId()) {
            case R.id.cvGeneral:
                if (healthRequestItemBO != null) {
                    healthRequestItemBO.setAppointmentType(1);
                    Constants.mImagesArray = new ArrayList<>();
                    Constants.imagePagerItemBOS = new ArrayList<>();
                    Activities.gotoNextFragment(context, UserDoctorSelectedFragment.newInstance(getString(R.string.general_phys), false, healthRequestItemBO));
                }
                break;
            case R.id.cvDentist:
                if (healthRequestItemBO != null) {
                    healthRequestItemBO.setAppointmentType(0);
                    Constants.mImagesArray = new ArrayList<>();
                    Constants.imagePagerItemBOS = new ArrayList<>();
                    Activities.gotoNextFragment(context, UserDoctorSelectedFragment.newInstance(getString(R.string.dentist), false, healthRequestItemBO));
                }
                break;
        }
    }
}
