/*
 * Picks and opens app-store links. Two checks compare Build.MANUFACTURER with a vendor name,
 * ignoring case. One method builds a Samsung store link for a package. The three-argument a tries
 * the store link first and falls back to the web address.
 */
package com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * The app-store links: which store the device has, and opening a store link.
 */
public class ba {

    /** True on an Amazon device. */
    public static boolean a() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** True on a Samsung device. */
    public static boolean b() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The Samsung Apps link to the given package. */
    public static String a(String packageName) {
        return "samsungapps://ProductDetail/" + packageName;
    }

    /** Opens the store link, or the web address when no app takes the link. */
    public static void a(Context context, String link, String web) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught, so if no app takes the web address either,
            // this second call's exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        }
    }
}
