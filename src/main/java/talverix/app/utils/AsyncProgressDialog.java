/*
 * Wraps one ProgressDialog created at construction. show sets the message and displays the dialog,
 * setMessage changes the text of an open dialog, and dismiss acts only while the dialog is
 * showing.
 */
package talverix.app.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner dialog with a message. Each caller keeps its own instance (getInstant makes a new
 * one), bound to the given (Activity) context.
 */
public class AsyncProgressDialog {

    private final ProgressDialog dialog;

    private AsyncProgressDialog(Context context) {
        dialog = new ProgressDialog(context);
    }

    public static AsyncProgressDialog getInstant(Context context) {
        return new AsyncProgressDialog(context);
    }

    public void show(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    /**
     * Safe from any thread: the dialog itself posts the dismissal to its own thread.
     */
    public void dismiss() {
        // The isShowing check makes a second dismiss call do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
