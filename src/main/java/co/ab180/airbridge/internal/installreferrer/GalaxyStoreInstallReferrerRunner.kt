/*
 * Fetches the Galaxy Store install referrer on the IO dispatcher through a GalaxyStoreClient kept
 * in a ServiceClientRunner. It copies the referrer with its click and install-begin times into a
 * GalaxyStoreReferrerResult.
 */
package co.ab180.airbridge.internal.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.service.galaxystore.referrer.GalaxyStoreClient
import co.ab180.airbridge.internal.scrapper.model.GalaxyStoreReferrerResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GalaxyStoreInstallReferrerRunner(context: Context) :
    InstallReferrerRunner<GalaxyStoreReferrerResult> {

    private val clientHolder = ServiceClientRunner {
        GalaxyStoreClient(context)
    }

    override suspend fun request(): GalaxyStoreReferrerResult? {
        return withContext(Dispatchers.IO) {
            try {
                clientHolder.request()?.run {
                    // A null referrer discards the whole answer, timestamps included.
                    referrer?.let {
                        GalaxyStoreReferrerResult(
                            referrer = it,
                            referrerClickTime = referrerClickTime,
                            installBeginTime = installBeginTime
                        )
                    }
                }
            } catch (_: Exception) {
                // Any Exception from the client becomes a null result instead of reaching the
                // caller.
                null
            }
        }
    }

    override fun close() {
        clientHolder.reset()
    }
}
