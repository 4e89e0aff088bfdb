/*
 * Lets a new account holder pick between signing up as a user or as a doctor, shown above a
 * swipeable pager of three slides. onCreate binds the views, then sets up the toolbar, the two
 * button listeners and the pager, in that order. Each button opens SignupDetailsActivity with a
 * boolean "isuser" extra that tells the two paths apart. When the pager has more than one page,
 * addIndicators builds a row of dot images once, and moveIndicator updates it on each page change,
 * using the dots array and page count captured by the listener.
 */
package app.com.d_doctor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.com.d_doctor.R;
import app.com.d_doctor.adapters.pager.SignupSliderAdapter;
import app.com.d_doctor.items.SignupSlidingBO;
import app.com.d_doctor.utils.customviews.CustomButton;
import app.com.d_doctor.utils.customviews.CustomTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class ChooseSignupActivity  extends AppCompatActivity implements View.OnClickListener {

    Context context;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    CustomTextView toolbar_title;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.pageIndicators)
    LinearLayout pageIndicators;

    @BindView(R.id.btUser)
    CustomButton btUser;

    @BindView(R.id.btdoctor)
    CustomButton btDoctor;

    /**
     * One dot per pager page, with each index matching a page position; it stays null unless
     * setUpPager finds more than one page.
     */
    ImageView[] dots;

    /**
     * Holds only the last slide built in setUpPager; every slide is also kept in that method's
     * list.
     */
    SignupSlidingBO slidingBO;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_choose_activity);
        ButterKnife.bind(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        initToolbar();
        setListeners();
        setUpPager();


    }

    private void setListeners() {
        btDoctor.setOnClickListener(this);
        btUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btUser:
                // true marks the user signup path; the doctor button below sends false under the
                // same key.
                startActivity(new Intent(context,SignupDetailsActivity.class).putExtra("isuser",true));
                break;
            case R.id.btdoctor:
                startActivity(new Intent(context,SignupDetailsActivity.class).putExtra("isuser",false));
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act like the back key; returning true reports the event as
        // handled.
        onBackPressed();
        return true;
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Blanks the built-in title so only the custom toolbar_title text shows.
        getSupportActionBar().setTitle("");
        toolbar_title.setText(getString(R.string.signup));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Replaces the default up arrow with the app's own back icon.
        Drawable upArrow = getResources().getDrawable(R.drawable.backbtn);
        toolbar.setNavigationIcon(upArrow);
    }

    private void setUpPager() {

        ArrayList<SignupSlidingBO> arrayList = new ArrayList<>();
        // The three slides are identical; each pairs a fixed tagline with a string resource and an
        // icon drawable.
        slidingBO = new SignupSlidingBO(("Quick \u2022 Fast \u2022 Reliable"),(getString(R.string.dumy_chooser)),R.drawable.icon);
        arrayList.add(slidingBO);
        slidingBO = new SignupSlidingBO(("Quick \u2022 Fast \u2022 Reliable"),(getString(R.string.dumy_chooser)),R.drawable.icon);
        arrayList.add(slidingBO);
        slidingBO = new SignupSlidingBO(("Quick \u2022 Fast \u2022 Reliable"),(getString(R.string.dumy_chooser)),R.drawable.icon);
        arrayList.add(slidingBO);

        SignupSliderAdapter sliderAdapter = new SignupSliderAdapter(context, arrayList);
        viewPager.setAdapter(sliderAdapter);
        // A limit equal to the page count (3 here) keeps every slide alive off screen instead of
        // rebuilding it on each swipe.
        viewPager.setOffscreenPageLimit(arrayList.size());
        final int totalCount = sliderAdapter.getCount();
        //Add page indicators below the pager
        if(totalCount>1) {
            dots = new ImageView[0];
            // For 3 pages this yields dots[0..2], with dots[0] already highlighted to match the
            // pager's first page.
            dots = ChooseSignupActivity.addIndicators(context, pageIndicators, totalCount);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Only onPageSelected updates the dots, so the highlight follows the settled
                    // page, not the drag.
                    moveIndicator(context, totalCount, dots, i);
                }
            });
        }
    }


    private static ImageView[] addIndicators(Context ctx, LinearLayout container, int count) {
        ImageView[] dots = new ImageView[count];
        // Clearing first means a repeat call replaces the row instead of appending a second set of
        // dots.
        container.removeAllViews();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                dots[i] = new ImageView(ctx);
                dots[i].setImageDrawable(ctx.getResources().getDrawable(R.drawable.slider));
                // Sizes and margins are raw pixels, so each dot is 13 by 13 px with 4 px on each
                // side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(13, 13);
                params.setMargins(4, 0, 4, 0);
                container.addView(dots[i], params);
            }
            // Highlights the first dot because the pager starts on page 0; this is skipped when
            // count is 0, and an empty array is returned.
            dots[0].setImageDrawable(ctx.getResources().getDrawable(R.drawable.slider2));
        }
        return dots;
    }


    private static void moveIndicator(Context ctx, int count, ImageView[] dots, int current_index) {
        try {
            // Resets every dot, then lights the selected one: selecting page 2 of 3 leaves dots 0
            // and 1 plain and dot 2 highlighted.
            for (int i = 0; i < count; i++) {
                dots[i].setImageDrawable(ctx.getResources().getDrawable(R.drawable.slider));
            }
            dots[current_index].setImageDrawable(ctx.getResources().getDrawable(R.drawable.slider2));
        } catch (Exception e) {

        }
    }






}
