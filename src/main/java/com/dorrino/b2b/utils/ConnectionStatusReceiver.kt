package com.dorrino.b2b.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorrino.b2b.MyApplication
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Receives the system's connectivity changes and tells every registered [ConnectivityListener]
 * whether the device is now online; [isConnected] answers the same question at any time.
 */
class ConnectionStatusReceiver : BroadcastReceiver() {

    interface ConnectivityListener {
        fun networkConnected()
        fun networkDisconnected()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val connected = Utils.checkConnectivity(context)
        for (listener in listeners) {
            if (connected) listener.networkConnected() else listener.networkDisconnected()
        }
    }

    companion object {
        /** The listeners told about each change (the application registers them). */
        @JvmField
        val listeners: MutableSet<ConnectivityListener> = CopyOnWriteArraySet()

        /** Whether the device has a connected network now. */
        @JvmStatic
        fun isConnected(): Boolean = Utils.checkConnectivity(MyApplication.getAppContext())
    }
}
