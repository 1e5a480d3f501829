// Stand-in for one of Play measurement's flag groups (not served): each getter reads its flag
// from an in-memory store; a flag nobody set reads as null.
package com.google.android.gms.internal.measurement

import java.util.concurrent.ConcurrentHashMap

object zzpc {
    private val flags = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun set(name: String, value: Any) {
        flags[name] = value
    }

    @JvmStatic
    fun zzS(): Any? = flags["zzS"]

    @JvmStatic
    fun zzad(): Any? = flags["zzad"]

    @JvmStatic
    fun zzU(): Any? = flags["zzU"]

    @JvmStatic
    fun zzV(): Any? = flags["zzV"]

    @JvmStatic
    fun zzk(): Any? = flags["zzk"]

    /** A number flag; one nobody set reads as 0. */
    @JvmStatic
    fun zzan(): Long = (flags["zzan"] as? Number)?.toLong() ?: 0L
}
