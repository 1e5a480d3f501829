/*
 * Requests the Meta install referrer for the configured app id on the IO dispatcher and maps it
 * into MetaInstallReferrerResult. A missing app id yields null, while a failed fetch yields a
 * result holding only the error message, so callers can tell a skipped request from a failed one.
 */
package co.ab180.airbridge.internal.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.referrer.meta.provider.MetaReferrerClient
import co.ab180.airbridge.internal.scrapper.model.MetaInstallReferrerResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Meta install referrer runner.
 */
internal class MetaInstallReferrerRunner(
    private val context: Context,
    private val facebookAppId: String?,
) : InstallReferrerRunner<MetaInstallReferrerResult> {
    override suspend fun request(): MetaInstallReferrerResult? {
        return withContext(Dispatchers.IO) {
            val appId = facebookAppId ?: return@withContext null

            try {
                val result = MetaReferrerClient(context, appId).fetch()

                MetaInstallReferrerResult(
                    referrer = result.installReferrer,
                    clickTimestamp = result.referrerClickTime,
                    installBeginTimestamp = result.installBeginTime,
                )
            } catch (exception: Exception) {
                // Only the exception message is carried over, and it may itself be null.
                MetaInstallReferrerResult(
                    errorMessage = exception.message,
                )
            }
        }
    }

    /**
     * Each request builds its own MetaReferrerClient and never stores it, so there is nothing to
     * close.
     */
    override fun close() {
        // Nothing to release
    }
}
