// Stand-in for pickmedialib's picker contract (library not served): system content picker, copied into the cache dir.
package com.quexin.pickmedialib.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import com.quexin.pickmedialib.data.MediaPickerResult;
import com.quexin.pickmedialib.entity.MediaModel;
import com.quexin.pickmedialib.entity.MediaPickerParameter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    private int requestCode;
    private Context appContext;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        requestCode = input == null ? 0 : input.getRequestCode();
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && appContext != null) {
            File out = new File(appContext.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(data.getData());
                 OutputStream os = new FileOutputStream(out)) {
                if (in != null) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                    List<MediaModel> list = new ArrayList<>();
                    list.add(new MediaModel(out.getAbsolutePath()));
                    return new MediaPickerResult(true, requestCode, list);
                }
            } catch (Exception ignored) {
                // fall through to a failed result
            }
            out.delete();
        }
        return new MediaPickerResult(false, requestCode, Collections.<MediaModel>emptyList());
    }
}
