package app.serialization.cache

import java.util.concurrent.ConcurrentHashMap

/** One [SoftLazyHolder] per class, created on first use. */
class SerializerProvider<T> {
    private val holders = ConcurrentHashMap<Class<*>, SoftLazyHolder>()

    fun get(type: Class<*>): SoftLazyHolder = holders.getOrPut(type) { SoftLazyHolder() }
}
