// Stand-in for magicshow's photo capture callback (library not served).
package com.zero.magicshow.common.callback;

import android.graphics.Bitmap;

public interface TakePhotoListener {
    void onTakePhoto(Bitmap bitmap);
}
