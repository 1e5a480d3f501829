package app.serialization.cache

import java.lang.ref.SoftReference

/** The softly held cache entry of one class; the reference is emptied when memory runs low. */
class SoftLazyHolder {
    @JvmField
    @Volatile
    var reference: SoftReference<Any?> = SoftReference(null)
}
