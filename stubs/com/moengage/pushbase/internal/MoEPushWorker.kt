// Stands in for MoEngage's MoEPushWorker (com.moengage.pushbase.internal, not served by the
// registry): the service a dismissed notification calls. No push SDK tracks the dismissal here, so
// it stops at once.
package com.moengage.pushbase.internal

import android.app.Service
import android.content.Intent
import android.os.IBinder

class MoEPushWorker : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
