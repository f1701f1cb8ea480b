/*
 * Builds the video list: one VideoModel per title, all pointing at the same raw video, each with
 * an android.resource URI into mipmap as its cover.
 */
package tai.mengzhu.circle.util;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.entity.VideoModel;

/** The photo-tip videos, shipped in res/raw; covers are the preset mipmaps. */
public final class VideoUtil {

    private static final String RES = "android.resource://com.mnvc.sdfgh/";
    private static final String[] TITLES = {"三分法构图", "逆光人像", "夜景拍摄", "美食摆拍", "风景取景", "手机微距"};

    private VideoUtil() {
    }

    public static List<VideoModel> getVideos() {
        List<VideoModel> list = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            // The cover name is "img0" plus the one-based index, so the first title gets
            // mipmap/img01 and the sixth gets img06.
            list.add(new VideoModel(RES + "mipmap/img0" + (i + 1), TITLES[i], RES + "raw/photo_tip_video"));
        }
        return list;
    }
}
