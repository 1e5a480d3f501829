/*
 * Contract for delivering a result Bundle with its request key, and for index changes.
 */
package app.bundle.callbacks

import android.os.Bundle

interface ResultCallback {
    fun onResultReceived(result: Bundle, fromRequestKey: String)
    fun onIndexChanged(index: Int)
}
