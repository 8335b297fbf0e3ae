/*
 * Lets one call register a serializer both for @Contextual lookup and as a polymorphic subclass.
 * The unchecked casts only widen types that the KClass<in T> bound already relates.
 */
package com.bitmovin.player.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlin.reflect.KClass

/**
 * Registers [serializer] for [kClass] contextually and as a polymorphic subclass of each of the
 * given [supertypes].
 */
internal fun <T : Any> SerializersModuleBuilder.contextual(
    kClass: KClass<T>,
    serializer: KSerializer<T>,
    vararg supertypes: KClass<in T>,
) {
    contextual(kClass, serializer)
    supertypes.forEach {
        @Suppress("UNCHECKED_CAST")
        polymorphic(it as KClass<Any>, kClass as KClass<Any>, serializer as KSerializer<Any>)
    }
}
