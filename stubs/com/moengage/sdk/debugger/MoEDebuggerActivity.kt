// Stand-in for MoEngage's SDK debugger screen (com.moengage.sdk.debugger.MoEDebuggerActivity,
// not served): the activity its debugger helpers run on.
package com.moengage.sdk.debugger

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.debugger.MessageType

open class MoEDebuggerActivity : AppCompatActivity() {

    /** The log level picked on the screen for the debugger session (5, verbose, until one is picked). */
    var p: Int = 5

    /** Shows [message] to the user the way [type] says. */
    fun S(message: String, type: MessageType) {
        when (type) {
            MessageType.TOAST -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }
}
