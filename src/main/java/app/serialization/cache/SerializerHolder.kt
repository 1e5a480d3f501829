package app.serialization.cache

import kotlinx.serialization.KSerializer

/** A cache entry: the serializer built for a class, or null when it has none. */
class SerializerHolder(@JvmField val serializer: KSerializer<*>?)
