// Stand-in for one of Play measurement's flag groups (not served): each getter reads its flag
// from an in-memory store; a number flag nobody set reads as 0.
package com.google.android.gms.internal.measurement

import java.util.concurrent.ConcurrentHashMap

object zzqm {
    private val flags = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun set(name: String, value: Any) {
        flags[name] = value
    }

    @JvmStatic
    fun zzd(): Long = (flags["zzd"] as? Number)?.toLong() ?: 0L
}
