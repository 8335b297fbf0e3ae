/*
 * Tests how offline content is stored and read back, how offline errors are mapped, and how the
 * download service starts. Content is serialized to JSON text, while raw Parcel bytes still
 * deserialize through a separate path chosen by the data's form. Both paths must restore
 * parcelable callbacks, so the nested Callback class acts as both resource-identifier and DRM
 * prepare-message callback. AppDownloadService stands in for an app's subclass so Robolectric can
 * start the service in the foreground and record the notification it posts.
 */
package com.bitmovin.player.offline

import android.app.Notification
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.drm.PrepareMessageCallback
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.OfflineEvent
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.LabelingConfig
import com.bitmovin.player.api.offline.OfflineErrorEvent
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.DownloadServiceController
import com.bitmovin.player.offlinedata.serialize
import com.bitmovin.player.offlinedrm.mapOfflineError
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloaderFactory
import com.google.android.exoplayer2.scheduler.Scheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric supplies the Android Parcel, Context and Service machinery these tests rely on.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineContentTest {
    @Test
    fun contentRoundTripsThroughSurrogateJsonWithItsParceledCallbacks() {
        // A data class, so the assertions below compare restored callbacks by name rather than by
        // identity.
        val callback = Callback("resources")
        val config = SourceConfig("https://cdn.example/a.mpd", SourceType.Dash, title = "Episode 1")
        // Nests a second parcelable callback inside the DRM config, so the round trip must restore
        // callbacks at two depths.
        config.drmConfig = WidevineConfig("https://license.example").apply { prepareMessageCallback = Callback("message") }
        val stored = OfflineContent.create("id1", "/root", config, callback).serialize()

        // Shows serialize emits JSON text, which is the form deserialize tries first.
        assertTrue(String(stored).startsWith("{"))
        val read = stored.deserialize()
        assertEquals("id1", read.contentID)
        assertEquals("/root", read.rootFolder)
        assertEquals("https://cdn.example/a.mpd", read.sourceConfig.url)
        assertEquals("Episode 1", read.sourceConfig.title)
        // The callback is rebuilt through its CREATOR, so a new object with an equal name counts
        // as restored.
        assertEquals(callback, read.resourceIdentifierCallback)
        val drm = read.sourceConfig.drmConfig as WidevineConfig
        assertEquals("https://license.example", drm.licenseUrl)
        assertEquals(Callback("message"), drm.prepareMessageCallback)
        // Only the prepare-message callback was set, so the license callback must come back null
        // rather than as a default.
        assertNull(drm.prepareLicenseCallback)
    }

    @Test
    fun legacyParcelIsReadWhenTheDataIsNoJson() {
        // Builds a byte stream in Parcel layout field by field; the reader consumes it in exactly
        // this order, so a change in any write shifts every later read.
        val parcel = Parcel.obtain()
        parcel.writeString(SourceConfig::class.java.name)
        parcel.writeString("https://cdn.example/b.m3u8")
        parcel.writeString(SourceType::class.java.name)
        parcel.writeString("Hls")
        // Writes the title, description and one null string in a row; the null must still take up
        // its slot in the sequence.
        listOf("Title", "Description", null).forEach(parcel::writeString)
        parcel.writeInt(1) // poster persistent
        parcel.writeInt(0) // no subtitle tracks
        parcel.writeParcelable(null, 0) // thumbnail track
        parcel.writeParcelable(null, 0) // DRM config
        parcel.writeString(LabelingConfig::class.java.name)
        parcel.writeString(VrConfig::class.java.name)
        parcel.writeParcelable(VrContentType.Single, 0)
        // Read between the VR content type and the seven doubles; the assertions below do not
        // check it.
        parcel.writeInt(0)
        // Per the assertion further down, the sixth double, -80.0, is read as the viewing window's
        // minPitch.
        doubleArrayOf(1.0, 0.5, 2.0, 80.0, 180.0, -80.0, 0.0).forEach(parcel::writeDouble)
        parcel.writeStringList(listOf("avc"))
        parcel.writeStringList(emptyList())
        parcel.writeString(SourceOptions::class.java.name)
        // The 1 before 30.0 and the 1 before "Start" come before the values that the test expects
        // to rebuild SourceOptions(30.0, Start).
        parcel.writeInt(1)
        parcel.writeDouble(30.0)
        parcel.writeInt(1)
        parcel.writeString("Start")
        parcel.writeInt(1) // metadata
        // A count of one, matching the single "k" to "v" entry asserted below.
        parcel.writeInt(1)
        parcel.writeString("k")
        parcel.writeString("v")
        parcel.writeString("id2")
        parcel.writeString("/root")
        // Content id, root folder and callback follow the source config, in the same order the
        // content fields are read.
        parcel.writeParcelable(Callback("legacy"), 0)
        // The marshalled bytes do not form JSON text, so deserialize must fall back to reading
        // them as a Parcel.
        val bytes = parcel.marshall()
        parcel.recycle()

        val read = bytes.deserialize()
        assertEquals("id2", read.contentID)
        assertEquals("/root", read.rootFolder)
        assertEquals(Callback("legacy"), read.resourceIdentifierCallback)
        with(read.sourceConfig) {
            assertEquals(SourceType.Hls, type)
            assertEquals("Description", description)
            assertTrue(isPosterPersistent)
            assertEquals(VrContentType.Single, vrConfig.vrContentType)
            assertEquals(-80.0, vrConfig.viewingWindow.minPitch, 0.0)
            assertEquals(listOf("avc"), videoCodecPriority)
            assertEquals(SourceOptions(30.0, TimelineReferencePoint.Start), options)
            assertEquals(mapOf("k" to "v"), metadata)
        }
    }

    @Test
    fun offlineDrmErrorsBecomeSourceErrorsAndOthersStayOffline() {
        val data = Any()
        // A DRM offline error becomes a SourceEvent.Error with the matching code and the same
        // message and data object.
        val general = mapOfflineError(OfflineEvent.Error(OfflineErrorCode.DrmGeneral, "g", data))
        assertEquals(SourceEvent.Error(SourceErrorCode.DrmGeneral, "g", data), general)
        // Without a data argument, only the code mapping is checked.
        val unsupported = mapOfflineError(OfflineEvent.Error(OfflineErrorCode.DrmUnsupported, "u"))
        assertEquals(SourceErrorCode.DrmUnsupported, (unsupported as SourceEvent.Error).code)
        // A non-DRM code stays an offline error, carried over as an OfflineErrorEvent with its
        // code, message and data unchanged.
        val other = mapOfflineError(OfflineEvent.Error(OfflineErrorCode.FileAccessDenied, "f", data))
        assertEquals(OfflineErrorEvent(OfflineErrorCode.FileAccessDenied, "f", data), other)
        val playerError = PlayerEvent.Error(com.bitmovin.player.api.deficiency.PlayerErrorCode.General, "p")
        // An event that is not an offline error passes through as the very same instance.
        assertSame(playerError, mapOfflineError(playerError))
    }

    @Test
    fun downloadServiceStartedInTheForegroundPostsItsNotification() {
        val context = RuntimeEnvironment.getApplication()
        val content = OfflineContent.create("id3", "/root", SourceConfig("https://cdn.example/c.mpd", SourceType.Dash), null)
        // The final true asks for a foreground start; Robolectric records the started intent
        // instead of running the service.
        DownloadServiceController.resumeDownloads(context, AppDownloadService::class.java, content, true)

        val intent = shadowOf(context).nextStartedService
        // Replays the recorded intent through create and onStartCommand, so the service acts on
        // the controller's real command.
        val service = Robolectric.buildService(AppDownloadService::class.java, intent).create().startCommand(0, 1).get()
        // The service must have called startForeground with the id fixed in
        // BitmovinDownloadService.
        assertEquals(BitmovinDownloadService.FOREGROUND_NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
    }

    /** The download service as an app subclasses it. */
    class AppDownloadService : BitmovinDownloadService() {
        /**
         * The factory throws if asked for a downloader, so the test fails loudly rather than doing
         * network work if a download is actually run.
         */
        override fun getDownloadManager() =
            DownloadManager(this, DefaultDownloadIndex(StandaloneDatabaseProvider(this)), DownloaderFactory { error("no downloads") })

        override fun getScheduler(): Scheduler? = null

        /**
         * Uses the channel id the base service registers, so the notification goes to an existing
         * channel.
         */
        override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setSmallIcon(android.R.drawable.stat_sys_download).build()
    }

    /** A parcelable callback, as an app would hand one in. */
    data class Callback(val name: String) : ResourceIdentifierCallback, PrepareMessageCallback {
        /**
         * Returns the input bytes unchanged, or an empty array when given null.
         */
        override fun prepareMessage(data: ByteArray?) = data ?: ByteArray(0)

        override fun describeContents() = 0

        /**
         * Only the name is written; createFromParcel reads that single string back, and its !!
         * throws if it is null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

        companion object {
            // @JvmField makes CREATOR a static field on Callback, which is where Android looks for
            // it when unparcelling.
            @JvmField
            val CREATOR = object : Parcelable.Creator<Callback> {
                override fun createFromParcel(source: Parcel) = Callback(source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Callback>(size)
            }
        }
    }
}
