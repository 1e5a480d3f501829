/*
 * Gates push display for one SdkInstance through separate yes-or-no checks, each logging its
 * outcome through that instance's logger and returning a Boolean. The checks read remote config,
 * core context state, the push repository from PushModule and the campaign payload.
 * canShowNotification judges account and device state, while the other checks judge a single
 * payload. The class keeps no state of its own between calls, so the checks can be called in any
 * order and a caller can stop at the first one that rejects the push.
 */
package app.push

import android.content.Context
import campaign.CampaignPayload
import app.core3.StorageDisabledMessage
import app.core.AccountDisabledLog
import app.core.CanProcessRequestStartLog
import app.core.ContextUtils
import app.core.CoreStateLog
import app.core.StorageOrApiDisabledLog
import core.model.SdkInstance
import action.model.RichPushTemplateState
import garbeto.TemplateRegistry

internal class ConditionValidator(
    val sdkInstance: SdkInstance
) {
    fun canShowNotification(context: Context): Boolean {
        sdkInstance.logger.log(
            message = {
                "PushBase_8.3.2_ConditionValidator canShowPushNotificationInCurrentState() : Check if notification can be shown in " +
                        "current state."
            }
        )

        // The account gate comes first: when remote config marks the app disabled, nothing else is
        // checked and the result is false.
        sdkInstance.logger.log(message = CanProcessRequestStartLog)
        val canProcess = sdkInstance.remoteConfig.isAppEnabled

        if (!canProcess) {
            sdkInstance.logger.log(message = AccountDisabledLog)
            return false
        }

        // storageAccountDisable is true only when storage and the API are both enabled; if either
        // is off, the check ends with false before the display test runs.
        val storageAccountDisable = ContextUtils.isStorageEnabled(sdkInstance)
                && ContextUtils.isApiEnabled(sdkInstance, context)
        if (!storageAccountDisable) {
            sdkInstance.logger.log(message = StorageDisabledMessage)
            sdkInstance.logger.log(message = StorageOrApiDisabledLog)
            return false
        }

        val canDisplayNotification = ContextUtils.canDisplayNotification(sdkInstance, context)
        sdkInstance.logger.log(message = CoreStateLog(0, canDisplayNotification))
        return canDisplayNotification
    }

    fun hasMinimumDisplayCriteria(payload: CampaignPayload): Boolean {
        sdkInstance.logger.log {
            "PushBase_8.3.2_ConditionValidator hasMinimumDisplayCriteriaMet() : Validating minimum display criteria, " +
                    "campaign-id: ${payload.campaignId}"
        }
        // A payload needs a non-blank campaign id, campaign name and template name; for example, a
        // campaign id of "   " fails here because isBlank treats whitespace-only text as blank.
        if (payload.campaignId.isBlank()
            || payload.campaignContext.campaignName.isBlank()
            || payload.campaignContext.templateName.isBlank()
        ) {
            sdkInstance.logger.log { "PushBase_8.3.2_ConditionValidator hasMinimumDisplayCriteriaMet() : Not a valid payload." }
            return false
        }
        // A maxDisplayCountForNotification of -1 is taken as missing display meta, so the push is
        // refused even when the payload itself is complete.
        if (sdkInstance.remoteConfig.rootConfig.maxDisplayCountForNotification == -1) {
            sdkInstance.logger.log {
                "PushBase_8.3.2_ConditionValidator hasMinimumDisplayCriteriaMet() : required meta to display push is missing"
            }
            return false
        }
        sdkInstance.logger.log {
            "PushBase_8.3.2_ConditionValidator hasMinimumDisplayCriteriaMet() : Minimum display criteria met, " +
                    "campaign-id: ${payload.campaignId}"
        }
        return true
    }

    fun isCampaignAlreadyShown(context: Context, payload: CampaignPayload): Boolean {
        sdkInstance.logger.log {
            "PushBase_8.3.2_ConditionValidator isCampaignAlreadyShown() : Checking if campaign is shown, " +
                    "campaign-id: ${payload.campaignId}"
        }
        val storage = PushModule.getStorageProvider(sdkInstance, context).repository
        // With moe_re_notify set to true, the stored-campaign lookup is skipped and the method
        // returns false, so a campaign whose id is already stored is still let through; a missing
        // key counts as false.
        val isReNotifyEnable = payload.metaData.getBoolean("moe_re_notify", false)
        if (!isReNotifyEnable) {
            val campaignId = payload.campaignId
            if (storage.doesCampaignExists(campaignId)) {
                sdkInstance.logger.log {
                    "PushBase_8.3.2_ConditionValidator isCampaignAlreadyShown() : Campaign already shown, ignoring. " +
                            "campaign-id: ${payload.campaignId}"
                }
                return true
            }
        }
        sdkInstance.logger.log {
            "PushBase_8.3.2_ConditionValidator isCampaignAlreadyShown() : Campaign is not shown yet, will try to show, " +
                    "campaign-id: ${payload.campaignId}"
        }
        return false
    }

    fun isTemplateSupported(context: Context, payload: CampaignPayload): Boolean {
        // Both parts must hold: a campaign that is not a nudge never reaches the registry, and a
        // null handler makes the comparison with true fail, giving false.
        val isTemplateSupported = payload.displayConfig.isNudgeCampaign
                && TemplateRegistry.getHandler()?.isTemplateSupported(context, payload, sdkInstance) == true
        sdkInstance.logger.log { "PushBase_8.3.2_ConditionValidator isTemplateSupported() : isTemplateSupported? $isTemplateSupported" }
        return isTemplateSupported
    }

    fun isTemplateUpdateRequired(richPushTemplateState: RichPushTemplateState): Boolean {
        val isUpdateRequired = richPushTemplateState.let {
            // Either custom layout is enough; for example, a custom collapsed template with a
            // default expanded one still gives true.
            it.hasCustomCollapsedTemplate || it.hasCustomExpandedTemplate
        }
        sdkInstance.logger.log {
            "PushBase_8.3.2_ConditionValidator isTemplateUpdateRequired() : is template update required? " +
                    isUpdateRequired
        }
        return isUpdateRequired
    }

    /**
     * A campaign sent from the test workspace (its app id ends in "_DEBUG") shows only in a debug
     * build, and a live campaign only in a release build.
     */
    fun isCampaignSuitableForCurrentEnv(appId: String?, isDebugBuild: Boolean): Boolean {
        // A null appId counts as a live campaign; for example, appId "demo_DEBUG" in a release
        // build gives true == false, which is false, so the campaign is not suitable.
        val isTestCampaign = appId?.endsWith("_DEBUG") == true
        val isSuitable = isTestCampaign == isDebugBuild
        sdkInstance.logger.log {
            "PushBase_8.3.2_ConditionValidator isCampaignSuitableForCurrentEnv() : test campaign: $isTestCampaign, debug build: $isDebugBuild, suitable: $isSuitable"
        }
        return isSuitable
    }

    /**
     * Whether showing this push has to replace the notification shown last: true when another
     * campaign was shown last and this push is not a re-notification of it.
     */
    fun isNotificationUpdateRequired(context: Context, payload: CampaignPayload): Boolean {
        val lastShownCampaignId = PushModule.getStorageProvider(sdkInstance, context).repository.getLastShownCampaignId()
        // A blank last-shown id gives false at once; otherwise a last id "A" with incoming "B" and
        // no re-notify flag gives true, while incoming "A" gives false.
        val isUpdateRequired = lastShownCampaignId.isNotBlank() && lastShownCampaignId != payload.campaignId
                && !payload.metaData.getBoolean("moe_re_notify", false)
        sdkInstance.logger.log {
            "PushBase_8.3.2_ConditionValidator isNotificationUpdateRequired() : is update required? $isUpdateRequired"
        }
        return isUpdateRequired
    }
}
