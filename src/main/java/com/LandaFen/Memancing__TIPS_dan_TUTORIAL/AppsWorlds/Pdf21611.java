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

public class Pdf21611 {
    //  close a given stream and catching any possible "IO" exceptions
    private void close(Closeable closeable) {
        // A null argument is ignored, so the finally block can close streams that were never
        // opened because an earlier step threw.
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            // Close failures are only printed and do not change the result the caller returns.
            e.printStackTrace();
        }
    }

    //  create folder for Pdf21611 activity.
    private boolean createActivityFolder(Context context_) {
        File file = new File(context_.getFilesDir() + File.separator + "Pdf21611");
        // Returns true when the folder already exists, so repeat runs succeed. False makes
        // runIntent stop before anything is copied.
        if (file.exists() || file.mkdirs())
            return true;
        return false;
    }

    //  copy the asset file into the given data file (replacing any old one), returning true if the copy succeeded
    private boolean createProviderFile(Context context_, String assetId_, File dataAssetFile_) {
        boolean dataAssetFileState_ = false;
        // Any earlier copy is removed first, so each run writes the asset afresh.
        if (dataAssetFile_.exists())
            dataAssetFile_.delete();
        InputStream inputStream_ = null;
        OutputStream outputStream_ = null;
        try {
            inputStream_ = context_.getAssets().open(assetId_);
            outputStream_ = new FileOutputStream(dataAssetFile_);
            byte[] byteArray_ = new byte[1024];
            while (true) {
                // read returns -1 at the end of the asset, so a non-positive count ends the loop.
                // For example, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
                int byteCount_ = inputStream_.read(byteArray_);
                if (byteCount_ <= 0)
                    break;
                outputStream_.write(byteArray_, 0, byteCount_);
            }
            // This is set only after the whole loop finishes. An IOException from open, read or
            // write leaves it false.
            dataAssetFileState_ = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether or not the copy failed, the input first.
            this.close(inputStream_);
            this.close(outputStream_);
        }
        return dataAssetFileState_;
    }

    /*  base view intent for a pdf, used to look up installed pdf-viewers and to target the Adobe-Reader
     */
    private Intent getBasePDFIntent(Uri dataUri_) {
        Intent intent_ = new Intent(Intent.ACTION_VIEW);
        intent_.setDataAndType(dataUri_, "application/pdf");
        intent_.addCategory(Intent.CATEGORY_DEFAULT);
        return intent_;
    }

    /*  view intent for a pdf that grants the chosen pdf-viewer read access to the content URI
     */
    private Intent getDataAndTypePDFIntent(Uri dataUri_) {
        Intent intent_ = new Intent(Intent.ACTION_VIEW);
        intent_.setDataAndType(dataUri_, "application/pdf");
        // setFlags replaces any earlier flags with only the read grant, which the receiving viewer
        // needs to open the content URI.
        intent_.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent_.addCategory(Intent.CATEGORY_DEFAULT);
        return intent_;
    }

    //  returning true if at least one pdf-reader is installed
    boolean isPDFReaderInstalled(Context context_, Uri dataUri_) {
        boolean existence_ = false;
        if (context_ != null) {
            Intent intent_ = this.getBasePDFIntent(dataUri_);
            List<ResolveInfo> list_ = context_.getPackageManager().queryIntentActivities(intent_, PackageManager.MATCH_DEFAULT_ONLY);
            // A null or empty query result counts as no viewer, so the method returns false.
            if (list_ != null && !list_.isEmpty()) {
                existence_ = true;
            }
        }
        return existence_;
    }

    //  open the data-asset file using the Adobe-Reader
    void openUsingAdobe(final Context context_, Uri dataUri_) {
        if (context_ != null && dataUri_ != null) {
            Intent intent_ = this.getBasePDFIntent(dataUri_);
            // Limiting the intent to this package makes startActivity throw
            // ActivityNotFoundException when that package is absent, which leads to the dialog
            // below.
            intent_.setPackage("com.adobe.reader");
            try {
                context_.startActivity(intent_);
            } catch (ActivityNotFoundException e) {
                try {
                    c.a_2 builder = new c.a_2(context_);
                    builder.a("Adobe Reader").a().a(true).a(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface_, int which_) {
                            // The first check that holds picks which pair of store strings is
                            // passed. The last branch is the default.
                            if (ba.a()) {
                                ba.a(context_, "amzn://apps/android?p=com.adobe.reader",
                                        "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
                            } else if (ba.b()) {
                                ba.a(context_, ba.a("com.adobe.reader"),
                                        "http://www.samsungapps.com/topApps/search.as?q=PDF");
                            } else {
                                ba.a(context_, "market://details?id=com.adobe.reader",
                                        "https://play.google.com/store/apps/details?id=com.adobe.reader");
                            }
                        }
                    }).b(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface_, int which_) {
                            dialogInterface_.cancel();
                        }
                    });
                    builder.c().show();
                } catch (ActivityNotFoundException e1) {
                    // This is reached only if building or showing the dialog throws
                    // ActivityNotFoundException.
                    Toast.makeText(context_, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
                }
            }
            // This runs after either path whenever context and URI are non-null, even when no
            // viewer was started.
            r.a("PDF", dataUri_.toString());
        }
    }

    //  open the data-asset file using the user chosen app or the default one
    void openUsingGenericViewer(Context context_, Uri dataUri_) {
        if (context_ != null && dataUri_ != null) {
            Intent intent_ = this.getDataAndTypePDFIntent(dataUri_);
            try {
                context_.startActivity(intent_);
            } catch (ActivityNotFoundException e) {
                // If no app accepts the generic intent, the Adobe path is tried next.
                this.openUsingAdobe(context_, dataUri_);
            }
        }
    }

    //  Run the intent
    public void runIntent(Context context_) {
        /*  the asset-file name is taken from a string resource */
        String assetId_ = context_.getApplicationContext().getResources().getString(R.string.Pdf21611_pdf);
        // An empty resource value ends the run with nothing copied or opened.
        if (!assetId_.isEmpty())
        {
            if(this.createActivityFolder(context_))
            {
                // The copy goes directly under the files folder, not inside the folder checked
                // above.
                File dataAssetFile_ = new File(context_.getFilesDir(), assetId_);
                /*  copy the asset into a file of the same name in the context files folder  */
                if (this.createProviderFile(context_, assetId_, dataAssetFile_)) {
                    /*  FileProvider from support.v4 library is used to create a content URI for the file
                     */
                    Uri dataUri_ = FileProvider.a(context_, "com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds", dataAssetFile_);
                    // With at least one matching viewer the generic intent is used; otherwise the
                    // Adobe path is used.
                    if (this.isPDFReaderInstalled(context_, dataUri_)) {
                        this.openUsingGenericViewer(context_, dataUri_);
                    } else {
                        this.openUsingAdobe(context_, dataUri_);
                    }
                }
            }
        }
    }
}
