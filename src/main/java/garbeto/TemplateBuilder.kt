/*
 * Contract for a pluggable rich notification module, which the registry creates reflectively and
 * calls with an SDK instance. Callers can check whether a campaign payload is supported and then
 * build template state from an intent result.
 */
package garbeto

import action.model.IntentResult
import action.model.RichPushTemplateState
import android.content.Context
import android.os.Bundle
import app.core3.ModuleInfoProvider
import core.model.SdkInstance
import campaign.CampaignPayload

interface TemplateBuilder : ModuleInfoProvider {

    fun initialise(context: Context, sdkInstance: SdkInstance)

    fun buildTemplate(
        context: Context,
        intentResult: IntentResult,
        sdkInstance: SdkInstance
    ): RichPushTemplateState

    fun isTemplateSupported(
        context: Context,
        campaignPayload: CampaignPayload,
        sdkInstance: SdkInstance
    ): Boolean

    fun clearNotificationsAndCancelAlarms(context: Context, sdkInstance: SdkInstance)

    fun onNotificationDismissed(context: Context, payload: Bundle, sdkInstance: SdkInstance)
}
