package com.wellatro.newssdk.utils;

import android.content.Context;

/**
 * The application context of the host, handed in once through init before any widget is used.
 */
public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    public static void init(Context context) {
        // Keeping the application context keeps an activity from being held for the process's
        // life.
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
