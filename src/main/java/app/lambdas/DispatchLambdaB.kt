/*
 * Selects by kind among fourteen cases plus a fallback. Most cases produce a string from fixed
 * text and the target or value, while cases 1, 10, 11 and 12 start a coroutine task, finish a
 * request or assign an image. The two secondary constructors fix the kind and place their
 * arguments into target and value. As in DispatchLambdaA, each branch casts its inputs, so target
 * and value must match what the chosen kind expects, or the call throws.
 */
package app.lambdas

import app.compose.FragmentTransactionHelper
import app.adapters.ConfigParser
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import status.BundleUtils
import status.StatusChecker
import container.InAppContainer
import inapp.nudge.display.VideoNudgeBuilder
import inapp.widget.ButtonWidget
import inapp.widget.TextWidget
import requests.SessionRequest
import tasks.ImageTarget
import tasks.IncludedLayoutBinding
import images.ImageSource
import lists.ListScrollState
import app.widget.InAppCampaign
import app.session.CampaignExitReason
import app.pelvolor.Evaluator
import inapp.InAppCache
import campaigns.CampaignState
import uistate.UiStateHolder
import kotlin.jvm.internal.Lambda

/**
 * Builds the log message or runs the action selected by [kind], using [target] and [value].
 */
class DispatchLambdaB(val kind: Int, val target: Any?, val value: Any?) : Lambda<Any>(0), () -> Any {

    /**
     * Fixes kind 2, storing the campaign state as target and the exit reason as value. Branch 2
     * reads these back as the campaign id and the reason name.
     */
    constructor(evaluator: Evaluator, campaignState: CampaignState, reason: CampaignExitReason) :
        this(2, campaignState, reason)

    /**
     * Kind 14 has no branch of its own, so invoke falls to the else case. Note the swap:
     * campaignId becomes target and currentActivity becomes value, so activity Main and id c1 give
     * a string ending in currentActivity: Main, campaignId: c1.
     */
    constructor(cache: InAppCache, currentActivity: String, campaignId: String) :
        this(14, campaignId, currentActivity)

    override fun invoke(): Any {
        return when (kind) {
            0 -> "PushBase_8.3.2_PushMessageListener handleCustomAction() : Custom action callback. Payload: " + value
            1 -> {
                val scope = value as CoroutineScope
                val checker = target as StatusChecker
                // Only an active checker launches the BundleUtils task and returns true. Otherwise
                // nothing starts and false is returned.
                if (checker.isActive()) {
                    CoroutineLauncher.start(scope, null, null, BundleUtils(checker, null), 3)
                    true
                } else {
                    false
                }
            }
            2 -> "InApp_8.7.1_Evaluator getAllEligibleCampaignsFromList() : " +
                "Cannot show campaign: " + (target as CampaignState).campaign.id +
                " reason: " + (value as CampaignExitReason).name
            // The value is cast to a nullable String, so a null value is accepted here.
            3 -> FragmentTransactionHelper.join(
                StringBuilder("InApp_8.7.1_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : "),
                value as String?,
                " fetched from storage"
            )
            // The campaign contexts are appended through appendAndReturn with a space character as its
            // last argument.
            4 -> ConfigParser.appendAndReturn(
                StringBuilder("InApp_8.7.1_Utils isCampaignValidInContext() : currentContext=")
                    .append(target).append(", campaignContexts="),
                value,
                ' '
            )
            5 -> "InApp_8.7.1_ViewHandler buildAndShowInApp() : " +
                "Building View for InApp Campaign with Id: " + (value as InAppCampaign).id
            6 -> (target as InAppContainer).tag + " createContainer() : Display type of widget is false. " +
                "Will not create widget. " + value
            7 -> (target as VideoNudgeBuilder).tag + " createView(): videoUri: " + value
            // This is the only case that prepends a space before the tag.
            8 -> " " + (target as ButtonWidget).tag + " create() : Style: " + value
            9 -> (target as TextWidget).tag + " createTextView() : toExclude: " + value
            // Finishes the request before resetting the state to Idle, then returns Unit.
            10 -> {
                (value as SessionRequest).finish()
                (target as UiStateHolder).state.setValue(UiStateHolder.UiState.Idle)
                Unit
            }
            11 -> {
                // Unlike kind 1, the scope comes from target and the scroll state from value.
                val task = IncludedLayoutBinding(value as ListScrollState, null)
                CoroutineLauncher.start(target as CoroutineScope, null, null, task, 3)
                Unit
            }
            12 -> {
                (target as ImageTarget).image = value as ImageSource?
                Unit
            }
            13 -> "TriggerEvaluator_1.3.2_LocalRepositoryImpl saveCampaignForModule() : " + value
            else -> "InApp_8.7.1_InAppCache removeVisibleNonIntrusiveNudge() : currentActivity: " + value +
                ", campaignId: " + target
        }
    }
}
