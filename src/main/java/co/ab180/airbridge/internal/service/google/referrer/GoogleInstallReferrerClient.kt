/*
 * Turns the library's callback-based connection into one suspending call. request() starts the
 * connection and resumes once: with the details when setup answers OK, or with null on any other
 * response code, a read that throws, or a disconnect. request() never ends the connection itself,
 * so callers must call close() when they are done.
 */
package co.ab180.airbridge.internal.service.google.referrer

import android.content.Context
import co.ab180.airbridge.internal.referrer.service.base.ServiceClient
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reads the Play Store's install referrer through the Play Install Referrer library. A store that
 * is missing, refuses or disconnects answers null.
 */
internal class GoogleInstallReferrerClient(context: Context) :
    ServiceClient<GoogleInstallReferrerClient.Details>() {

    data class Details(
        val referrer: String?,
        val referrerClickTime: Long,
        val installBeginTime: Long,
        val referrerClickTimeServer: Long,
        val installBeginTimeServer: Long,
        val googlePlayInstant: Boolean,
        val installVersion: String?
    )

    private val client = InstallReferrerClient.newBuilder(context.applicationContext).build()

    /**
     * Cancelling the waiting coroutine does not end the connection; only close() does.
     */
    override suspend fun request(): Details? = suspendCancellableCoroutine { continuation ->
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                val details = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        client.installReferrer.let {
                            Details(
                                it.installReferrer,
                                it.referrerClickTimestampSeconds,
                                it.installBeginTimestampSeconds,
                                it.referrerClickTimestampServerSeconds,
                                it.installBeginTimestampServerSeconds,
                                it.googlePlayInstantParam,
                                it.installVersion
                            )
                        }
                    } catch (e: Exception) {
                        // A read that throws after a successful setup is treated the same as a
                        // missing store.
                        null
                    }
                } else {
                    null
                }
                // Resuming only while the continuation is active keeps a later disconnect, or a
                // cancelled caller, from resuming it a second time.
                if (continuation.isActive) continuation.resume(details)
            }

            override fun onInstallReferrerServiceDisconnected() {
                // A disconnect before setup finishes answers null; after the setup callback has
                // resumed, the check makes this a no-op.
                if (continuation.isActive) continuation.resume(null)
            }
        })
    }

    override fun close() {
        client.endConnection()
    }
}
