// Stand-in for PhotoView's attacher (library not served): update() resets the zoom.
package com.github.chrisbanes.photoview;

public class PhotoViewAttacher {
    private final PhotoView view;

    PhotoViewAttacher(PhotoView view) {
        this.view = view;
    }

    public void update() {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
