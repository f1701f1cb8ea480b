// Stand-in for the puzzle library's layout list (library not served): a fixed set of layouts.
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;
import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {
    /**
     * Seven fixed layouts here; the puzzle library returns many more.
     */
    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> list = new ArrayList<>();
        list.add(new PuzzleLayout(r(0, 0, .5f, 1), r(.5f, 0, 1, 1)));
        list.add(new PuzzleLayout(r(0, 0, 1, .5f), r(0, .5f, 1, 1)));
        list.add(new PuzzleLayout(r(0, 0, 1 / 3f, 1), r(1 / 3f, 0, 2 / 3f, 1), r(2 / 3f, 0, 1, 1)));
        list.add(new PuzzleLayout(r(0, 0, 1, 1 / 3f), r(0, 1 / 3f, 1, 2 / 3f), r(0, 2 / 3f, 1, 1)));
        list.add(new PuzzleLayout(r(0, 0, .5f, 1), r(.5f, 0, 1, .5f), r(.5f, .5f, 1, 1)));
        list.add(new PuzzleLayout(r(0, 0, .5f, .5f), r(.5f, 0, 1, .5f), r(0, .5f, .5f, 1), r(.5f, .5f, 1, 1)));
        list.add(new PuzzleLayout(r(0, 0, .25f, 1), r(.25f, 0, .5f, 1), r(.5f, 0, .75f, 1), r(.75f, 0, 1, 1)));
        return list;
    }

    private static RectF r(float l, float t, float rt, float b) {
        return new RectF(l, t, rt, b);
    }
}
