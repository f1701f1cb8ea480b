// Stand-in for Anko's internals (library not served): start an Activity with Pair extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.io.Serializable;
import kotlin.Pair;

public class AnkoInternals {
    public static void internalStartActivity(Context ctx, Class<? extends Activity> cls, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, cls);
        if (params != null) {
            for (Pair<String, ?> p : params) {
                String k = p.getFirst();
                Object v = p.getSecond();
                if (v == null) {
                    intent.putExtra(k, (String) null);
                } else if (v instanceof String) {
                    intent.putExtra(k, (String) v);
                } else if (v instanceof Integer) {
                    intent.putExtra(k, (int) (Integer) v);
                } else if (v instanceof Boolean) {
                    intent.putExtra(k, (boolean) (Boolean) v);
                } else if (v instanceof Long) {
                    intent.putExtra(k, (long) (Long) v);
                } else if (v instanceof Serializable) {
                    intent.putExtra(k, (Serializable) v);
                } else {
                    throw new IllegalArgumentException("Unsupported extra type for " + k + ": " + v.getClass());
                }
            }
        }
        // Unlike Anko, which starts the Intent as built, this stub adds FLAG_ACTIVITY_NEW_TASK
        // when the context is not an Activity.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
