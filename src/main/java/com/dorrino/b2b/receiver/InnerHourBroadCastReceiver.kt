package com.dorrino.b2b.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorrino.b2b.utils.LogHelper

/**
 * The app's own broadcast receiver the manifest registers (not exported). Nothing in the tree sends
 * it a broadcast or shows what it should do, so it logs each action it receives.
 */
class InnerHourBroadCastReceiver : BroadcastReceiver() {
    private val TAG: String = LogHelper.makeLogTag("InnerHourBroadCastReceiver")

    override fun onReceive(context: Context, intent: Intent) {
        LogHelper.d(TAG, "received ${intent.action}")
    }

    companion object {
        /** A new receiver, for registering it in code. */
        @JvmStatic
        fun createDefault(): InnerHourBroadCastReceiver = InnerHourBroadCastReceiver()
    }
}
