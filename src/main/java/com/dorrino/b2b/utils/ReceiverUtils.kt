@file:JvmName("ReceiverUtils")

package com.dorrino.b2b.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Registers [receiver] for broadcasts that other apps send (Play services' SMS retrieval), which
 * Android 13 and later deliver only to receivers registered as exported.
 */
fun Context.registerReceiverUtil(receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
    ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
