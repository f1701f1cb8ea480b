// Stand-in for magicshow's countdown label (library not served): counts down once a second, then notifies.
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {
    private CountdownListener listener;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                setText(String.valueOf(remaining));
                postDelayed(this, 1000);
            } else {
                setText("");
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecond(String s) {
        setText(s);
    }

    public void start(int seconds) {
        removeCallbacks(tick);
        remaining = seconds;
        setText(String.valueOf(seconds));
        postDelayed(tick, 1000);
    }

    public void setListener(CountdownListener l) {
        listener = l;
    }

    public interface CountdownListener {
        void onFinish();
    }
}
