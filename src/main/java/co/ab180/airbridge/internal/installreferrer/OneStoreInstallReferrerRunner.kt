/*
 * Requests the OneStore install referrer on the IO dispatcher through one OneStoreClient built at
 * construction. The call runs inside use, which closes the client when the call returns or throws,
 * and close() closes it as well. A response lacking the referrer or the install package yields
 * null, as does any exception.
 */
package co.ab180.airbridge.internal.installreferrer

import android.content.Context
import co.ab180.airbridge.internal.referrer.onestore.client.OneStoreClient
import co.ab180.airbridge.internal.scrapper.model.OneStoreInstallReferrer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * OneStore install referrer runner.
 */
internal class OneStoreInstallReferrerRunner(
    context: Context,
) : InstallReferrerRunner<OneStoreInstallReferrer> {
    private val client = OneStoreClient(context)

    override suspend fun request(): OneStoreInstallReferrer? {
        return withContext(Dispatchers.IO) {
            try {
                client.use { it.request() }?.let { response ->
                    val referrer = response.installReferrer ?: return@let null
                    // Both fields are required, and the timestamps are copied as given.
                    val installPackage = response.installPackage ?: return@let null

                    OneStoreInstallReferrer(
                        response = referrer,
                        installPackage = installPackage,
                        clickTimestamp = response.referrerClickTime,
                        installBeginTimestamp = response.installBeginTime,
                    )
                }
            } catch (e: Exception) {
                // Errors from the call or from closing the client in use both end up as null.
                null
            }
        }
    }

    override fun close() {
        client.close()
    }
}
