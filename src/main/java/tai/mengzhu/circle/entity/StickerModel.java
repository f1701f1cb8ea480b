/*
 * Provides sticker image pairs, a small icon plus a second image, for six groups: a mask-shape
 * list, a sticker-type list and four numbered sticker lists. The mask and type lists use compiled
 * R.mipmap ids and are rebuilt on every call. The four numbered lists are filled once, on first
 * request, by looking up names such as tzhmxiao01 in mipmap and tzhmda01 in raw through
 * App.getContext(). They are then kept in static lists shared by every caller. Each instance only
 * exposes the two ids fixed in its constructor.
 */
package tai.mengzhu.circle.entity;

import android.app.Application;
import android.content.res.Resources;

import com.mnvc.sdfgh.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Arrays;

import tai.mengzhu.circle.App;

public final class StickerModel {

    public static final Companion Companion = new Companion(null);
    /**
     * These static caches live as long as the class. The getters fill each one on first use and
     * return the list itself, not a copy. A caller that adds or removes items therefore changes
     * what later callers see. A caller that empties a list causes it to be rebuilt on the next
     * call.
     */
    private static final ArrayList<StickerModel> stickerModel1 = new ArrayList<>();
    private static final ArrayList<StickerModel> stickerModel2 = new ArrayList<>();
    private static final ArrayList<StickerModel> stickerModel3 = new ArrayList<>();
    private static final ArrayList<StickerModel> stickerModel4 = new ArrayList<>();
    /**
     * In the numbered lists the second id is a raw resource id from getIdentifier and is 0 when
     * the name is not found. In the mask list the second id is the big mask image.
     */
    private final int icon;
    private final int checkIcon;

    public StickerModel(int icon, int checkIcon) {
        this.icon = icon;
        this.checkIcon = checkIcon;
    }

    public static final ArrayList<StickerModel> getMaskShapeModel() {
        return Companion.getMaskShapeModel();
    }

    public static final ArrayList<StickerModel> getStickerModel1() {
        return Companion.getStickerModel1();
    }

    public static final ArrayList<StickerModel> getStickerModel2() {
        return Companion.getStickerModel2();
    }

    public static final ArrayList<StickerModel> getStickerModel3() {
        return Companion.getStickerModel3();
    }

    public static final ArrayList<StickerModel> getStickerModel4() {
        return Companion.getStickerModel4();
    }

