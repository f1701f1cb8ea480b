// Stand-in for QMUI's swipe-back container (library arch module not served): stores the enable flag only.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    private boolean enableSwipeBack = true;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /**
     * Stored only; no gesture.
     */
    public void setEnableSwipeBack(boolean enable) {
        enableSwipeBack = enable;
    }
}
