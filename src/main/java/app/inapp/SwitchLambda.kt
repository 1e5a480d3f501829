/*
 * Provides one zero-argument function class whose behavior is fixed by lambdaIndex at
 * construction, with c0 as its only captured value. Most branches return a log message, either
 * fixed or built from c0. The others return a value read from c0, or flip or clear a flag and
 * return Unit. Nothing runs until invoke is called, so each message or read reflects c0 at call
 * time.
 */
package app.inapp

import progress.ProgressProperties
import storage.Callback
import storage.RecentActivitiesFragment
import ui.FlagHolder
import android.app.Activity
import app.security.FileStorage as FolderStore
import providers.ResultProvider
import settings.SettingsHolder
import state.MutableState2
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument lambda that picks its log message or action by [lambdaIndex],
 * using the captured value.
 */
class SwitchLambda(
    val _c0: Any?,
    val lambdaIndex: Int
) : Function0<Any?>, Lambda<Any?>(0) {

    // The second argument is not used.
    constructor(lambdaIndex: Int, unused: Any?, _c0: Any?) : this(_c0, lambdaIndex)

    /**
     * Indices outside 0 to 21 fall to the else branch, which returns a fixed string. A call throws
     * only when a branch's cast of c0 fails.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val c0 = _c0
        return when (lambdaIndex) {
            0 -> "PushBase_8.3.2_LocalRepositoryImpl getTemplatePayload() : "
            // Returns whatever resolveResult produces, typed as Any? for the caller.
            1 -> (c0 as ResultProvider).resolveResult()
            2 -> "PushBase_8.3.2_PushMessageListener onCreateNotification() : "
            3 -> {
                val navigationAction = c0 as actions.NavigationAction?
                "RichPush_5.1.2_DefaultActionUpdater updateNavigationAction() : Navigation Action: $navigationAction"
            }
            4 -> "setTimerExpiryAlarm() : progressProperties: ${c0 as ProgressProperties?}"
            5 -> "Core_BatchHelper batchToJson() : Mapping batch to JSON"
            6 -> "Core_UserAttributeHandler cacheAttribute(): Attribute to cache is USER_ATTRIBUTE_UNIQUE_ID will copy it to shared preference as well"
            7 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay(): Minimum delay between same campaign check passed."
            8 -> "InApp_8.7.1_InAppController getSelfHandledInApp() : InApp sync pending."
            9 -> {
                val activity = c0 as Activity
                "InApp_8.7.1_InAppModuleManager onCreateActivity(): ${activity.javaClass.name}"
            }
            10 -> {
                val campaignState = c0 as campaigns.CampaignState?
                "InApp_8.7.1_ViewBuilder showGeneralInApp() : Suitable InApp $campaignState"
            }
            11 -> "Core_InitialisationHandler loadConfigurationFromDisk(): "
            // Returns the value currently held in the settings state, not the state itself.
            12 -> (c0 as SettingsHolder).settings.value
            // The fragment's state must hold a Callback, otherwise the cast throws; its reason is
            // returned.
            13 -> ((c0 as RecentActivitiesFragment).state.value as Callback).getReason()
            14 -> "Core_ApplicationLifecycleHandler onAppOpen() : Account Disabled"
            15 -> {
                c0 as MutableState2
                // Writes back the negation of the stored Boolean, so false becomes true.
                c0.setValue(!(c0.getValue() as Boolean))
                kotlin.Unit
            }
            16 -> {
                c0 as FlagHolder
                // Clears the flag unconditionally; GuardedSwitchLambda branch 17 sets it.
                c0.flag.value = false
                kotlin.Unit
            }
            17 -> "InApp_8.7.1_InAppRepository fetchCampaignsPayload() : "
            18 -> "Core_LocalRepositoryImpl getDataPoints() : "
            19 -> {
                (c0 as FolderStore).tag + " createBaseFolderIfRequired() : Creating base folder"
            }
            20 -> {
                val action = c0 as actions.Action?
                "PushBase_8.3.2_ActionHandler copyAction() : Action: $action"
            }
            21 -> "PushBase_8.3.2_ClickHandler dismissNotificationAfterClick() : "
            else -> "Core_MoECoreEvaluator isValidUniqueId() : "
        }
    }
}
