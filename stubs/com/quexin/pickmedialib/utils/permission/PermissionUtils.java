// Stand-in for pickmedialib's permission helper (library not served): one-off runtime permission request.
package com.quexin.pickmedialib.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionUtils {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public static void requestPermissions(final Activity activity, final String tip, final PermissionListener listener,
                                          String... permissions) {
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted();
            return;
        }
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = ((ActivityResultRegistryOwner) activity).getActivityResultRegistry().register(
            "pickmedialib_permission_" + NEXT_KEY.incrementAndGet(),
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    holder[0].unregister();
                    boolean all = !result.isEmpty();
                    for (Boolean b : result.values()) {
                        all &= Boolean.TRUE.equals(b);
                    }
                    if (all) {
                        listener.onGranted();
                    } else {
                        if (tip != null && !tip.isEmpty()) {
                            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
                        }
                        listener.onDenied();
                    }
                }
            });
        holder[0] = launcher;
        launcher.launch(permissions);
    }

    public interface PermissionListener {
        void onGranted();

        default void onDenied() {
        }
    }
}
