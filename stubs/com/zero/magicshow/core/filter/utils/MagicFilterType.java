// Stand-in for magicshow's filter types (library not served): named colour filters and image-adjust types.
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE, WARM, COOL, SEPIA, GRAYSCALE, VIVID, FADE, SUNSET, FOREST, OCEAN, ROSE, NIGHT, INVERT,
    IMAGE_ADJUST, BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION, SHARPEN
}
