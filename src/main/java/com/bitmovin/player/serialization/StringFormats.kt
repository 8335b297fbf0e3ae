/*
 * One shared Json setup: every accessor returns the same lazily built instance. serialize and
 * deserialize look up T's serializer in its module, so contextual registrations apply to them.
 */
package com.bitmovin.player.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * The string formats of the player: the JSON that the web UI bridge, cast and offline data use.
 */
object StringFormats {
    val json: Json
        get() = JsonFormatProvider.instance

    inline fun <reified T> serialize(value: T): String =
        json.encodeToString(json.serializersModule.serializer<T>(), value)

    inline fun <reified T> deserialize(string: String): T =
        json.decodeFromString(json.serializersModule.serializer<T>(), string)

    object JsonFormatProvider {
        /**
         * Built by [JsonConfigurator]. Alternative names stay off: the hand-written descriptors
         * have no child serializers, and the lookup of an unknown key (such as the "jvmType"
         * discriminator) would hash them.
         */
        val instance: Json by lazy {
            Json {
                JsonConfigurator(this)
                // This is set after JsonConfigurator runs, so it wins over whatever the
                // configurator chose.
                useAlternativeNames = false
            }
        }

        val format: Json
            get() = instance

        // offlineContentFormat and surrogateFormat return that same instance; there is no separate
        // configuration for them.
        fun offlineContentFormat(): Json = instance

        fun surrogateFormat(): Json = instance
    }
}
