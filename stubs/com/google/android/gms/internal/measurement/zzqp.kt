// Stand-in for one of Play measurement's flag groups (not served): each getter reads its flag
// from an in-memory store; a flag nobody set reads as null.
package com.google.android.gms.internal.measurement

import java.util.concurrent.ConcurrentHashMap

object zzqp {
    private val flags = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun set(name: String, value: Any) {
        flags[name] = value
    }

    @JvmStatic
    fun zzg(): Any? = flags["zzg"]

    @JvmStatic
    fun zzd(): Any? = flags["zzd"]
}
