// Stand-in for MoEngage's internal push helper (not served): one shared instance, kept in [a],
// that is handed a push payload to show again.
package com.moengage.pushbase.internal

import android.content.Context
import android.os.Bundle
import android.util.Log

class a_2 {

    /** Takes the push payload to be shown; this stand-in only logs it. */
    fun d(context: Context, payload: Bundle) {
        Log.d("PushBase_PushHelper", "handlePushPayload() : ${payload.keySet()}")
    }

    companion object {
        /** The shared instance, created on first use by the caller. */
        @JvmField
        var a: a_2? = null
    }
}
