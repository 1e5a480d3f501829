package com.dorrino.b2b.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorrino.b2b.utils.LogHelper

/**
 * The receiver the manifest registers for the V3 dashboard's activity notifications (not exported).
 * Nothing in the tree sends it a broadcast or shows what it should do, so it logs each action it
 * receives.
 */
class V3ActivityNotificationReceiver : BroadcastReceiver() {
    private val TAG: String = LogHelper.makeLogTag("V3ActivityNotificationReceiver")

    override fun onReceive(context: Context, intent: Intent) {
        LogHelper.d(TAG, "received ${intent.action}")
    }

    companion object {
        /** A new receiver, for registering it in code. */
        @JvmStatic
        fun createDefault(): V3ActivityNotificationReceiver = V3ActivityNotificationReceiver()
    }
}
