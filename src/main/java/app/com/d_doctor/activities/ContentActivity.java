/*
 * Shows the terms and conditions text under a toolbar titled with the terms string and a custom
 * back arrow. The text comes from the app settings object read from UserSharedPreference, so it
 * shows whatever was last stored there.
 */
package app.com.d_doctor.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import app.com.d_doctor.R;
import app.com.d_doctor.utils.customviews.CustomTextView;
import app.com.d_doctor.utils.sharedprefs.UserSharedPreference;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ContentActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    CustomTextView toolbar_title;

    @BindView(R.id.tvContent)
    CustomTextView tvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        initToolbar();

        // If no settings are stored, tvContent keeps whatever text the layout gives it; otherwise
        // the settings are read a second time to fetch the text.
        if (UserSharedPreference.readAppSettingsBO() != null)
            tvContent.setText(UserSharedPreference.readAppSettingsBO().getTermsConditions());


        setListeners();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back; returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // An empty built-in title leaves only toolbar_title visible.
        getSupportActionBar().setTitle("");
        toolbar_title.setText(getString(R.string.terms));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.backbtn);
        toolbar.setNavigationIcon(upArrow);
    }

    private void setListeners() {

    }

    @Override
    public void onClick(View v) {
    }

}
