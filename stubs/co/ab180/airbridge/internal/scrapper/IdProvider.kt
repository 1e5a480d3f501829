// Stands in for Airbridge's internal IdProvider (co.ab180.airbridge.internal.scrapper, not served
// by the registry): the ReferrerClient SdkBootstrap binds; each fetch asks the store's runner once
// and closes it, and close() closes the runners of fetches still running.
package co.ab180.airbridge.internal.scrapper

import android.content.Context
import co.ab180.airbridge.internal.di.ServiceLocator
import co.ab180.airbridge.internal.installreferrer.GalaxyStoreInstallReferrerRunner
import co.ab180.airbridge.internal.installreferrer.GoogleInstallReferrerRunner
import co.ab180.airbridge.internal.installreferrer.HuaweiInstallReferrerRunner
import co.ab180.airbridge.internal.installreferrer.InstallReferrerRunner
import co.ab180.airbridge.internal.installreferrer.MetaInstallReferrerRunner
import co.ab180.airbridge.internal.scrapper.model.GalaxyStoreReferrerResult
import co.ab180.airbridge.internal.scrapper.model.GoogleReferrerResult
import co.ab180.airbridge.internal.scrapper.model.HuaweiReferrerResult
import co.ab180.airbridge.internal.scrapper.model.MetaInstallReferrerResult
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each fetch builds a runner for one store and records it while its request() runs, then closes it
 * whatever the outcome; close() closes the runners still in flight, ignoring their errors, and
 * forgets them.
 */
internal class IdProvider : ReferrerClient {

    private val contextProvider = ServiceLocator.inject(Context::class.java)
    private val running = CopyOnWriteArrayList<InstallReferrerRunner<*>>()

    private suspend fun <R> fetch(runner: InstallReferrerRunner<R>): R? {
        running.add(runner)
        try {
            return runner.use { it.request() }
        } finally {
            running.remove(runner)
        }
    }

    override suspend fun fetchMetaInstallReferrerDetailsById(facebookAppId: String?): MetaInstallReferrerResult? =
        fetch(MetaInstallReferrerRunner(contextProvider.value, facebookAppId))

    override suspend fun fetchGoogleInstallReferrerDetails(): GoogleReferrerResult? =
        fetch(GoogleInstallReferrerRunner(contextProvider.value))

    override suspend fun fetchGalaxyStoreInstallReferrerDetails(): GalaxyStoreReferrerResult? =
        fetch(GalaxyStoreInstallReferrerRunner(contextProvider.value))

    override suspend fun fetchHuaweiInstallReferrerDetails(): HuaweiReferrerResult? =
        fetch(HuaweiInstallReferrerRunner(contextProvider.value))

    override fun close() {
        running.forEach { runCatching { it.close() } }
        running.clear()
    }
}
