// Stand-in for pickmedialib's picker result (library not served): success flag, request code, picked items.
package com.quexin.pickmedialib.data;

import com.quexin.pickmedialib.entity.MediaModel;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerResult {
    private final boolean success;
    private final int requestCode;
    private final List<MediaModel> resultData;

    public MediaPickerResult(boolean success, int requestCode, List<MediaModel> resultData) {
        this.success = success;
        this.requestCode = requestCode;
        this.resultData = resultData == null ? new ArrayList<MediaModel>() : resultData;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}
