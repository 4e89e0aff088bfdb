/*
 * Shows nearby pharmacies in a two-page pager, with a list page at position 0 and a map page at
 * position 1, and two buttons above it that act as tabs. onViewCreated binds the views, and
 * initViews then installs the adapter, selects the map page and registers a page-change listener
 * that recolors the buttons. Button clicks only move the pager, so swipes and taps share that
 * recoloring. The toolbar has a search icon that opens the pharmacy search screen. The page
 * fragments live in a list field that the adapter fills, and setUserVisibleHint forwards its value
 * to each entry of that list.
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
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class PharmacyNearbyFragment extends ToolbarFragment implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private Context context;
    @BindView(R.id.btnListView)
    CustomButton btnListView;
    @BindView(R.id.btnMapView)
    CustomButton btnMapView;
    private boolean isHidden = false;

    public static PharmacyNearbyFragment newInstance() {
        Bundle bundle = new Bundle();
        PharmacyNearbyFragment fragment = new PharmacyNearbyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pharmacy_near_pager, container, false);
        // Kept for refreshToolbar and for the search icon's click handler, which both run after
        // the view exists.
        context = inflater.getContext();

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews(view);
        setListeners();
        refreshToolbar();
        Log.i(TAG, "onViewCreated: ");
    }

    private void setListeners() {
        btnListView.setOnClickListener(this);
        btnMapView.setOnClickListener(this);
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
        // The search icon's listener captures the context field, so a tap opens the search
        // fragment through the context stored in onCreateView.
        ToolbarOp.refresh(getView(), context, getString(R.string.pharmacies_near_me), null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr(R.drawable.searchicon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activities.gotoNextFragment(context, SearchPharmacyFragment.newInstance());
            }
        }));
        // Runs after every toolbar refresh; the override below passes it on to the pages.
        setUserVisibleHint(true);
    }

    private void initViews(View mainView) {
        // The adapter must be set before setDefaultTab, because ViewPager ignores setCurrentItem
        // while it has no adapter and the map page would not be selected. Each time the view is
        // created, a new adapter is built, and it replaces the fragments list with two new page
        // instances.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));

        setDefaultTab();

        // This listener is registered after setDefaultTab, so the first selection of page 1 does
        // not reach it, and the button colors for that selection come from setDefaultTab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                // The selected page's button gets the primary background with white text, and the
                // other button gets a white background with light gray text. For example, a swipe
                // to position 0 highlights the list button. With this two-page adapter, no
                // position other than 0 or 1 can occur.
                if (position == 0) {
                    btnListView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnListView.setTextColor(getResources().getColor(R.color.white));
                    btnMapView.setBackgroundColor(getResources().getColor(R.color.white));
                    btnMapView.setTextColor(getResources().getColor(R.color.light_gray));

                } else if (position == 1) {
                    btnMapView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btnMapView.setTextColor(getResources().getColor(R.color.white));
                    btnListView.setBackgroundColor(getResources().getColor(R.color.white));
                    btnListView.setTextColor(getResources().getColor(R.color.light_gray));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setDefaultTab() {
        // Opens on the map page, index 1, and applies the map-selected colors directly.
        viewPager.setCurrentItem(1);
        btnMapView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        btnMapView.setTextColor(getResources().getColor(R.color.white));
        btnListView.setBackgroundColor(getResources().getColor(R.color.white));
        btnListView.setTextColor(getResources().getColor(R.color.light_gray));
    }

    @Override
    public void onClick(View view) {
        // Tapping the button of the page already shown fires no page selection, and the colors are
        // already correct for it.
        switch (view.getId()) {
            case R.id.btnListView:
                viewPager.setCurrentItem(0);
                break;

            case R.id.btnMapView:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Passed on to the pages, so they reload or show the last search when this screen shows again.
        if (fragments != null) {
            // Both pages receive the same value, including the page that is not currently shown.
            for (Fragment fragment : fragments) {
                fragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    /**
     * Page fragments in pager order, with the list at index 0 and the map at index 1.
     * MyPagerAdapter's constructor assigns it, and getItem, getCount and setUserVisibleHint read
     * it.
     */
    ArrayList<Fragment> fragments;

    /**
     * Serves its pages from the outer fragments list, so its count stays at two.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<Fragment>();
            fragments.add(new ListViewFragment());
            fragments.add(new MapViewFragment());

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the child FragmentManager does not
            // already hold a fragment for that position; otherwise it reattaches the existing one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
