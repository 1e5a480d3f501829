/*
 * Reacts to any broadcast with a non-null action. When a Firebase user is signed in and the cached
 * user has mini courses, it either schedules a one-off BootReceiverNotificationWorkManager job or,
 * if hasNotificationPermission() is false, resets the stored "login_notif_attempt" counter to 0.
 * Everything runs in one try block.
 */
package com.dorrino.b2b.receiver

import notifications.NotificationPromptState
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.service.BootReceiverNotificationWorkManager
import com.dorrino.b2b.utils.LogHelper

class BootReceiver : BroadcastReceiver() {
    private val TAG: String = LogHelper.makeLogTag("BootReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // The action's value is never checked, so every delivered action takes the same path.
            if (intent.action != null) {
                val currentUser = FirebaseAuth.getInstance().currentUser
                var uid: String? = null
                if (currentUser != null) {
                    uid = currentUser.uid
                }
                if (uid != null && !uid.isBlank()) {
                    // The user comes from the in-memory FirebaseSingleton; if it is null or has no
                    // mini courses, nothing is done.
                    val user = com.dorrino.b2b.persistence.FirebaseSingleton.user
                    val miniCourses = user?.miniCourses
                    if (miniCourses != null && miniCourses.isNotEmpty()) {
                        if (NotificationPromptState().hasNotificationPermission()) {
                            val bootWr = OneTimeWorkRequest.Builder(
                                BootReceiverNotificationWorkManager::class.java
                            ).build() as OneTimeWorkRequest
                            val workManager = WorkManager.getInstance(MyApplication.getInstance())
                            // The fixed name with REPLACE means a repeated broadcast replaces any
                            // pending job, leaving one queued.
                            workManager.enqueueUniqueWork("boot_notification", androidx.work.ExistingWorkPolicy.REPLACE, bootWr)
                        } else {
                            // Reset the login notification attempt counter
                            ApplicationPersistence.getInstance()
                                .setIntValue("login_notif_attempt", 0)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so onReceive always returns normally.
            com.dorrino.b2b.utils.LogHelper.e(TAG, e)
        }
    }
}
