/*
 * Configures the toolbar inside a screen's root view: the background, white title and menu text, a
 * left button and one right-hand entry shown as an image or as text. refresh finds every view by
 * id on each call and resets the right-hand slots before filling them, so a second call replaces
 * the first setup. showToolbar and hideToolbar only switch the toolbar's visibility.
 */
package app.com.d_doctor.utils.toolbar;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import app.com.d_doctor.R;
import app.com.d_doctor.activities.Activities;
import app.com.d_doctor.utils.customviews.CustomTextView;

/**
 * Fills the toolbar that each screen's layout includes (layout/toolbar.xml).
 */
public class ToolbarOp {

    /**
     * Dark is the only value, and refresh gives it the same white-on-colour look.
     */
    public enum Theme {
        Dark
    }

    /**
     * Sets the title and the menu entry. The left slot shows leftItem when given, otherwise a back
     * arrow that goes back one fragment, but only when there is a fragment to go back to.
     * Theme.Dark is white text on backgroundColor (a color resource; 0 is colorPrimary).
     */
    public static void refresh(View view, final Context context, String title, MenuItem leftItem, Theme theme,
                               int backgroundColor, View.OnClickListener titleListener, MenuItemImgOrStr menuItem) {
        // With a null root view the call does nothing, and showToolbar and hideToolbar follow the
        // same rule.
        if (view == null) return;
        View toolbar = view.findViewById(R.id.toolbar);
        ImageView left = view.findViewById(R.id.toolbar_left);
        CustomTextView titleTV = view.findViewById(R.id.toolbar_title);
        CustomTextView menuText = view.findViewById(R.id.toolbar_menu_text);
        ImageView menuImg = view.findViewById(R.id.toolbar_menu_img);

        int textColor = ContextCompat.getColor(context, R.color.white);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, backgroundColor != 0 ? backgroundColor : R.color.colorPrimary));
        titleTV.setTextColor(textColor);
        menuText.setTextColor(textColor);
        titleTV.setText(title);
        titleTV.setOnClickListener(titleListener);

        // A left item needs a non-zero drawable. A text-only MenuItemImgOrStr falls through to the
        // back-arrow rule.
        if (leftItem instanceof MenuItemImgOrStr && ((MenuItemImgOrStr) leftItem).drawable != 0) {
            left.setImageResource(((MenuItemImgOrStr) leftItem).drawable);
            left.setOnClickListener(((MenuItemImgOrStr) leftItem).listener);
            left.setVisibility(View.VISIBLE);
        } else if (((FragmentActivity) context).getSupportFragmentManager().getBackStackEntryCount() > 0) {
            left.setImageResource(R.drawable.backbtn);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activities.goBackFragment(context, 1);
                }
            });
            left.setVisibility(View.VISIBLE);
        } else {
            left.setVisibility(View.GONE);
        }

        // Both slots are hidden first so that an entry from an earlier refresh does not stay
        // visible when menuItem is null or has neither an image nor text.
        menuImg.setVisibility(View.GONE);
        menuText.setVisibility(View.GONE);
        if (menuItem != null) {
            // A drawable wins over text when both are set.
            if (menuItem.drawable != 0) {
                menuImg.setImageResource(menuItem.drawable);
                menuImg.setOnClickListener(menuItem.listener);
                menuImg.setVisibility(View.VISIBLE);
            } else if (menuItem.text != null && !menuItem.text.isEmpty()) {
                menuText.setText(menuItem.text);
                menuText.setOnClickListener(menuItem.listener);
                menuText.setVisibility(View.VISIBLE);
            }
        }
        // Shown last, which also undoes an earlier hideToolbar.
        toolbar.setVisibility(View.VISIBLE);
    }

    public static void showToolbar(View view, Context context) {
        if (view != null) view.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
    }

    public static void hideToolbar(View view, Context context) {
        if (view != null) view.findViewById(R.id.toolbar).setVisibility(View.GONE);
    }
}
