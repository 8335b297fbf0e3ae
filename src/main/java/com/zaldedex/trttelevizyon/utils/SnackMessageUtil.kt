/*
 * Shows user messages on the activity's android.R.id.content root, which a Snackbar needs as its
 * anchor.
 */
package com.zaldedex.trttelevizyon.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

object SnackMessageUtil {

    /**
     * A message that stays until its retry action is tapped.
     */
    fun showErrorMessage(activity: Activity, msg: String, retry: () -> Unit) {
        // With no timeout the bar stays until the action is tapped; tapping runs retry and
        // dismisses the bar.
        Snackbar.make(activity.findViewById<View>(android.R.id.content), msg, Snackbar.LENGTH_INDEFINITE)
            .setAction("Tekrar Dene") { retry() }
            .show()
    }

    /**
     * A short message: a snackbar over an activity, a toast from any other context.
     */
    fun showMessage(context: Context, msg: String) {
        // A Context that only wraps an activity, such as a ContextThemeWrapper, is not an Activity
        // and gets the Toast.
        if (context is Activity) {
            Snackbar.make(context.findViewById<View>(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
