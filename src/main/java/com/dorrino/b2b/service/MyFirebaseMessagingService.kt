package com.dorrino.b2b.service

import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService

// The app's push message service (registered in the manifest).
class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /** The value stored in a push payload's [bundle] under [key], or null when absent. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getBundleValue(bundle: Bundle, key: String): Any? = bundle.get(key)
    }
}
