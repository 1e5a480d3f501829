// Stands in for MoEngage's PushClickDialogTracker (com.moengage.pushbase.activities, not served by
// the registry): the screen a notification's "remind later" button opens. No push SDK schedules
// the reminder here, so it closes.
package com.moengage.pushbase.activities

import android.app.Activity
import android.os.Bundle

class PushClickDialogTracker : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
