/*
 * Builds non-cancelable AlertDialogs with the system OK and Cancel buttons, taking their text from
 * string resources. Each dialog has either a message alone or a title and a message. The show
 * variants create the dialog through the matching createConfirmDialog overload and display it at
 * once. The create variants return the dialog unshown for callers that need to hold or show it
 * later.
 */
package kr.selnoria.doodlr.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;

public class DialogFactory {

    /**
     * This passes null as the negative listener, so Cancel only dismisses the dialog.
     */
    public static void showConfirmDialog(Context context, @StringRes int strResId, final DialogInterface.OnClickListener positiveListener) {
        AppCompatDialog dialog = createConfirmDialog(context, strResId, positiveListener, null);
        dialog.show();
    }

    public static void showConfirmDialog(Context context, @StringRes int strResId, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
        AppCompatDialog dialog = createConfirmDialog(context, strResId, positiveListener, negativeListener);
        dialog.show();
    }

    public static void showConfirmDialog(Context context, @StringRes int titleResId, @StringRes int messageResId, final DialogInterface.OnClickListener positiveListener) {
        AppCompatDialog dialog = createConfirmDialog(context, titleResId, messageResId, positiveListener);
        dialog.show();
    }

    public static AppCompatDialog createConfirmDialog(Context context, @StringRes int titleResId, @StringRes int messageResId, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With setCancelable(false), back presses and outside touches do not close the dialog, so
        // the user must pick a button. Cancel has no listener here and only dismisses.
        builder.setTitle(titleResId)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    /**
     * Either listener may be null; a button with a null listener still dismisses the dialog when
     * tapped.
     */
    public static AppCompatDialog createConfirmDialog(Context context, @StringRes int strResId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(strResId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener);
        return builder.create();
    }
}
