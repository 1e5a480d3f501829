// Stands in for Airbridge's Huawei advertising-id client
// (co.ab180.airbridge.internal.service.huawei.identifier, not served by the registry). Huawei's
// OAID service is bound through an AIDL interface that is not part of this build; the id is read
// from the global settings Huawei devices keep it in ("pps_oaid", and "pps_track_limit" for the
// limit-ad-tracking flag). Elsewhere the setting is missing and the answer is null.
package co.ab180.airbridge.internal.service.huawei.identifier

import android.content.Context
import android.provider.Settings
import co.ab180.airbridge.internal.referrer.service.base.ServiceClient

internal class HuaweiIdentifierClient(context: Context) :
    ServiceClient<HuaweiIdentifierClient.Identifier>() {

    data class Identifier(val advertisingId: String?, val isLimitAdTrackingEnabled: Boolean)

    private val context = context.applicationContext

    override suspend fun request(): Identifier? {
        return try {
            val resolver = context.contentResolver
            val oaid = Settings.Global.getString(resolver, "pps_oaid") ?: return null
            val limited = Settings.Global.getString(resolver, "pps_track_limit")?.toBoolean() ?: false
            Identifier(oaid, limited)
        } catch (e: Exception) {
            null
        }
    }
}
