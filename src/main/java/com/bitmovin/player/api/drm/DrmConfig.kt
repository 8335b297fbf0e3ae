/*
 * Describes a source's DRM and carries it through a Parcel. The base writes licenseUrl and then
 * the header map, and each subclass appends its own fields after calling super. Each CREATOR reads
 * the fields back in that same order, so both sequences must change together. The Builder yields
 * only WidevineConfig, and WidevineConfig's callbacks are not written to the parcel.
 */
package com.bitmovin.player.api.drm

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * DRM settings of a source: the DRM system ([uuid]), the licence URL and the HTTP headers sent
 * with licence requests.
 */
abstract class DrmConfig(
    val uuid: UUID,
    val licenseUrl: String?,
) : Parcelable {
    var httpHeaders: MutableMap<String, String>? = null

    open fun shouldKeepDrmSessionsAlive(): Boolean = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(licenseUrl)
        // The cast only adapts the map type to writeMap's parameter; httpHeaders may be null here.
        @Suppress("UNCHECKED_CAST")
        dest.writeMap(httpHeaders as MutableMap<Any?, Any?>?)
    }

    /**
     * Must run right after licenseUrl is read, since the map follows it in the parcel; it uses the
     * runtime subclass's class loader.
     */
    protected fun readHeaders(source: Parcel) {
        httpHeaders = toHeaders(source.readHashMap(javaClass.classLoader))
    }

    /**
     * Builds a [WidevineConfig] for [WidevineConfig.UUID]; other DRM systems are not built.
     */
    class Builder {
        private var uuid: UUID? = null
        private var licenseUrl: String? = null
        private val httpHeaders = mutableMapOf<String, String>()

        fun uuid(uuid: UUID) = apply { this.uuid = uuid }

        fun licenseUrl(licenseUrl: String?) = apply { this.licenseUrl = licenseUrl }

        fun putHttpHeader(name: String, value: String) = apply { httpHeaders[name] = value }

        /**
         * A UUID other than WidevineConfig.UUID, or no UUID at all, throws
         * IllegalArgumentException. For example, uuid(WidevineConfig.UUID).putHttpHeader("A",
         * "1").build() gives a WidevineConfig with headers {A=1}.
         */
        fun build(): DrmConfig {
            val config = when (uuid) {
                WidevineConfig.UUID -> WidevineConfig(licenseUrl)
                else -> throw IllegalArgumentException("Unsupported DRM system: $uuid")
            }
            // The copy keeps later putHttpHeader calls away from configs already built; with no
            // headers the field stays null rather than empty.
            if (httpHeaders.isNotEmpty()) config.httpHeaders = httpHeaders.toMutableMap()
            return config
        }
    }
}

/**
 * A null map stays null. Keys and values pass through toString, so a null value becomes the text
 * "null".
 */
private fun toHeaders(map: Map<*, *>?) =
    map?.entries?.associate { it.key.toString() to it.value.toString() }?.toMutableMap()

class WidevineConfig(licenseUrl: String?) : DrmConfig(UUID, licenseUrl) {
    var prepareMessageCallback: PrepareMessageCallback? = null

    // The JVM setter is renamed because the default setPrepareLicenseCallback would share the
    // explicit function's signature and clash with it.
    @set:JvmName("assignPrepareLicenseCallback")
    var prepareLicenseCallback: PrepareLicenseCallback? = null

    var isKeepDrmSessionsAlive: Boolean = false

    fun setPrepareLicenseCallback(callback: PrepareLicenseCallback?) {
        prepareLicenseCallback = callback
    }

    override fun shouldKeepDrmSessionsAlive(): Boolean = isKeepDrmSessionsAlive

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(if (isKeepDrmSessionsAlive) 1 else 0)
    }

    companion object {
        @JvmField
        val UUID: UUID = java.util.UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")

        @JvmField
        val CREATOR = object : Parcelable.Creator<WidevineConfig> {
            // Reads in write order: licenseUrl into the constructor, then the headers, then the
            // flag, where any nonzero int counts as true.
            override fun createFromParcel(source: Parcel) =
                WidevineConfig(source.readString()).apply {
                    readHeaders(source)
                    isKeepDrmSessionsAlive = source.readInt() != 0
                }

            override fun newArray(size: Int) = arrayOfNulls<WidevineConfig>(size)
        }
    }
}

class ClearKeyConfig(vararg val entries: ClearKeyConfigEntry) : DrmConfig(UUID, null) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Flattens the entries into key, kid pairs in one list, so (k1, null) and (k2, i2) become
        // [k1, null, k2, i2].
        dest.writeStringList(entries.flatMap { listOf(it.key, it.kid) })
    }

    companion object {
        @JvmField
        val UUID: UUID = java.util.UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e")

        @JvmField
        val CREATOR = object : Parcelable.Creator<ClearKeyConfig> {
            override fun createFromParcel(source: Parcel): ClearKeyConfig {
                // Skips the licenseUrl the base wrote; ClearKeyConfig always passes null for it.
                source.readString()
                val headers = source.readHashMap(ClearKeyConfig::class.java.classLoader)
                // Regroups the list in pairs, key first, so [k1, null, k2, i2] gives back both
                // entries; a null list gives none.
                val entries = source.createStringArrayList().orEmpty().chunked(2)
                    .map { ClearKeyConfigEntry(it[0]!!, it[1]) }.toTypedArray()
                return ClearKeyConfig(*entries).apply {
                    httpHeaders = toHeaders(headers)
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<ClearKeyConfig>(size)
        }
    }
}

data class ClearKeyConfigEntry(val key: String, val kid: String?)

/**
 * Lets the app change the licence request body before it is sent.
 */
fun interface PrepareMessageCallback {
    fun prepareMessage(data: ByteArray?): ByteArray
}

/**
 * Lets the app unwrap the licence response before it is handed to the DRM system.
 */
fun interface PrepareLicenseCallback {
    fun prepareLicense(data: ByteArray?): ByteArray
}
