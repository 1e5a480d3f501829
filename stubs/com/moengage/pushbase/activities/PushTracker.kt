// Stands in for MoEngage's PushTracker (com.moengage.pushbase.activities, not served by the
// registry): the screen a notification tap opens. No push SDK tracks the tap here, so it closes.
package com.moengage.pushbase.activities

import android.app.Activity
import android.os.Bundle

class PushTracker : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