    public static final ArrayList<StickerModel> getStickerTypeModel() {
        return Companion.getStickerTypeModel();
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
         * Maps ic_mask01 to ic_mask06 onto ic_mask_big01 to ic_mask_big06. It builds a new list on
         * every call and never touches the static caches.
         */
        public final ArrayList<StickerModel> getMaskShapeModel() {
            ArrayList<StickerModel> arrayList = new ArrayList<>();
            arrayList.add(new StickerModel(R.mipmap.ic_mask01, R.mipmap.ic_mask_big01));
            arrayList.add(new StickerModel(R.mipmap.ic_mask02, R.mipmap.ic_mask_big02));
            arrayList.add(new StickerModel(R.mipmap.ic_mask03, R.mipmap.ic_mask_big03));
            arrayList.add(new StickerModel(R.mipmap.ic_mask04, R.mipmap.ic_mask_big04));
            arrayList.add(new StickerModel(R.mipmap.ic_mask05, R.mipmap.ic_mask_big05));
            arrayList.add(new StickerModel(R.mipmap.ic_mask06, R.mipmap.ic_mask_big06));
            return arrayList;
        }

        public final ArrayList<StickerModel> getStickerModel1() {
            // Emptiness is the only sign that the list is filled. The first call loops and adds
            // entries, and later calls go straight to the return. Entries whose lookup gave 0 are
            // still added.
            if (stickerModel1.isEmpty()) {
                for (int i = 1; i <= 39; i++) {
                    Application context = App.getContext();
                    Resources resources = context.getResources();
                    // %02d pads to two digits, so i = 7 looks up tzhmxiao07 in mipmap and tzhmda07
                    // in raw. The loop adds 39 entries.
                    String format = String.format("tzhmxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context2 = App.getContext();
                    int identifier = resources.getIdentifier(format, "mipmap", context2.getPackageName());
                    Application context3 = App.getContext();
                    Resources resources2 = context3.getResources();
                    String format2 = String.format("tzhmda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context4 = App.getContext();
                    // The second id is looked up under raw rather than mipmap, unlike the small
                    // icon.
                    stickerModel1.add(new StickerModel(identifier, resources2.getIdentifier(format2, "raw", context4.getPackageName())));
                }
            }
            return stickerModel1;
        }

        public final ArrayList<StickerModel> getStickerModel2() {
            // Uses the same lazy fill as list 1 with the tzwx names and 37 entries; i = 12, for
            // example, gives tzwxxiao12 and tzwxda12.
            if (stickerModel2.isEmpty()) {
                for (int i = 1; i <= 37; i++) {
                    Application context = App.getContext();
                    Resources resources = context.getResources();
                    String format = String.format("tzwxxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context2 = App.getContext();
                    int identifier = resources.getIdentifier(format, "mipmap", context2.getPackageName());
                    Application context3 = App.getContext();
                    Resources resources2 = context3.getResources();
                    String format2 = String.format("tzwxda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context4 = App.getContext();
                    stickerModel2.add(new StickerModel(identifier, resources2.getIdentifier(format2, "raw", context4.getPackageName())));
                }
            }
            return stickerModel2;
        }

        public final ArrayList<StickerModel> getStickerModel3() {
            // Uses the same lazy fill with 23 entries, running from tzssxiao01/tzssda01 to
            // tzssxiao23/tzssda23.
            if (stickerModel3.isEmpty()) {
                for (int i = 1; i <= 23; i++) {
                    Application context = App.getContext();
                    Resources resources = context.getResources();
                    String format = String.format("tzssxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context2 = App.getContext();
                    int identifier = resources.getIdentifier(format, "mipmap", context2.getPackageName());
                    Application context3 = App.getContext();
                    Resources resources2 = context3.getResources();
                    String format2 = String.format("tzssda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context4 = App.getContext();
                    stickerModel3.add(new StickerModel(identifier, resources2.getIdentifier(format2, "raw", context4.getPackageName())));
                }
            }
            return stickerModel3;
        }

        public final ArrayList<StickerModel> getStickerModel4() {
            // Uses the same lazy fill with 28 entries, running from tzzxxiao01/tzzxda01 to
            // tzzxxiao28/tzzxda28.
            if (stickerModel4.isEmpty()) {
                for (int i = 1; i <= 28; i++) {
                    Application context = App.getContext();
                    Resources resources = context.getResources();
                    String format = String.format("tzzxxiao%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context2 = App.getContext();
                    int identifier = resources.getIdentifier(format, "mipmap", context2.getPackageName());
                    Application context3 = App.getContext();
                    Resources resources2 = context3.getResources();
                    String format2 = String.format("tzzxda%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                    Application context4 = App.getContext();
                    stickerModel4.add(new StickerModel(identifier, resources2.getIdentifier(format2, "raw", context4.getPackageName())));
                }
            }
            return stickerModel4;
        }

        /**
         * Builds four pairs whose second id is the first name with _1 appended, for example
         * ic_sticker_type2 and ic_sticker_type2_1. A new list is built on each call, in a fixed
         * order.
         */
        public final ArrayList<StickerModel> getStickerTypeModel() {
            ArrayList<StickerModel> arrayList = new ArrayList<>();
            arrayList.add(new StickerModel(R.mipmap.ic_sticker_type1, R.mipmap.ic_sticker_type1_1));
            arrayList.add(new StickerModel(R.mipmap.ic_sticker_type2, R.mipmap.ic_sticker_type2_1));
            arrayList.add(new StickerModel(R.mipmap.ic_sticker_type3, R.mipmap.ic_sticker_type3_1));
            arrayList.add(new StickerModel(R.mipmap.ic_sticker_type4, R.mipmap.ic_sticker_type4_1));
            return arrayList;
        }
    }
}
