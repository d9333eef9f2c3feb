/*
 * Robolectric test of the launcher, plus helpers that PdfTest imports statically. launch builds a
 * fully set-up MainActivity. installViewer registers a fake activity for ACTION_VIEW of
 * application/pdf. tap clicks a row and reads back the intent the tap started. Changing a helper's
 * signature or AUTHORITY affects both test classes.
 */
package com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String AUTHORITY = "com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds";

    /** Installs a PDF viewer on the phone. */
    static ComponentName installViewer(MainActivity activity) throws Exception {
        ComponentName viewer = new ComponentName("pdf.viewer", "pdf.viewer.ViewActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit startActivity intents carry CATEGORY_DEFAULT, so a filter without it would
        // never match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        return viewer;
    }

    /** Taps the launcher's row and returns the intent that the tap started, or null. */
    static Intent tap(MainActivity activity, int row) {
        ListView list = activity.getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        // getNextStartedActivity removes what it returns, so this yields only what this tap
        // started, or null if nothing was recorded.
        return shadowOf(activity).getNextStartedActivity();
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aTapOpensThatRowsPdfInTheViewer() throws Exception {
        MainActivity activity = launch();
        ComponentName viewer = installViewer(activity);
        for (int row : new int[] {0, 4}) {
            // Assumes the row text is the asset name itself, e.g. row 4 shows Pdf21614.pdf.
            String name = "Pdf2161" + row + ".pdf";
            assertEquals(name, activity.getListView().getItemAtPosition(row));
            Intent started = tap(activity, row);
            assertEquals(Uri.parse("content://" + AUTHORITY + "/" + name), started.getData());
            // Resolving through the package manager shows the intent's action, category and PDF
            // type all match the filter installed above.
            assertEquals(viewer, started.resolveActivity(activity.getPackageManager()));
        }
    }
}
