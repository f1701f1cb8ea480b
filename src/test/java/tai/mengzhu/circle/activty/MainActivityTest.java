package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mnvc.sdfgh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tai.mengzhu.circle.Jobs;
import tai.mengzhu.circle.fragment.Tab2Fragment;

/** The start: run by the README's start command, it also writes target/screenshots/main.png. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThreeTabsAndSwitchesThem() {
        MainActivity activity = Jobs.start(MainActivity.class, new Intent());
        LinearLayout tabBar = activity.findViewById(R.id.tab_bar);
        assertEquals("首页", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertEquals("拍照技巧", ((TextView) tabBar.getChildAt(1)).getText().toString());
        assertEquals("图片编辑", ((TextView) tabBar.getChildAt(2)).getText().toString());
        Jobs.screenshot(activity, "main");

        tabBar.getChildAt(1).performClick();
        Jobs.idle();
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                shown = f;
            }
        }
        assertTrue(shown instanceof Tab2Fragment);
        assertTrue(tabBar.getChildAt(1).isSelected());
        Jobs.screenshot(activity, "main_tab2");
    }
}
