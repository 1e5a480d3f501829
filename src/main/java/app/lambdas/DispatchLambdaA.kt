/*
 * Maps an integer kind to one of thirteen fixed cases plus a fallback, evaluated each time the
 * instance is invoked with no arguments. Most cases build a string from fixed text and the value.
 * Cases 3, 8 and 10 instead act on the target and value and return a Boolean or Unit. Callers must
 * pair each kind with a target and value of the types its branch casts to.
 */
package app.lambdas

import app.compose.FragmentTransactionHelper
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import network.NetworkChecker
import status.InsightsContentBuilder
import status.StatusChecker
import container.InAppContainer
import requests.SessionRequest
import core.model.SdkInstance
import tasks.ScheduleSyncTask
import uistate.UiStateHolder
import campaign.CampaignPayload
import kotlin.jvm.internal.Lambda

/**
 * Builds the log message or runs the action selected by [kind], using [target] and [value].
 */
class DispatchLambdaA(val kind: Int, val target: Any?, val value: Any?) : Lambda<Any>(0), () -> Any {
    /**
     * Each branch casts target or value to the type it needs. A mismatched object, or null cast to
     * a non-null type, makes the call throw instead of returning.
     */
    override fun invoke(): Any {
        return when (kind) {
            // Concatenating a null value yields the text null, so kind 0 with no value gives a
            // string ending in Payload: null.
            0 -> "PushBase_8.3.2_PushMessageListener customizeNotification() : Payload: " + value
            1 -> "Core_ReportsHandler addRetryReason() : retryReason: " + value
            2 -> "Core_SyncHandler scheduleBackgroundSync() : Scheduling background sync, type: " + (value as String)
            3 -> {
                val scope = value as CoroutineScope
                val checker = target as StatusChecker
                if (checker.isReady()) {
                    // The task is launched before true is returned. When the checker is not ready,
                    // nothing is started and false comes back.
                    CoroutineLauncher.start(scope, null, null, InsightsContentBuilder(checker, null), 3)
                    true
                } else {
                    false
                }
            }
            4 -> "InApp_8.7.1_Evaluator canShowInAppOnActivity() : InApp blocked on screen: " + (value as String)
            5 -> "InApp_8.7.1_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : " + value
            6 -> (target as InAppContainer).tag + " setContainerViewDimensions() : Campaign Dimension " + value
            7 -> "Core_InitialisationHandler initialiseSdk() : Max instance count reached, rejecting instance. " +
                "App-id: " + (value as SdkInstance).instanceMeta.appId
            // Cancels the request first, then resets the holder's state to Idle. Returning Unit
            // keeps the branch's result a non-null Any.
            8 -> {
                (value as SessionRequest).cancel()
                (target as UiStateHolder).state.setValue(UiStateHolder.UiState.Idle)
                Unit
            }
            9 -> "TriggerEvaluator_1.3.2_CampaignPathManager buildPrimaryTriggeredCondition() : filters = " + value
            10 -> {
                val checker = target as NetworkChecker
                // Availability is checked before the task is built, so an unavailable checker
                // returns false without creating a ScheduleSyncTask.
                if (!checker.isAvailable()) {
                    false
                } else {
                    val task = ScheduleSyncTask(checker, null)
                    CoroutineLauncher.start(value as CoroutineScope, null, null, task, 3)
                    true
                }
            }
            11 -> FragmentTransactionHelper.join(
                StringBuilder("TriggerEvaluator_1.3.2_LocalRepositoryImpl isCampaignPathExist() : path for "),
                value as String?,
                " exists"
            )
            12 -> "PushBase_8.3.2_ClickHandler dismissNotificationAfterClick() : Campaign-id: " +
                (value as CampaignPayload).campaignId
            else -> "Core_ComplianceHelper updateFeatureStatus(): " + value + ", false"
        }
    }
}
