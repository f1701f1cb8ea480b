// Stand-in for pickmedialib's picked media item (library not served): a local file path.
package com.quexin.pickmedialib.entity;

public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
