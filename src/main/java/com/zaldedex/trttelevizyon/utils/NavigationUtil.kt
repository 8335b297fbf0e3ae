/*
 * Builds an explicit Intent for a target class, adds extras and starts the activity. Some helpers
 * also pass a transition bundle, ask for a result or clear the task. It holds no state and creates
 * a fresh Intent on each call. The goActivityWExtra overloads differ only in their parameter
 * lists, so the argument types chosen at compile time decide which one runs. Some overloads add
 * fixed keys such as "deepLink", "mandatorySignUp" or "listOperation" next to the caller's keys.
 */
package com.zaldedex.trttelevizyon.utils

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ActivityCompat
import com.google.gson.Gson
import com.zaldedex.trttelevizyon.network.models.homepage.Content
import java.io.Serializable

object NavigationUtil {

    fun goActivityAndClearTop(activity: Activity, cls: Class<*>) {
        val intent = Intent(activity, cls)
        // NEW_TASK with CLEAR_TASK empties the current task before the target starts, leaving it
        // as the task's only activity.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
        // Finishes the calling activity as well, so it does not stay behind once the task is
        // cleared.
        activity.finish()
    }

    fun goActivity(context: Context, cls: Class<*>) {
        val intent = Intent(context, cls)
        context.startActivity(intent)
    }

    /**
     * The target reads the value back with getStringExtra(key).
     */
    fun goActivityWExtra(context: Context, cls: Class<*>, key: String, value: String) {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        context.startActivity(intent)
    }

    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String
    ) {
        // Prints a trace line to standard output each time this overload runs.
        println("34 goActivityWExtra calisti")
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        context.startActivity(intent)
    }
    fun goActivityWExtraDL(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String,
        deepLink: String
    ) {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        // The fixed "deepLink" key is written last, so it wins if key or key1 is also "deepLink".
        intent.putExtra("deepLink", deepLink)
        context.startActivity(intent)
    }
    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String,
        deepLink: String
    ) {
        val intent = Intent(context, cls)
        // Here "deepLink" is written first, so a caller key equal to "deepLink" overwrites it; for
        // example, key = "deepLink" with value "a" leaves "a" in the extra.
        intent.putExtra("deepLink",deepLink)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        context.startActivity(intent)
    }

    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String,
        key2: String,
        value2: Int?,
        key3: String,
        value3: String?
    ) {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        // The cast selects putExtra(String, Serializable), because Int? has no overload of its
        // own. A null is stored as a null extra, and a number is stored boxed.
        intent.putExtra(key2, value2 as Serializable?)
        intent.putExtra(key3, value3)
        context.startActivity(intent)
    }

    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String,
        key2: String,
        value2: Int?,
        key3: String,
        value3: String?,
        key4: String,
        value4: List<Content>
    ) {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2 as Serializable?)
        intent.putExtra(key3, value3)
        // The list is sent as a Gson JSON string, for example "[]" for an empty list, so the
        // receiver has to parse it back into Content objects.
        intent.putExtra(key4, Gson().toJson(value4))
        context.startActivity(intent)
    }

    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String,
        key2: String,
        value2: Int,
        mandatorySignUp: Boolean
    ) {
        val intent = Intent(context, cls)
        // "mandatorySignUp" is put first, so a caller key with the same name would replace it.
        intent.putExtra("mandatorySignUp", mandatorySignUp)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        // A non-null Int uses the plain int overload, so the target can read it with getIntExtra.
        intent.putExtra(key2, value2)
        context.startActivity(intent)
    }

    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String,
        mandatorySignUp: Boolean
    ) {
        val intent = Intent(context, cls)
        intent.putExtra("mandatorySignUp", mandatorySignUp)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        context.startActivity(intent)
    }

    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String,
        mandatorySignUp: Boolean,
        listOperation: Boolean
    ) {
        val intent = Intent(context, cls)
        intent.putExtra("mandatorySignUp", mandatorySignUp)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        // "listOperation" is written after the caller's keys, so it overrides a caller key of the
        // same name.
        intent.putExtra("listOperation", listOperation)
        context.startActivity(intent)
    }

    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String,
        key2: String,
        value2: Int
    ) {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2)
        context.startActivity(intent)
    }

    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String,
        key2: String,
        value2: String
    ) {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        intent.putExtra(key2, value2)
        context.startActivity(intent)
    }


    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        channelPath: String
    ) {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        // The channel path is stored under the fixed "deepLink" key, next to the single caller
        // pair.
        intent.putExtra("deepLink", channelPath)
        context.startActivity(intent)
    }

    fun goActivityWExtra(
        context: Context,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: Int
    ) {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        context.startActivity(intent)
    }

    fun goActivityWExtraWTransition(
        context: Context,
        cls: Class<*>,
        options: ActivityOptions,
        key: String,
        value: String
    ) {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        // The options bundle carries the transition, for example a shared-element animation, into
        // the start of the activity.
        context.startActivity(intent, options.toBundle())
    }

    fun goActivityNonExtra(context: Context, cls: Class<*>) {
        val intent = Intent(context, cls)
        // Behaves like goActivity: an Intent with no extras or flags.
        context.startActivity(intent)
    }

    fun goActivityWExtra(context: Context, cls: Class<*>, key: String, value: Int) {
        val intent = Intent(context, cls)
        intent.putExtra(key, value)
        context.startActivity(intent)
    }

    fun goActivityWExtraForResult(
        activity: Activity,
        cls: Class<*>,
        key: String,
        value: String,
        requestCode: Int
    ) {
        val intent = Intent(activity, cls)
        intent.putExtra(key, value)
        // With null options, the result comes back to this activity's onActivityResult tagged with
        // requestCode.
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
    }

    fun goActivityWExtraForResult(
        activity: Activity,
        cls: Class<*>,
        key: String,
        value: String,
        key1: String,
        value1: String,
        requestCode: Int
    ) {
        val intent = Intent(activity, cls)
        intent.putExtra(key, value)
        intent.putExtra(key1, value1)
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
    }

    fun goActivityForResult(activity: Activity, cls: Class<*>, requestCode: Int) {
        val intent = Intent(activity, cls)
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
    }

    fun openExternalUrl(activity: Activity, url: String) {
        // An implicit ACTION_VIEW intent lets the system choose an app for the URI. Uri.parse does
        // not check the string, and startActivity throws ActivityNotFoundException when no
        // installed app can handle it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(intent)
    }
}
