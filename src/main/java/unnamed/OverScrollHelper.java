/*
 * Turns overscroll reports from a scrolling view into pull-to-refresh state on a
 * PullToRefreshBase. It works on the axis that matches the widget's scroll direction. When content
 * is flung past either end without touch, it scrolls the header or footer by the overshoot and
 * enters OVERSCROLLING. It returns to RESET when a touch arrives during overscroll or when the
 * position settles within the threshold of an edge. The shorter overloads default scrollRange to
 * 0, fuzzyThreshold to 0 and scaleFactor to 1.0.
 */
package unnamed;

import android.annotation.TargetApi;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

@TargetApi(9)
public final class OverScrollHelper {
    /**
     * With scrollRange 0, any positive new position counts as past the far end.
     */
    public static void overScrollBy(PullToRefreshBase<?> pullToRefreshBase, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
        overScrollBy(pullToRefreshBase, deltaX, scrollX, deltaY, scrollY, 0, isTouchEvent);
    }

    public static void overScrollBy(PullToRefreshBase<?> pullToRefreshBase, int deltaX, int scrollX, int deltaY, int scrollY, int scrollRange, boolean isTouchEvent) {
        overScrollBy(pullToRefreshBase, deltaX, scrollX, deltaY, scrollY, scrollRange, 0, 1.0f, isTouchEvent);
    }

    public static void overScrollBy(PullToRefreshBase<?> pullToRefreshBase, int deltaX, int scrollX, int deltaY, int scrollY, int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        int deltaValue;
        int scrollValue;
        int scrollOverValue;
        // ordinal 1 is the horizontal scroll direction
        if (pullToRefreshBase.getPullToRefreshScrollDirection().ordinal() != 1) {
            // Vertical and any other non-horizontal direction read the Y values and the widget's
            // own scrollY.
            deltaValue = deltaY;
            scrollValue = scrollY;
            scrollOverValue = pullToRefreshBase.getScrollY();
        } else {
            deltaValue = deltaX;
            scrollValue = scrollX;
            scrollOverValue = pullToRefreshBase.getScrollX();
        }
        // Does nothing at all while overscroll is disabled or a refresh is in progress.
        if (pullToRefreshBase.isPullToRefreshOverScrollEnabled() && !pullToRefreshBase.isRefreshing()) {
            PullToRefreshBase.Mode mode = pullToRefreshBase.getMode();
            // Touch-driven reports, zero deltas and modes without pull-to-refresh never move the
            // layouts; only a touch arriving during OVERSCROLLING changes the state, back to
            // RESET.
            if (!mode.permitsPullToRefresh() || isTouchEvent || deltaValue == 0) {
                if (isTouchEvent && PullToRefreshBase.State.OVERSCROLLING == pullToRefreshBase.getState()) {
                    pullToRefreshBase.setState(PullToRefreshBase.State.RESET, new boolean[0]);
                }
            } else {
                // For example, deltaY -30 with scrollY 10 gives -20. That is below -0, so a mode
                // that shows a header scrolls it by (getScrollY() - 20) * scaleFactor, which is
                // -20 from rest at scale 1.
                int newScrollValue = deltaValue + scrollValue;
                if (newScrollValue < 0 - fuzzyThreshold) {
                    if (mode.showHeaderLoadingLayout()) {
                        // OVERSCROLLING is entered only while the widget itself is still
                        // unscrolled, so later reports just keep moving the layout.
                        if (scrollOverValue == 0) {
                            pullToRefreshBase.setState(PullToRefreshBase.State.OVERSCROLLING, new boolean[0]);
                        }
                        pullToRefreshBase.setHeaderScroll((int) (((float) (scrollOverValue + newScrollValue)) * scaleFactor));
                    }
                } else if (newScrollValue > scrollRange + fuzzyThreshold) {
                    if (mode.showFooterLoadingLayout()) {
                        if (scrollOverValue == 0) {
                            pullToRefreshBase.setState(PullToRefreshBase.State.OVERSCROLLING, new boolean[0]);
                        }
                        pullToRefreshBase.setHeaderScroll((int) (((float) (scrollOverValue + newScrollValue - scrollRange)) * scaleFactor));
                    }
                } else if (Math.abs(newScrollValue) <= fuzzyThreshold || Math.abs(newScrollValue - scrollRange) <= fuzzyThreshold) {
                    pullToRefreshBase.setState(PullToRefreshBase.State.RESET, new boolean[0]);
                }
            }
        }
    }
}
