/*
 * Opens a PDF shipped as an asset whose name is read from a string resource. It does so by copying
 * the asset into internal storage and handing a Uri for the copy to an external activity.
 * runIntent runs the steps in order: name check, folder check, asset copy, Uri from
 * FileProvider.a, then the launch choice. A PDF handler found by isPDFReaderInstalled is started
 * through openUsingGenericViewer with read permission. Without one, or if it fails to start,
 * openUsingAdobe pins one package and, if that is missing, shows a dialog from c.a_2. Nothing is
 * stored in fields, so calls are independent.
 */
package com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.c;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Pdf21616 {

    private boolean createActivityFolder(Context context) {
        File folder = new File(context.getFilesDir() + File.separator + "Pdf21616");
        // Short-circuits on an existing folder; otherwise mkdirs decides, and a false result makes
        // runIntent stop.
        return folder.exists() || folder.mkdirs();
    }

    /**
     * Returns true only once the full asset is copied; any IOException is printed and gives false,
     * so nothing is launched.
     */
    private boolean createProviderFile(Context context, String fileName, File location) {
        // Si el fitxer existeix, eliminar
        if (location.exists()) location.delete();

        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(fileName);
            out = new FileOutputStream(location);

            byte[] buffer = new byte[1024];
            int read;
            // read gives -1 at end of stream and the loop stops; for a 3000-byte asset the writes
            // are 1024, 1024 and 952 bytes.
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
            // Closing still happens in the finally block after this return.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }
        return false;
    }

    /**
     * Accepts null, such as an unopened out, and swallows close errors after printing them, so
     * both streams always get a close attempt.
     */
    private void close(Closeable closeable) {
        try {
            if (closeable == null) return;
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives no feedback when the resource string is empty, the folder check fails or the asset
     * copy fails.
     */
    public void runIntent(Context packageContext) {

        // Obtenir nom del PDF de l'arxiu value/strings
        String namePDF = packageContext.getApplicationContext().getResources().getString(R.string.Pdf21616_pdf);

        // Declaracions de treball necessaries per accedir a un PDF
        if (!"".equals(namePDF)) {
            if (createActivityFolder(packageContext)) {
                File pdfFile = new File(packageContext.getFilesDir(), namePDF);
                if (createProviderFile(packageContext, namePDF, pdfFile)) {
                    Uri pdfPath = FileProvider.a(packageContext, "com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds", pdfFile);

                    // Obrir arxiu PDF
                    if (isPDFReaderInstalled(packageContext, pdfPath)) openUsingGenericViewer(packageContext, pdfPath);
                    else openUsingAdobe(packageContext, pdfPath);
                }
            }
        }
    }

    private Intent getBasePDFIntent(Uri pdfPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdfPath, "application/pdf");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * Differs from getBasePDFIntent only by FLAG_GRANT_READ_URI_PERMISSION, which lets the started
     * viewer read the content Uri.
     */
    private Intent getDataAndTypePDFIntent(Uri pdfPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdfPath, "application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * A null context gives false; otherwise true means the package manager found at least one
     * activity accepting the default category.
     */
    boolean isPDFReaderInstalled(Context context, Uri pdfPath) {
        boolean yesItIs = false;

        if (context != null) {
            Intent intent = getBasePDFIntent(pdfPath);
            List<ResolveInfo> list = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            yesItIs = (list != null && !list.isEmpty());
        }
        return yesItIs;
    }

    /**
     * With a null context or pdfPath nothing happens. Otherwise it launches the pinned-package
     * intent, and when no such activity exists it shows the dialog; a toast follows if that path
     * throws ActivityNotFoundException.
     */
    void openUsingAdobe(final Context context, Uri pdfPath) {

        if (context != null && pdfPath != null) {
            final Intent intent = getBasePDFIntent(pdfPath);
            intent.setPackage("com.adobe.reader");

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    c.a_2 builder = new c.a_2(context);
                    builder.a("Adobe Reader").a().a(true)
                            .a(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {

                                    // Only one branch runs: each passing check calls ba.a and
                                    // returns, and the last call serves when neither check passes.
                                    if (ba.a()) {
                                        ba.a(context, "amzn://apps/android?p=com.adobe.reader",
                                                "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                                        return;
                                    }
                                    if (ba.b()) {
                                        ba.a(context, ba.a("com.adobe.reader"), "http://www.samsungapps.com/topApps/search.as?q=PDF");
                                        return;
                                    }

                                    ba.a(context, "market://details?id=com.adobe.reader",
                                            "https://play.google.com/store/apps/details?id=com.adobe.reader");

                                }
                            })
                            .b(android.R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.c().show();
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
                }
            }
            // Runs whatever the launch outcome, provided both arguments were non-null.
            r.a("PDF", pdfPath.toString());
        }
    }

    /**
     * An ActivityNotFoundException from the granted launch sends the same Uri on to
     * openUsingAdobe.
     */
    void openUsingGenericViewer(Context context, Uri pdfPath) {

        if (context != null && pdfPath != null) {
            final Intent intent = getDataAndTypePDFIntent(pdfPath);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                openUsingAdobe(context, pdfPath);
            }
        }
    }

}
