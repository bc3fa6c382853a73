/*
 * Wraps AlertDialog.Builder so a caller configures the dialog in a lambda and gets it shown, with
 * an overload for Java callers.
 */
@file:JvmName("Dialogs")

package com.alvinix.mdm

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Builds and shows a dialog; null when the activity is already finishing. */
fun Context.showAlertDialog(cancelable: Boolean = true, setup: AlertDialog.Builder.() -> Unit): AlertDialog? {
    // The show is skipped on a finishing activity, where adding the window can fail.
    if (this is Activity && isFinishing) return null
    return AlertDialog.Builder(this).setCancelable(cancelable).apply(setup).show()
}

@JvmName("showAlertDialogFor")
fun showAlertDialog(context: Context, cancelable: Boolean = true, setup: AlertDialog.Builder.() -> Unit): AlertDialog? =
    context.showAlertDialog(cancelable, setup)
