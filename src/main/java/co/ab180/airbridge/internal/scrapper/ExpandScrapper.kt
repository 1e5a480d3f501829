package co.ab180.airbridge.internal.scrapper

import co.ab180.airbridge.common.AdvertisingIdInfo
import co.ab180.airbridge.common.ReferrerDetails

/** Reads install referrers and advertising ids from the stores and platforms a device may have. */
internal interface ExpandScrapper : EventStorage {
    suspend fun fetchGalaxyStoreInstallReferrerDetails(): ReferrerDetails?
    suspend fun fetchHuaweiInstallReferrerDetails(): ReferrerDetails?
    suspend fun fetchHuaweiAdvertisingIdInfo(): AdvertisingIdInfo
    suspend fun fetchGoogleAdvertisingIdInfo(): AdvertisingIdInfo
    suspend fun fetchAmazonAdvertisingIdInfo(): AdvertisingIdInfo
    suspend fun fetchGoogleInstallReferrerDetails(): ReferrerDetails?
    suspend fun fetchMetaInstallReferrerDetails(): ReferrerDetails?
}
