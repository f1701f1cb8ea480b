// Stand-in for the puzzle library's layout (library not served): areas as fractional RectFs.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

public class PuzzleLayout {
    private final RectF[] areas;

    public PuzzleLayout(RectF... areas) {
        this.areas = areas;
    }

    public int getAreaCount() {
        return areas.length;
    }

    public RectF getArea(int i) {
        return areas[i];
    }
}
