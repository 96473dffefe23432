/*
 * On every global layout of the content view's first child, compares the bottom of the visible
 * window frame with the root view's height. When the keyboard covers more than a quarter of the
 * root, it shrinks the child to the visible part; otherwise it restores MATCH_PARENT.
 */
package com.renrirex.xm.thrid;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen page's content above the soft keyboard: the content view's height follows
 * the visible frame.
 */
public class AndroidBug5497Workaround {
    private final View child;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The new instance is kept alive only by the layout listener it registers; nothing is
        // returned to the caller.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        // A content view with no child gets no listener, so the call then does nothing.
        params = child == null ? null : (FrameLayout.LayoutParams) child.getLayoutParams();
        if (child != null) {
            child.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Acts only when the visible bottom has changed. The requestLayout below starts another
        // layout pass, and that pass then finds no change and stops.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = child.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: with a root of 2000 px and a visible bottom of 1200, the difference is 800,
            // which is more than 500, so the height becomes 1200. A bottom of 1900 gives 100,
            // which is not more than 500, so the height goes back to MATCH_PARENT.
            params.height = heightDifference > usableHeightSansKeyboard / 4
                    ? usableHeightSansKeyboard - heightDifference
                    : FrameLayout.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
