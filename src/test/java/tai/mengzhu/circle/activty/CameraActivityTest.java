/*
 * Runs CameraActivity under Robolectric with camera and storage permissions granted, starting it
 * each time with the extra "type" set to 10. Each step taps a view by id and idles the main looper
 * so clicks and posted work finish, and settings are read back from the sp_camear preferences file
 * the screen writes. openedPicture checks the hand-off shared by shutter and album: the next
 * intent targets PsActivity, its "Picture" extra names a decodable file, and the camera is
 * finishing.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zero.magicshow.common.config.Constants;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import tai.mengzhu.circle.Jobs;
import tai.mengzhu.circle.R;
import tai.mengzhu.circle.entity.RefreshWorkEvent;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /**
     * Counts RefreshWorkEvent posts. It is registered only around the shutter test and
     * unregistered in finally, so the default bus keeps no subscriber across tests.
     */
    public static class WorksList {
        int refreshed;

        @Subscribe
        public void onRefresh(RefreshWorkEvent event) {
            refreshed++;
        }
    }

    private SharedPreferences sp;

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The file name must match the one the activity writes, spelled as it is.
        sp = RuntimeEnvironment.getApplication().getSharedPreferences("sp_camear", Context.MODE_PRIVATE);
    }

    private CameraActivity camera() {
        return Jobs.start(CameraActivity.class, new Intent().putExtra("type", 10));
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Jobs.idle();
    }

    /** The PsActivity that the camera started: its "Picture" file, checked to be a picture. */
    private static File openedPicture(Activity camera) {
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("Picture"));
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
        assertTrue(camera.isFinishing());
        return file;
    }

    @Test
    public void settingsAreSavedAndRestoredOnTheNextStart() {
        CameraActivity activity = camera();
        tap(activity, R.id.qib_size);
        // The size button opens a popup; its list is found by searching the content view, and row
        // 1 is tapped.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Jobs.tapItem(findList(popup.getContentView()), 1, 0);
        // Row 1 stores 2, not its position, and the second start reads it back as a 3:4 container.
        assertEquals(2, sp.getInt("camera_size", -1));
        tap(activity, R.id.qtv_count_down);
        // One tap on the countdown stores 3, which the next start shows as "3".
        assertEquals(3, sp.getInt("camera_count_down", -1));
        tap(activity, R.id.qib_flash);
        assertTrue(activity.findViewById(R.id.qib_flash).isSelected());
        tap(activity, R.id.qib_switch_camera);
        assertFalse(sp.getBoolean("camera_is_back", true));
        // Switching cameras stores camera_is_back as false and turns the flash back off.
        assertFalse("flash goes off with the switch", activity.findViewById(R.id.qib_flash).isSelected());
        tap(activity, R.id.qib_filter);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_filter).getVisibility());
        Jobs.tapItem(activity.findViewById(R.id.recycler_camera_filter), 2, 0);
        assertEquals(2, sp.getInt("camera_filter", -1));
        // With the filter panel open, back only hides the panel and the activity stays.
        activity.onBackPressed();
        assertEquals("back closes the panel first", View.GONE, activity.findViewById(R.id.cl_filter).getVisibility());
        assertFalse(activity.isFinishing());

        // A second start must restore all three saved values: the ratio from size 2, countdown 3,
        // and filter 2, so the original entry's check stays hidden.
        CameraActivity again = camera();
        View container = again.findViewById(R.id.fl_camera_container);
        assertEquals("3:4", ((ConstraintLayout.LayoutParams) container.getLayoutParams()).dimensionRatio);
        assertEquals("3", ((android.widget.TextView) again.findViewById(R.id.countdown_view)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.qiv2_filter_original_check).getVisibility());
        tap(again, R.id.qiv2_filter_original);
        // Tapping the original stores -1; reading with default 0 shows that the write really
        // happened.
        assertEquals(-1, sp.getInt("camera_filter", 0));
        // With no panel open, back finishes the activity.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * Searches depth-first; the first RecyclerView found wins, and it returns null when there is
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void shutterMakesAPhotoAndOpensItInPsActivity() {
        WorksList works = new WorksList();
        EventBus.getDefault().register(works);
        try {
            CameraActivity activity = camera();
            // The row is looked up by NIGHT's index in FILTER_TYPES, so the test follows the
            // library's order.
            Jobs.tapItem(activity.findViewById(R.id.recycler_filter),
                    Arrays.asList(Constants.FILTER_TYPES).indexOf(MagicFilterType.NIGHT), 0);
            tap(activity, R.id.qib_take_photo);
            Bitmap shot = BitmapFactory.decodeFile(openedPicture(activity).getPath());
            assertEquals(480, shot.getWidth());
            // Only the red channel is checked: a value below 100 at (5,5) shows the shot went
            // through the picked filter.
            assertTrue("through the picked filter", Color.red(shot.getPixel(5, 5)) < 100);
            assertEquals(1, works.refreshed);

            // commit() writes synchronously, so the next start reads the 3-second countdown.
            sp.edit().putInt("camera_count_down", 3).commit();
            CameraActivity counting = camera();
            tap(counting, R.id.qib_take_photo);
            // While counting, the shutter takes no further taps.
            assertFalse(counting.findViewById(R.id.qib_take_photo).isClickable());
            // After 2 of the 3 seconds nothing has opened; after 4 seconds in all, the shot is
            // taken and PsActivity opened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse("still counting", counting.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            openedPicture(counting);
        } finally {
            EventBus.getDefault().unregister(works);
        }
    }

    @Test
    public void albumPickOpensThePickedPictureInPsActivity() {
        CameraActivity activity = camera();
        tap(activity, R.id.qtv_album);
        // The picker request is captured and answered with a file URI; the 40-pixel width coming
        // through shows the picked picture itself is passed on.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picked = Jobs.pictureFile(40, 30);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Jobs.idle();
        assertEquals(40, BitmapFactory.decodeFile(openedPicture(activity).getPath()).getWidth());
    }
}
