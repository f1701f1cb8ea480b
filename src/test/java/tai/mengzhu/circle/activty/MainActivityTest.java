/*
 * Starts MainActivity under Robolectric and checks its three tabs, the home camera card and the
 * second tab's video list. Each test starts a fresh activity, clicks views by id and reads what it
 * started or shows through Robolectric shadows.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mnvc.sdfgh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import tai.mengzhu.circle.Jobs;
import tai.mengzhu.circle.entity.VideoModel;
import tai.mengzhu.circle.fragment.Tab2Fragment;
import tai.mengzhu.circle.util.VideoUtil;

/** The start: run by the README's start command, it also writes target/screenshots/main.png. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThreeTabsAndSwitchesThem() {
        MainActivity activity = Jobs.start(MainActivity.class, new Intent());
        LinearLayout tabBar = activity.findViewById(R.id.tab_bar);
        // The tab labels read home, photo tips and picture edit, in that order.
        assertEquals("首页", ((TextView) tabBar.getChildAt(0)).getText().toString());
        assertEquals("拍照技巧", ((TextView) tabBar.getChildAt(1)).getText().toString());
        assertEquals("图片编辑", ((TextView) tabBar.getChildAt(2)).getText().toString());
        Jobs.screenshot(activity, "main");

        tabBar.getChildAt(1).performClick();
        Jobs.idle();
        // Keeps the last fragment that is not hidden; switching tabs is expected to hide every
        // other one.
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

    @Test
    public void homeCameraCardAsksForThePermissionsThenOpensTheCamera() {
        MainActivity activity = Jobs.start(MainActivity.class, new Intent());
        // The home card must first request exactly two permissions. The camera only starts after
        // they are granted and the grant result is passed back to the activity by hand.
        activity.findViewById(R.id.content).performClick();
        Jobs.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Jobs.idle();
        int cameras = 0;
        // Drains every started activity and counts only CameraActivity starts. Other starts do not
        // fail the test, but a second camera start does.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(CameraActivity.class.getName())) {
                // Each camera start must carry type 10; without the extra, getIntExtra would give
                // 0.
                assertEquals(10, next.getIntExtra("type", 0));
                cameras++;
            }
        }
        assertEquals(1, cameras);
    }

    @Test
    public void photoTipsListTheVideosAndPlayTheTappedOne() {
        MainActivity activity = Jobs.start(MainActivity.class, new Intent());
        ((LinearLayout) activity.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        Jobs.idle();
        // Fragment index 1 is taken as the second tab's fragment, the one shown after the tap.
        RecyclerView grid = activity.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.content);
        assertEquals(VideoUtil.getVideos().size(), grid.getAdapter().getItemCount());
        // Tapping grid position 1 must open a player for the second video in VideoUtil's list,
        // titled with that video's title and pointed at its url.
        Jobs.tapItem(grid, 1, 0);
        Activity player = Jobs.startNext(activity);
        VideoModel video = VideoUtil.getVideos().get(1);
        QMUITopBarLayout topBar = player.findViewById(R.id.topBar);
        assertEquals(video.title, topBar.getTitleView().getText().toString());
        assertEquals(video.url, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
    }
}
