package app.com.d_doctor.utils.toolbar;

import android.view.View;

/**
 * Toolbar menu entry shown either as an image (drawable id) or as a text; an empty text with no
 * image shows nothing.
 */
public class MenuItemImgOrStr extends MenuItem {
    String text;
    int drawable;
    View.OnClickListener listener;

    public MenuItemImgOrStr(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public MenuItemImgOrStr(int drawable, View.OnClickListener listener) {
        this.drawable = drawable;
        this.listener = listener;
    }
}
