package app.serialization.cache

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/** Serializers looked up by class and kept once built. */
interface SerializerCache {
    fun get(kClass: KClass<*>): KSerializer<*>?
}
