package co.ab180.airbridge.internal

import android.util.Log

/** The attribution code's log: errors go to logcat under the tag "Airbridge". */
internal object Logger2 {
    fun e(message: String) {
        Log.e("Airbridge", message)
    }
}
