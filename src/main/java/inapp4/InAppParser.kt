/*
 * Turns a campaign JSON object into a typed payload and records the SDK feature status. parse
 * reads inapp_type to choose native or HTML parsing through PayloadParser, collecting HTML asset
 * mappings from html_meta along the way. updateFeatureStatus stores the enabled flag as JSON under
 * feature_status. It then checks that flag, the in-app feature config and whether a sync is
 * required, and either logs through one action or logs through another and may start a sync on the
 * batch manager.
 */
package inapp4

import android.content.Context
import app.core.FeatureStatusJsonLog
import app.core.ContextUtils
import app.core3.InstanceRegistry
import app.data.AwaitKt
import app.lambdas.DispatchLambdaA
import app.logs.InterceptorResult
import app.session.InAppType
import app.trigger2.Logger2
import app.widget.CampaignPayload
import app.widget.HtmlInAppPayload
import app.work.AddAuthorityAction
import app.work.MarkAuthorityAction
import com.moengage.inapp.internal.exceptions.ParseException
import core.model.SdkInstance
import core.model.SdkStatus
import core.model.ValueHolder
import org.json.JSONException
import org.json.JSONObject

class InAppParser {

    @JvmField
    val sdkInstance: SdkInstance

    companion object {
        @JvmStatic
        @Throws(ParseException::class, JSONException::class)
        fun parse(jSONObject: JSONObject): ValueHolder<CampaignPayload> {
            // A missing inapp_type throws JSONException, and a name not in InAppType makes valueOf
            // throw IllegalArgumentException, so unknown types fail before any parsing.
            val string = jSONObject.getString("inapp_type")
            val inAppType = InAppType.valueOf(string)
            var payload: CampaignPayload
            when (inAppType) {
                InAppType.NATIVE -> {
                    payload = PayloadParser.parseNative(jSONObject)
                }
                InAppType.HTML -> {
                    val campaign = PayloadParser.parseCampaign(jSONObject)
                    var interceptorResult: InterceptorResult? = null
                    if (jSONObject.has("html_meta")) {
                        val jsonObject = jSONObject.getJSONObject("html_meta")
                        val assets = jsonObject.optJSONObject("assets")
                        // A missing assets object and an empty one both give an empty map rather
                        // than null; interceptorResult stays null only when html_meta itself is
                        // absent.
                        interceptorResult = if (assets == null || assets.length() == 0) {
                            InterceptorResult(HashMap<String, String>(), 4)
                        } else {
                            val size = assets.length()
                            val hashMap = HashMap<String, String>(size)
                            val keys = assets.keys()
                            // A failure while reading keys is logged and the entries read so far
                            // are kept, so a bad asset value shortens the map instead of failing
                            // the parse.
                            try {
                                while (keys.hasNext()) {
                                    val next = keys.next()
                                    hashMap[next] = assets.getString(next)
                                }
                            } catch (th: Throwable) {
                                Logger2.logger.log(1, th, null, HtmlMetaParserLogger.INSTANCE)
                            }
                            InterceptorResult(hashMap, 4)
                        }
                    }
                    // payload is required: a missing key throws JSONException even though the
                    // campaign has already been parsed.
                    val str = jSONObject.getString("payload")
                    val htmlInAppPayload = HtmlInAppPayload(campaign, interceptorResult, str)
                    PayloadParser.cacheHtmlPayload(htmlInAppPayload)
                    payload = htmlInAppPayload
                }
                else -> throw NoWhenBranchMatchedException()
            }
            return ValueHolder(payload)
        }
    }

    fun updateFeatureStatus(context: Context, sdkStatus: SdkStatus) {
        val sdkInstance = this.sdkInstance
        Logger2.log(
            sdkInstance.repository,
            0,
            null,
            null,
            DispatchLambdaA(13, this, sdkStatus),
            7,
        )
        val integrationHandler = InstanceRegistry.getIntegrationHandler(sdkInstance, context)
        val editor = integrationHandler.storage.preferences.editor
        val jSONObject = JSONObject()
        // If the put fails, the error is logged and the empty object, serialized as {}, is still
        // stored.
        try {
            jSONObject.put("isSdkEnabled", sdkStatus.isEnabled)
        } catch (th: Exception) {
            Logger2.logger.log(1, th, null, FeatureStatusJsonLog.INSTANCE)
        }
        editor.putString("feature_status", jSONObject.toString())
        val batchManager = InstanceRegistry.getBatchManager(sdkInstance, context)
        // A sync is attempted only when the SDK is enabled, the in-app feature status is enabled
        // and ContextUtils reports that a sync is required; any false condition takes the first
        // branch.
        if (!sdkStatus.isEnabled || !batchManager.sdkInstance.config.inAppConfig.featureStatus.isEnabled || !ContextUtils.isSyncRequired(batchManager.sdkInstance, batchManager.context)) {
            Logger2.log(
                batchManager.sdkInstance.repository,
                2,
                null,
                null,
                MarkAuthorityAction(batchManager, 0),
                6,
            )
        } else {
            Logger2.log(
                batchManager.sdkInstance.repository,
                4,
                null,
                null,
                AddAuthorityAction(
                    batchManager,
                    0,
                ),
                6,
            )
            // A sync starts only when AwaitKt is initialized and syncState is false, so no second
            // sync begins while syncState is true; startSync runs before scheduleNextSync.
            if (AwaitKt.isInitialized && !(batchManager.syncState.getValue() as Boolean)) {
                batchManager.startSync()
                batchManager.scheduleNextSync()
            }
        }
    }

    constructor(sdkInstance: SdkInstance, kind: Int) {
        when (kind) {
            1 -> this.sdkInstance = sdkInstance
            else -> this.sdkInstance = sdkInstance
        }
    }
}
