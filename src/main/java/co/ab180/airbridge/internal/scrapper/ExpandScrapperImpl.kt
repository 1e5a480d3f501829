/*
 * Collects install-referrer details and advertising-id info from several store and platform
 * sources. Each source has its own runner, which is created, queried once with request(), and
 * closed by use when the method returns or throws. Context and AirbridgeOption come from
 * ServiceLocator and are read through getters on every call, so no runner or result is kept
 * between calls. Referrer methods return null when the runner yields nothing. Advertising-id
 * methods never return null.
 */
package co.ab180.airbridge.internal.scrapper

import android.content.Context
import co.ab180.airbridge.AirbridgeOption
import co.ab180.airbridge.common.AdvertisingIdInfo
import co.ab180.airbridge.common.ReferrerDetails
import co.ab180.airbridge.internal.di.ServiceLocator
import co.ab180.airbridge.internal.installreferrer.AmazonIdentifierRunner
import co.ab180.airbridge.internal.installreferrer.GalaxyStoreInstallReferrerRunner
import co.ab180.airbridge.internal.installreferrer.GoogleIdentifierRunner
import co.ab180.airbridge.internal.installreferrer.GoogleInstallReferrerRunner
import co.ab180.airbridge.internal.installreferrer.HuaweiIdentifierRunner
import co.ab180.airbridge.internal.installreferrer.HuaweiInstallReferrerRunner
import co.ab180.airbridge.internal.installreferrer.MetaInstallReferrerRunner

internal class ExpandScrapperImpl : ExpandScrapper {

    /**
     * Providers are resolved at construction, but their values are read only through the getters
     * below, at each use.
     */
    private val contextProvider = ServiceLocator.inject(Context::class.java)
    private val optionProvider = ServiceLocator.inject(AirbridgeOption::class.java)

    private val context: Context
        get() = contextProvider.value

    private val option: AirbridgeOption
        get() = optionProvider.value

    /**
     * Maps the runner's result field by field into ReferrerDetails. The early return null happens
     * inside use, so the runner is still closed.
     */
    override suspend fun fetchGalaxyStoreInstallReferrerDetails(): ReferrerDetails? {
        GalaxyStoreInstallReferrerRunner(context).use {
            val result = it.request() ?: return null
            return ReferrerDetails(
                result.installReferrer,
                result.referrerClickTimestampSeconds,
                result.installBeginTimestampSeconds
            )
        }
    }

    override suspend fun fetchHuaweiInstallReferrerDetails(): ReferrerDetails? {
        HuaweiInstallReferrerRunner(context).use {
            val result = it.request() ?: return null
            return ReferrerDetails(
                result.installReferrer,
                result.referrerClickTimestampSeconds,
                result.installBeginTimestampSeconds
            )
        }
    }

    /**
     * A null result still produces an AdvertisingIdInfo, with the id defaulted and limitAdTracking
     * false, so this method never returns null.
     */
    override suspend fun fetchHuaweiAdvertisingIdInfo(): AdvertisingIdInfo {
        HuaweiIdentifierRunner(context).use {
            val result = it.request()
            return AdvertisingIdInfo(
                advertisingId = result?.advertisingId ?: "",
                limitAdTracking = result?.limitAdTracking ?: false
            )
        }
    }

    override suspend fun fetchGoogleAdvertisingIdInfo(): AdvertisingIdInfo {
        GoogleIdentifierRunner(context).use {
            val result = it.request()
            return AdvertisingIdInfo(
                advertisingId = result?.advertisingId ?: "",
                limitAdTracking = result?.limitAdTracking ?: false
            )
        }
    }

    override suspend fun fetchAmazonAdvertisingIdInfo(): AdvertisingIdInfo {
        AmazonIdentifierRunner(context).use {
            val result = it.request()
            return AdvertisingIdInfo(
                advertisingId = result?.advertisingId ?: "",
                limitAdTracking = result?.limitAdTracking ?: false
            )
        }
    }

    override suspend fun fetchGoogleInstallReferrerDetails(): ReferrerDetails? {
        GoogleInstallReferrerRunner(context).use {
            val result = it.request() ?: return null
            return ReferrerDetails(
                result.installReferrer,
                result.referrerClickTimestampSeconds,
                result.installBeginTimestampSeconds
            )
        }
    }

    override suspend fun fetchMetaInstallReferrerDetails(): ReferrerDetails? {
        // facebookAppId is read from the option at call time and passed to the runner.
        MetaInstallReferrerRunner(context, option.facebookAppId).use {
            val result = it.request() ?: return null
            // The runner reports a failure through its error field
            if (result.error != null) {
                // Thrown inside use, so the runner is closed before the exception reaches the
                // caller.
                throw Exception(result.error)
            }

            // The single timestamp fills both the click and install-begin slots, and missing
            // fields fall back to defaults; for example, a null timestamp gives 0 for both.
            return ReferrerDetails(
                result.installReferrer ?: "",
                result.timestamp ?: 0,
                result.timestamp ?: 0
            )
        }
    }
}
