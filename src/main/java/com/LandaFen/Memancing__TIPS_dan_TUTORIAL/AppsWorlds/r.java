package com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds;

import android.util.Log;

/**
 * Records the app's events in the Android log.
 */
public class r {

    public static void a(String event, String detail) {
        Log.i(event, detail);
    }
}
