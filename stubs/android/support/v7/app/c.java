/*
 * Stand-in for AppCompat's AlertDialog and its Builder, as this app's build renamed them (c, c.a_2): not the
 * library's code. The builder hands each call on to the framework's android.app.AlertDialog.Builder.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {

    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** The title. */
        public a_2 a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Takes nothing and returns this builder. */
        public a_2 a() {
            return this;
        }

        /** Whether Back cancels the dialog. */
        public a_2 a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** The positive button. */
        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /** The negative button. */
        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog c() {
            // Returns the framework android.app.AlertDialog, whereas AppCompat's builder creates
            // its own AlertDialog class.
            return builder.create();
        }
    }
}
