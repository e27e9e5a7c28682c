package com.mivorio.dev712582.app773092;

import android.app.Application;

/**
 * The app's Application, registered in the manifest. Code without a context of its own, such as
 * FileAssetProvider's error messages, reaches the app through getInstance().
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
