// Stand-in for the EasyPopup library (com.zyyoona7.lib): a PopupWindow built from a layout, with optional
// background dimming, shown at a location or beside an anchor view.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class EasyPopup {
    /** Vertical gravities of showAtAnchorView: centre on, above, below, top-aligned or bottom-aligned with the anchor. */
    public static final int V_CENTER = 0, V_ABOVE = 1, V_BELOW = 2, V_ALIGN_TOP = 3, V_ALIGN_BOTTOM = 4;
    /** Horizontal gravities of showAtAnchorView: centre on, left- or right-aligned with, left or right of the anchor. */
    public static final int H_CENTER = 0, H_ALIGN_LEFT = 1, H_ALIGN_RIGHT = 2, H_LEFT = 3, H_RIGHT = 4;

    private final Context context;
    private final PopupWindow popupWindow = new PopupWindow();
    private int layoutId;
    private View contentView;
    private boolean dimEnabled;
    private float dimValue = 0.7f;
    private boolean focusAndOutside;
    private View anchor;
    private ColorDrawable dim;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setContentView(View view) {
        contentView = view;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        dimEnabled = enable;
        return this;
    }

    public EasyPopup setDimValue(float value) {
        dimValue = value;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutside = enable;
        return this;
    }

    /** Inflates the layout; the popup takes the size its root asks for. */
    public EasyPopup createPopup() {
        if (contentView == null) contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusAndOutside);
        popupWindow.setOutsideTouchable(focusAndOutside);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this::removeDim);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) contentView.findViewById(viewId);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow.isShowing()) return;
        anchor = parent;
        popupWindow.showAtLocation(parent, gravity, x, y);
        addDim(parent);
    }

    /** Places the popup against the anchor by the V_ and H_ gravities, then shifts it by x and y. */
    public void showAtAnchorView(View anchorView, int vertGravity, int horizGravity, int x, int y) {
        if (popupWindow.isShowing()) return;
        anchor = anchorView;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth(), h = contentView.getMeasuredHeight();
        int aw = anchorView.getWidth(), ah = anchorView.getHeight();
        int yOff = vertGravity == V_ABOVE ? -(ah + h) : vertGravity == V_BELOW ? 0
                : vertGravity == V_ALIGN_TOP ? -ah : vertGravity == V_ALIGN_BOTTOM ? -h : -(ah + h) / 2;
        int xOff = horizGravity == H_ALIGN_LEFT ? 0 : horizGravity == H_ALIGN_RIGHT ? aw - w
                : horizGravity == H_LEFT ? -w : horizGravity == H_RIGHT ? aw : (aw - w) / 2;
        popupWindow.showAsDropDown(anchorView, xOff + x, yOff + y, Gravity.NO_GRAVITY);
        addDim(anchorView);
    }

    /** Shows the popup below the last anchor, unless it is already showing. */
    public void showAsDropDown() {
        if (popupWindow.isShowing() || anchor == null) return;
        popupWindow.showAsDropDown(anchor);
        addDim(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void addDim(View view) {
        if (!dimEnabled || dim != null) return;
        View root = view.getRootView();
        dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, root.getWidth(), root.getHeight());
        dim.setAlpha((int) (255 * dimValue));
        root.getOverlay().add(dim);
        anchor = view;
    }

    private void removeDim() {
        if (dim == null) return;
        anchor.getRootView().getOverlay().remove(dim);
        dim = null;
    }
}
