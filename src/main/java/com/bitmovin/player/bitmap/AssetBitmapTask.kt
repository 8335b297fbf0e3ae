/*
 * Decodes a bitmap off the main thread: http or https URLs go through a Firebase
 * Performance-instrumented connection, and any other string is opened as an asset path.
 */
package com.bitmovin.player.bitmap

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.webkit.URLUtil
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.URL
import java.net.URLConnection

/**
 * Loads a [Bitmap] from a network URL or, for any other location, from the given assets.
 */
internal abstract class AssetBitmapTask(private val asset: AssetManager) : AsyncTask<String, Void, Bitmap?>() {
    override fun doInBackground(vararg strings: String?): Bitmap? {
        // Only the first argument is read, and a null one gives a null bitmap.
        val url = strings[0] ?: return null
        return try {
            if (URLUtil.isNetworkUrl(url)) {
                BitmapFactory.decodeStream(
                    (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection).inputStream,
                )
            } else {
                BitmapFactory.decodeStream(asset.open(url))
            }
        } catch (e: Exception) {
            // Any failure is logged and becomes a null result instead of propagating.
            e.printStackTrace()
            null
        }
    }
}
