// Stand-in for pickmedialib's picker request (library not served): media kind and request code.
package com.quexin.pickmedialib.entity;

public class MediaPickerParameter {
    private int requestCode;

    public MediaPickerParameter() {
    }

    public MediaPickerParameter image() {
        return this;
    }

    public MediaPickerParameter requestCode(int code) {
        requestCode = code;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
