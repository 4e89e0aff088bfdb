/*
 * Shows one person's prescriptions as three swipeable tabs, with three buttons acting as the tab
 * bar. newInstance stores the person's id string and member flag in the arguments, and
 * onViewCreated copies them into fields exposed by public getters. onViewCreated then builds the
 * pager and refreshes the toolbar. A button click moves the pager, and the page-change listener
 * recolors the buttons to mark the selected one. refreshToolbar calls setUserVisibleHint(true),
 * which passes visibility to every child tab.
 */
package app.com.d_doctor.fragments.user.pharmacy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MyPresctriptionMainFragment extends ToolbarFragment implements View.OnClickListener {


    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static final String ARG_ID = "member_id";
    public static final String ARG_ISMEMBER = "ismember";
    /**
     * Set in onViewCreated, and left null or false when the fragment has no arguments, so the
     * getters return those defaults until then.
     */
    public  String memberId;
    public boolean isMember ;

    @BindView(R.id.btnPrescribe)
    CustomButton btnPrescribe;
    @BindView(R.id.btnreadytodispatch)
    CustomButton btnreadytodispatch;
    @BindView(R.id.btnDispatched)
    CustomButton btnDispatched;


    private Context context;
    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private boolean isHidden = false;

    //Initlize Self Class
    public static MyPresctriptionMainFragment newInstance(String id , boolean isMember) {


        Bundle args = new Bundle();
        MyPresctriptionMainFragment fragment = new MyPresctriptionMainFragment();
        args.putString(MyPresctriptionMainFragment.ARG_ID, id);
        args.putBoolean(MyPresctriptionMainFragment.ARG_ISMEMBER, isMember);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescription_view_pager, container, false);
        context = inflater.getContext();


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before initViews and setListeners touch the pager and buttons.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            memberId = getArguments().getString(MyPresctriptionMainFragment.ARG_ID);
            isMember=getArguments().getBoolean(MyPresctriptionMainFragment.ARG_ISMEMBER);

        }
        initViews(view);


        setListeners();
        refreshToolbar();
        Log.i(TAG, "onViewCreated: ");
    }

    private void setListeners() {
        // All three buttons share this fragment's onClick.
        btnPrescribe.setOnClickListener(this);
        btnDispatched.setOnClickListener(this);
        btnreadytodispatch.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");

    }

    @Override
    public void refreshToolbar() {

        // Sets the title with an empty-text menu item that has no click handler, then forwards
        // visible=true to the tabs.
        ToolbarOp.refresh(getView(), context, getString(R.string.my_prescription), null, ToolbarOp.Theme.Dark,0, null
                , new MenuItemImgOrStr("", null));
        setUserVisibleHint(true);
    }

    private void initViews(View view) {


        setPager();

    }


    private void setPager() {
        // The child fragment manager makes the tabs children of this fragment, which are the ones
        // setUserVisibleHint loops over.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // With three pages, a limit of 3 keeps every tab alive from any position (from page 0,
        // pages 1 and 2 are kept), so all of them receive the forwarded hints.
        viewPager.setOffscreenPageLimit(3);
        // Runs before the page-change listener is registered, so the initial colors must be set by
        // hand.
        setDefaultTab();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The selected button gets the primary background with white text, and the other
                // two get a white background with light gray text. getCount is 3, so only
                // positions 0 to 2 arrive here.
                if (position == 0) {

                    btnPrescribe.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnPrescribe.setTextColor(getResources().getColor(R.color.white));
                    btnreadytodispatch.setBackgroundColor(getResources().getColor(R.color.white));
                    btnreadytodispatch.setTextColor(getResources().getColor(R.color.light_gray));
                    btnDispatched.setBackgroundColor(getResources().getColor(R.color.white));
                    btnDispatched.setTextColor(getResources().getColor(R.color.light_gray));
                } else if (position == 1) {

                    btnreadytodispatch.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnreadytodispatch.setTextColor(getResources().getColor(R.color.white));
                    btnPrescribe.setBackgroundColor(getResources().getColor(R.color.white));
                    btnPrescribe.setTextColor(getResources().getColor(R.color.light_gray));
                    btnDispatched.setBackgroundColor(getResources().getColor(R.color.white));
                    btnDispatched.setTextColor(getResources().getColor(R.color.light_gray));
                } else if (position == 2) {
                    btnDispatched.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnDispatched.setTextColor(getResources().getColor(R.color.white));
                    btnreadytodispatch.setBackgroundColor(getResources().getColor(R.color.white));
                    btnreadytodispatch.setTextColor(getResources().getColor(R.color.light_gray));
                    btnPrescribe.setBackgroundColor(getResources().getColor(R.color.white));
                    btnPrescribe.setTextColor(getResources().getColor(R.color.light_gray));
                }

                viewPager.setCurrentItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setDefaultTab() {
        viewPager.setCurrentItem(0);
        btnPrescribe.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        btnPrescribe.setTextColor(getResources().getColor(R.color.white));
        btnreadytodispatch.setBackgroundColor(getResources().getColor(R.color.white));
        btnreadytodispatch.setTextColor(getResources().getColor(R.color.light_gray));
        btnDispatched.setBackgroundColor(getResources().getColor(R.color.white));
        btnDispatched.setTextColor(getResources().getColor(R.color.light_gray));
    }


    @Override
    public void onClick(View view) {

        // Each button maps to its page index; onPageSelected does the recoloring when the page
        // actually changes.
        switch (view.getId()) {
            case R.id.btnPrescribe:
                viewPager.setCurrentItem(0);
                break;

            case R.id.btnreadytodispatch:
                viewPager.setCurrentItem(1);


                break;

            case R.id.btnDispatched:
                viewPager.setCurrentItem(2);

                break;
        }


    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passed on to the tabs, so they reload when this screen shows again (after an order).
        if (isAdded()) {
            for (Fragment tab : getChildFragmentManager().getFragments()) {
                tab.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    /**
     * Public getters for the values copied from the arguments.
     */
    public boolean getisMember(){
        return isMember ;
    }
    public String getMemberId(){
        return memberId ;
    }
    /**
     * FragmentPagerAdapter only calls getItem for a position it has not yet added, so each tab is
     * created once per child manager and then reused.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Position order must match the indices in onClick and the colors in onPageSelected: 0
            // prescribe, 1 ready to dispatch, 2 dispatched.
            switch (pos) {
                case 0:
                    return new HistoryPrescribeFragment();
                case 1:
                    return new HistoryReadyToDispatchFragment();
                case 2:
                    return new HistoryDispatchedFragment();

            }
            // Not reached for positions 0 to 2, the only ones getCount allows.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
