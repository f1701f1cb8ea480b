/*
 * Wraps one SharedPreferences file, opened in private mode under the given name. It reads int and
 * boolean values with caller defaults, and writes each value in its own edit with apply(), which
 * returns before the disk write.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.content.SharedPreferences;

/** One named preferences file. */
public class SpUtils {

    private final SharedPreferences sp;

    public SpUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
