/*
 * Declares a closeable client that fetches raw install-referrer results from Meta, Google, Galaxy
 * Store and Huawei sources, each as a nullable result. Callers should close the client after
 * fetching.
 */
package co.ab180.airbridge.internal.scrapper

import co.ab180.airbridge.internal.scrapper.model.GalaxyStoreReferrerResult
import co.ab180.airbridge.internal.scrapper.model.GoogleReferrerResult
import co.ab180.airbridge.internal.scrapper.model.HuaweiReferrerResult
import co.ab180.airbridge.internal.scrapper.model.MetaInstallReferrerResult
import java.io.Closeable

internal interface ReferrerClient : Closeable {
    /**
     * Only the Meta call takes an app id, and that id may itself be null.
     */
    suspend fun fetchMetaInstallReferrerDetailsById(facebookAppId: String?): MetaInstallReferrerResult?
    suspend fun fetchGoogleInstallReferrerDetails(): GoogleReferrerResult?
    suspend fun fetchGalaxyStoreInstallReferrerDetails(): GalaxyStoreReferrerResult?
    suspend fun fetchHuaweiInstallReferrerDetails(): HuaweiReferrerResult?
}
