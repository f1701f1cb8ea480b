package tai.mengzhu.circle;

import android.app.Application;

/**
 * The application; getContext() hands its instance to code that has no Context of its own.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate runs; from then on it holds this process's one Application.
        instance = this;
    }

    public static App getContext() {
        return instance;
    }
}
