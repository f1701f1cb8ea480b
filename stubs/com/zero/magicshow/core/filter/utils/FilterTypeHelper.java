// Stand-in for magicshow's filter-type helper (library not served): display names and thumbnails.
package com.zero.magicshow.core.filter.utils;

import com.mnvc.sdfgh.R;

public class FilterTypeHelper {
    private static final String[] NAMES = {"原图", "暖阳", "冷调", "怀旧", "黑白", "鲜艳", "褪色", "日落", "森林",
        "海洋", "玫瑰", "夜色", "反相", "调节", "亮度", "对比度", "曝光", "色相", "饱和度", "锐化"};
    private static final int[] THUMBS = {R.mipmap.filter_none, R.mipmap.filter_warm, R.mipmap.filter_cool,
        R.mipmap.filter_sepia, R.mipmap.filter_grayscale, R.mipmap.filter_vivid, R.mipmap.filter_fade,
        R.mipmap.filter_sunset, R.mipmap.filter_forest, R.mipmap.filter_ocean, R.mipmap.filter_rose,
        R.mipmap.filter_night, R.mipmap.filter_invert};

    public static String filterTypeToName(MagicFilterType t) {
        return t == null ? NAMES[0] : NAMES[t.ordinal()];
    }

    public static int filterTypeToThumb(MagicFilterType t) {
        return t != null && t.ordinal() < THUMBS.length ? THUMBS[t.ordinal()] : R.mipmap.filter_none;
    }
}
