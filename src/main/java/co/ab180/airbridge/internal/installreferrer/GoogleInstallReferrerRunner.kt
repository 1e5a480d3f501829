/*
 * Fetches the Google Play install referrer on the IO dispatcher through a
 * GoogleInstallReferrerClient held in a ServiceClientRunner, copying every field the client
 * reports into a GoogleReferrerResult. Failures and a missing referrer both come back as null, and
 * close resets the holder.
 */
package co.ab180.airbridge.internal.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.service.google.referrer.GoogleInstallReferrerClient
import co.ab180.airbridge.internal.scrapper.model.GoogleReferrerResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GoogleInstallReferrerRunner(context: Context) :
    InstallReferrerRunner<GoogleReferrerResult> {

    private val clientHolder = ServiceClientRunner {
        GoogleInstallReferrerClient(context)
    }

    override suspend fun request(): GoogleReferrerResult? {
        // Switching to Dispatchers.IO keeps the client call off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                clientHolder.request()?.run {
                    // Only the referrer is required; the timestamps, instant flag and version pass
                    // through as reported.
                    referrer?.let {
                        GoogleReferrerResult(
                            referrer = it,
                            referrerClickTime = referrerClickTime,
                            installBeginTime = installBeginTime,
                            referrerClickTimeServer = referrerClickTimeServer,
                            installBeginTimeServer = installBeginTimeServer,
                            googlePlayInstant = googlePlayInstant,
                            installVersion = installVersion
                        )
                    }
                }
            } catch (_: Exception) {
                null
            }
        }
    }

    override fun close() {
        clientHolder.reset()
    }

}
