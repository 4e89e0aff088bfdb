/*
 * Changes LinearSnapHelper so that a scroll settles with the first visible item's start edge at
 * the list's padded start, instead of centring the middle item.
 */
package app.com.d_doctor.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps the list so that an item's start lines up with the list's start.
 */
public class StartSnapHelper extends LinearSnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
            // This is the distance along the scrolling axis from the item's decorated start to the
            // start after padding. For example, an item at 48 with padding 16 gives 48 - 16 = 32
            // px of forward scroll, and the other axis stays 0.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        } else {
            OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        // The first visible item is the snap target even when it is only partly visible. Other
        // layout managers keep the centring behaviour.
        int first = manager.findFirstVisibleItemPosition();
        return first == RecyclerView.NO_POSITION ? null : manager.findViewByPosition(first);
    }
}
