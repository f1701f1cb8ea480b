/*
 * Builds lists of image id triples (a small icon, a checked icon and a big image) by looking up
 * numbered resource names at run time through the application's Resources. Each call makes a new
 * list, and nothing is cached between calls. The frame list takes its big image from raw and
 * returns its entries in random order. The light list takes all three images from mipmap and keeps
 * index order. Every lookup goes through App.getContext(), so that must already return a usable
 * Application before either list is requested.
 */
package tai.mengzhu.circle.entity;

import android.app.Application;
import android.content.res.Resources;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import tai.mengzhu.circle.App;

public final class LightModel {

    public static final Companion Companion = new Companion(null);
    /**
     * These are ids from Resources.getIdentifier, which returns 0 when no resource has the given
     * name, so any of the three can be 0.
     */
    private final int icon;
    private final int checkIcon;
    private final int bigIcon;

    public LightModel(int icon, int checkIcon, int bigIcon) {
        this.icon = icon;
        this.checkIcon = checkIcon;
        this.bigIcon = bigIcon;
    }

    public static final ArrayList<LightModel> getFrameModel() {
        return Companion.getFrameModel();
    }

    public static final ArrayList<LightModel> getLightModel() {
        return Companion.getLightModel();
    }

    public final int getBigIcon() {
        return this.bigIcon;
    }

    public final int getCheckIcon() {
        return this.checkIcon;
    }

    public final int getIcon() {
        return this.icon;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The loop runs i from 1 to 25 but skips 14, so the list holds 24 entries.
         * Collections.shuffle then reorders them, so a position in the result does not match the
         * number in the resource name.
         */
        public final ArrayList<LightModel> getFrameModel() {
            ArrayList<LightModel> arrayList = new ArrayList<>();
            for (int i = 1; i <= 25; i++) {
                if (i != 14) {
                    Application context = App.getContext();
                    Resources resources = context.getResources();
                    // %02d pads to two digits: i = 3 gives wxxkxiao03, and i = 25 gives
                    // wxxkxiao25.
                    String format = String.format("wxxkxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context2 = App.getContext();
                    int identifier = resources.getIdentifier(format, "mipmap", context2.getPackageName());
                    Application context3 = App.getContext();
                    Resources resources2 = context3.getResources();
                    String format2 = String.format("xzxkxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context4 = App.getContext();
                    int identifier2 = resources2.getIdentifier(format2, "mipmap", context4.getPackageName());
                    Application context5 = App.getContext();
                    Resources resources3 = context5.getResources();
                    // The big image is looked up under the raw type, not mipmap, so a name that
                    // exists only as a mipmap resolves to 0.
                    String format3 = String.format("xkda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context6 = App.getContext();
                    arrayList.add(new LightModel(identifier, identifier2, resources3.getIdentifier(format3, "raw", context6.getPackageName())));
                }
            }
            Collections.shuffle(arrayList);
            return arrayList;
        }

        public final ArrayList<LightModel> getLightModel() {
            ArrayList<LightModel> arrayList = new ArrayList<>();
            // This makes 17 entries in order. For i = 5 the small icon is gsxiao05 and the checked
            // icon is gsxiao05_1, the same name with _1 appended. The big image is gsda05, also
            // looked up in mipmap.
            for (int i = 1; i <= 17; i++) {
                String format = String.format("gsxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                Application context = App.getContext();
                Resources resources = context.getResources();
                Application context2 = App.getContext();
                int identifier = resources.getIdentifier(format, "mipmap", context2.getPackageName());
                Application context3 = App.getContext();
                Resources resources2 = context3.getResources();
                String str = format + "_1";
                Application context4 = App.getContext();
                int identifier2 = resources2.getIdentifier(str, "mipmap", context4.getPackageName());
                Application context5 = App.getContext();
                Resources resources3 = context5.getResources();
                String format2 = String.format("gsda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                Application context6 = App.getContext();
                arrayList.add(new LightModel(identifier, identifier2, resources3.getIdentifier(format2, "mipmap", context6.getPackageName())));
            }
            return arrayList;
        }
    }
}
