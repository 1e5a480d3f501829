package com.google.firebase.datastorage

import android.content.Context
import androidx.datastore.preferences.core.Preferences

/** Stand-in for Firebase's preferences helper (firebase-common, not served): the stored value, or [defaultValue]. */
fun <T> Preferences.getOrDefault(key: Preferences.Key<T>, defaultValue: T): T = this[key] ?: defaultValue

/** Stand-in for firebase-common's DataStore holder (not in the served 21.0.0): the store's [name]; its corruption handler logs it. */
class JavaDataStorage(val context: Context, val name: String)
