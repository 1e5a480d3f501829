// Stand-in for MoEngage's SDK debugger screen (com.moengage.sdk.debugger.MoEDebuggerActivity,
// not served): the activity its debugger helpers run on.
package com.moengage.sdk.debugger

import androidx.appcompat.app.AppCompatActivity

open class MoEDebuggerActivity : AppCompatActivity()
