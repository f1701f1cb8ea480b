// Stand-in for the puzzle library's obfuscated layout class (library not served): areas as fractional RectFs.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

public class d_2 {
    private final RectF[] areas;

    public d_2(RectF... areas) {
        this.areas = areas;
    }

    public int getAreaCount() {
        return areas.length;
    }

    public RectF getArea(int i) {
        return areas[i];
    }
}
