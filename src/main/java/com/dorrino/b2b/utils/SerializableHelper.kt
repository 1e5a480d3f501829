/*
 * Reads Serializable values by key from a Bundle or from Intent extras, returning null when the
 * key is absent.
 */
package com.dorrino.b2b.utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import java.io.Serializable

inline fun <reified T: Serializable>Bundle.serializable(key: String):T? {
    // API 33 adds a class-checked overload; on older levels a safe cast returns null when the type
    // does not match.
    return if (Build.VERSION.SDK_INT>=33) getSerializable(key,T::class.java) else getSerializable(key) as? T
}

inline fun<reified T: Serializable> Intent.serializableIntentExtra(key:String): T? {
    return if (Build.VERSION.SDK_INT>=33) getSerializableExtra(key,T::class.java) else getSerializableExtra(key) as? T
}
