/*
 * Shows a titled block of text passed in through fragment arguments. newInstance stores the title
 * and content in a Bundle, and onViewCreated binds the views, reads both values back and fills the
 * text view. Finally it sets a dark toolbar that shows the title.
 */
package app.com.d_doctor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.ToolbarFragment;
import app.com.d_doctor.utils.toolbar.MenuItemImgOrStr;
import app.com.d_doctor.utils.toolbar.ToolbarOp;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ContentFragment extends ToolbarFragment {

    /**
     * Argument keys shared by newInstance and onViewCreated; both must use the same strings.
     */
    public static final String ARG_CONTENT = "content";
    public static final String ARG_TITLE = "title";
    String mContect, mTitle;
    Context context;

    @BindView(R.id.tvContent)
    TextView tvContent;


    /**
     * Arguments are the way the title and content survive fragment recreation, so a plain
     * constructor would leave onViewCreated reading a null Bundle.
     */
    public static ContentFragment newInstance(String title, String content) {
        Bundle bundle = new Bundle();
        ContentFragment fragment = new ContentFragment();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_CONTENT, content);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        // The inflater's context is kept for the toolbar call in refreshToolbar.
        context = inflater.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initViews, because initViews writes to tvContent.
        ButterKnife.bind(this, view);

        mTitle = getArguments().getString(ARG_TITLE);
        mContect = getArguments().getString(ARG_CONTENT);

        initViews(view);
        refreshToolbar();
    }

    private void initViews(View view) {
        // Null or empty content leaves whatever text the layout defines.
        if (mContect != null && !mContect.isEmpty()) {
            tvContent.setText(mContect);
        }
    }

    @Override
    public void refreshToolbar() {
        // The title from the arguments becomes the toolbar title; the menu item has an empty label
        // and no image.
        ToolbarOp.refresh(getView(), context, mTitle, null, ToolbarOp.Theme.Dark, 0, null, new MenuItemImgOrStr("", null));

    }
}
