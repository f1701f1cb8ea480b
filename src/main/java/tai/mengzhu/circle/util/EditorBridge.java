package tai.mengzhu.circle.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.mnvc.sdfgh.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.entity.LightModel;
import tai.mengzhu.circle.entity.StickerModel;

/**
 * Hands pictures between the screens and holds the editors' lists. Thumbnail and big lists are
 * index-aligned; each call returns a new list, so adapters may change theirs.
 */
public final class EditorBridge {

    /** The picture an editor works on, and its result. */
    public static Bitmap pictureBitmap;
    /** The picture the save screen shows. */
    public static Bitmap saveBitmap;

    /**
     * Effects are mipmaps numbered 01 to 74. The first list takes 01-16 and the second takes
     * 17-74, which is 58 items.
     */
    private static final int SPECIAL_EFFECTS_SET1 = 16;
    private static final int SPECIAL_EFFECTS_ALL = 74;
    private static List<LightModel> frameModels;

    private EditorBridge() {
    }

    public static List<Integer> getGraffitiColors() {
        // Opaque ARGB colours. GraffitiView takes index 1 as its starting colour.
        return new ArrayList<>(Arrays.asList(0xFFFFFFFF, 0xFFF44336, 0xFF000000, 0xFFFF9800, 0xFFFFEB3B,
                0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63));
    }

    public static List<Integer> getStickers() {
        // The first 18 of all the stickers, in set order. This throws if the sets hold fewer than
        // 18. The copy detaches the result from the sublist view.
        return new ArrayList<>(getStickerList().subList(0, 18));
    }

    public static List<Integer> getStickerList() {
        return stickers(false);
    }

    public static List<Integer> getStickerBigList() {
        return stickers(true);
    }

    private static List<Integer> stickers(boolean big) {
        List<Integer> list = new ArrayList<>();
        // Small and big lists walk the same sets in the same order, which is what keeps them
        // index-aligned.
        for (List<StickerModel> set : Arrays.asList(StickerModel.getStickerModel1(), StickerModel.getStickerModel2(),
                StickerModel.getStickerModel3(), StickerModel.getStickerModel4())) {
            for (StickerModel model : set) {
                list.add(big ? model.getCheckIcon() : model.getIcon());
            }
        }
        return list;
    }

    public static List<Integer> getSpecialEffectsList() {
        return mipmaps("ic_special_effects%02d", 1, SPECIAL_EFFECTS_SET1);
    }

    public static List<Integer> getSpecialEffectsBigList() {
        return mipmaps("special_effects_big%02d", 1, SPECIAL_EFFECTS_SET1);
    }

    public static List<Integer> getSpecialEffectsList2() {
        return mipmaps("ic_special_effects%02d", SPECIAL_EFFECTS_SET1 + 1, SPECIAL_EFFECTS_ALL);
    }

    public static List<Integer> getSpecialEffectsBigList2() {
        return mipmaps("special_effects_big%02d", SPECIAL_EFFECTS_SET1 + 1, SPECIAL_EFFECTS_ALL);
    }

    private static List<Integer> mipmaps(String pattern, int from, int to) {
        Context context = App.getContext();
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // getIdentifier returns 0 for a name with no resource. A missing number therefore
            // leaves a 0 entry instead of shifting later positions. %02d gives names such as
            // ic_special_effects07.
            list.add(context.getResources().getIdentifier(String.format(pattern, i), "mipmap", context.getPackageName()));
        }
        return list;
    }

    /** Frame thumbnails; position 0 is the entry that picks a frame from the album. */
    public static List<Integer> getFrames() {
        return frames(false);
    }

    /** The frames themselves, aligned with getFrames(). */
    public static List<Integer> getFrameBigList() {
        return frames(true);
    }

    private static List<Integer> frames(boolean big) {
        // getFrameModel() shuffles on every call, so one call serves both frame lists.
        if (frameModels == null) {
            // Cached statically, so the frame order is fixed for the life of the process.
            frameModels = LightModel.getFrameModel();
        }
        List<Integer> list = new ArrayList<>();
        // Both lists start with the album entry, so frame model k is at position k + 1.
        list.add(R.mipmap.ic_frame_album);
        for (LightModel model : frameModels) {
            list.add(big ? model.getBigIcon() : model.getIcon());
        }
        return list;
    }
}
