// Stand-in for PhotoView's attacher (library not served): n0() (the name the app calls) resets the zoom.
package com.github.chrisbanes.photoview;

public class PhotoViewAttacher {
    private final PhotoView view;

    PhotoViewAttacher(PhotoView view) {
        this.view = view;
    }

    public void n0() {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
