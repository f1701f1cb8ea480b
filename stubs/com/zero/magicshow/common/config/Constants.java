// Stand-in for magicshow's config constants (library not served): the selectable filter list.
package com.zero.magicshow.common.config;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class Constants {
    public static final MagicFilterType[] FILTER_TYPES = {
        MagicFilterType.NONE, MagicFilterType.WARM, MagicFilterType.COOL, MagicFilterType.SEPIA,
        MagicFilterType.GRAYSCALE, MagicFilterType.VIVID, MagicFilterType.FADE, MagicFilterType.SUNSET,
        MagicFilterType.FOREST, MagicFilterType.OCEAN, MagicFilterType.ROSE, MagicFilterType.NIGHT,
        MagicFilterType.INVERT
    };
}
