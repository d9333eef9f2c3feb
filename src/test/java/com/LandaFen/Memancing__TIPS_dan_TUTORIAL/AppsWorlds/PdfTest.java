/*
 * Tests what tapping each of the eight rows does in three set-ups. With a PDF viewer installed,
 * the viewer gets a fresh copy of the file. With no viewer and unchecked starts, an Adobe Reader
 * intent is recorded. With activity checking on, the Adobe Reader dialog appears instead. Further
 * tests drive the dialog's buttons across manufacturers and call the Pdf classes directly with
 * empty or missing asset names and null arguments. Every test uses the launch, installViewer and
 * tap helpers from MainActivityTest and reads attempts logged under the tag PDF.
 */
package com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds;

import static com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds.MainActivityTest.AUTHORITY;
import static com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds.MainActivityTest.installViewer;
import static com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds.MainActivityTest.launch;
import static com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds.MainActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdfTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = launch();
    }

    private static Uri uri(int row) {
        return Uri.parse("content://" + AUTHORITY + "/Pdf2161" + row + ".pdf");
    }

    private List<String> recorded() {
        List<String> messages = new ArrayList<>();
        // Only messages under tag PDF count, kept in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PDF"))
            messages.add(item.msg);
        return messages;
    }

    /** Phone where startActivity fails for what no installed app takes; Adobe Reader isn't installed. */
    private void noAdobe() {
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent that no registered activity resolves, instead of recording it.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    private void installApp(String name, String scheme) {
        ComponentName app = new ComponentName(name, name + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Matches any ACTION_VIEW intent whose URI has this scheme, so the app can play a browser
        // or a store.
        filter.addDataScheme(scheme);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Running the main looper's pending work lets the button's listener and the dismissal
        // finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theViewerGetsAFreshCopyWithTheReadGrant() throws Exception {
        installViewer(activity);
        for (int row = 0; row < 8; row++) {
            String name = "Pdf2161" + row + ".pdf";
            // A stale file under the asset's name; the byte comparison below shows the tap rewrote
            // it from the asset rather than reusing it.
            Files.write(new File(activity.getFilesDir(), name).toPath(), "stale".getBytes());
            Intent started = tap(activity, row);
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("application/pdf", started.getType());
            // Compares the whole flag word, so any flag besides the read grant fails the test.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, started.getFlags());
            assertEquals(uri(row), started.getData());
            try (InputStream viewed = activity.getContentResolver().openInputStream(started.getData());
                 InputStream asset = activity.getAssets().open(name)) {
                assertArrayEquals(asset.readAllBytes(), viewed.readAllBytes());
            }
        }
        // When a viewer resolves, no attempt is logged.
        assertTrue(recorded().isEmpty());
    }

    @Test
    public void withNoViewerAdobeIsAskedForAndTheAttemptRecorded() {
        for (int row = 0; row < 8; row++) {
            // Activity checking is off here, so the start of an uninstalled app is recorded, not
            // thrown, and the tap yields the Adobe-targeted intent.
            Intent started = tap(activity, row);
            assertEquals("com.adobe.reader", started.getPackage());
            assertEquals(uri(row), started.getData());
            // One log line per tap, in order: entry k holds row k's URI.
            assertEquals(uri(row).toString(), recorded().get(row));
        }
    }

    @Test
    public void withoutAdobeTheDialogShowsAndTheAttemptIsRecorded() {
        noAdobe();
        for (int row = 0; row < 8; row++) {
            // Null because the failed start records nothing; the dialog shown instead is fetched
            // below.
            assertNull(tap(activity, row));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Adobe Reader", shadowOf(dialog).getTitle().toString());
            assertEquals(uri(row).toString(), recorded().get(row));
            // Dismissed so only one dialog is showing when the next row is tapped.
            dialog.dismiss();
        }
    }

    @Test
    public void yesOpensTheStoreOfTheDeviceOrItsWebAddress() {
        noAdobe();
        installApp("web.browser", "https");
        // Each case holds the manufacturer, the scheme of a store app to install (null for none)
        // and the link Yes must open; in the first case only https resolves, so the Play web
        // address is used.
        String[][] cases = {
                {"Google", null, "https://play.google.com/store/apps/details?id=com.adobe.reader"},
                {"Google", "market", "market://details?id=com.adobe.reader"},
                {"Amazon", "amzn", "amzn://apps/android?p=com.adobe.reader"},
                {"samsung", "samsungapps", "samsungapps://ProductDetail/com.adobe.reader"}};
        for (int i = 0; i < cases.length; i++) {
            ShadowBuild.setManufacturer(cases[i][0]);
            // Installed stores pile up, so by the Amazon case market also resolves, and getting
            // the amzn link shows the choice follows the manufacturer, not just what is installed.
            if (cases[i][1] != null)
                installApp(cases[i][1] + ".store", cases[i][1]);
            // Rows 2*i+1 (1, 3, 5, 7) spread the cases over four Pdf classes; i=2 taps row 5.
            tap(activity, 2 * i + 1);
            click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
            // The failed Adobe start was not recorded, so the next started intent is the one Yes
            // opened.
            assertEquals(Uri.parse(cases[i][2]), shadowOf(activity).getNextStartedActivity().getData());
        }
    }

    @Test
    public void noCancelsTheDialog() {
        noAdobe();
        for (int row : new int[] {0, 4}) {
            tap(activity, row);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            boolean[] cancelled = {false};
            // Set after the dialog is shown, to show that No cancels it rather than only
            // dismissing it.
            dialog.setOnCancelListener(d -> cancelled[0] = true);
            click(dialog, AlertDialog.BUTTON_NEGATIVE);
            assertTrue(cancelled[0]);
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /** A context whose string resources all read as the given asset name. */
    private Context namingAsset(String name) {
        Resources base = activity.getResources();
        Resources naming = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return name;
            }
        };
        Context application = new ContextWrapper(activity.getApplicationContext()) {
            @Override
            public Resources getResources() {
                return naming;
            }
        };
        // Only getApplicationContext is replaced, so startActivity and getFilesDir still reach the
        // activity, and any start lands in shadowOf(activity).
        return new ContextWrapper(activity) {
            @Override
            public Context getApplicationContext() {
                return application;
            }
        };
    }

    @Test
    public void anEmptyOrMissingAssetOrANullContextOrUriOpensNothing() throws Exception {
        installViewer(activity);
        // Neither an empty name nor an unknown asset name may start anything.
        for (String name : new String[] {"", "missing.pdf"}) {
            new Pdf21610().runIntent(namingAsset(name));
            new Pdf21614().runIntent(namingAsset(name));
            assertNull(shadowOf(activity).getNextStartedActivity());
            // the folder is made only once the name is known
            assertEquals(!name.isEmpty(), new File(activity.getFilesDir(), "Pdf21614").exists());
        }
        // A missing asset leaves no file of that name in the files folder.
        assertFalse(new File(activity.getFilesDir(), "missing.pdf").exists());

        Pdf21610 first = new Pdf21610();
        Pdf21614 second = new Pdf21614();
        // Each call gets one null Context or Uri and must return false or start nothing, and the
        // check after them shows none of them logs.
        assertFalse(first.isPDFReaderInstalled(null, uri(0)));
        assertFalse(second.isPDFReaderInstalled(null, uri(4)));
        first.openUsingGenericViewer(null, uri(0));
        first.openUsingAdobe(activity, null);
        second.openUsingGenericViewer(activity, null);
        second.openUsingAdobe(null, uri(4));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(recorded().isEmpty());
    }
}
