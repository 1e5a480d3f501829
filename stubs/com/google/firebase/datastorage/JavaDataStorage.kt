package com.google.firebase.datastorage

import androidx.datastore.preferences.core.Preferences

/** Stand-in for Firebase's preferences helper (firebase-common, not served): the stored value, or [defaultValue]. */
fun <T> Preferences.getOrDefault(key: Preferences.Key<T>, defaultValue: T): T = this[key] ?: defaultValue
