/*
 * Supplies lazily built values from a kind and a single owner object. Most branches return a fixed
 * or owner-derived log message string. Kind 3 throws an IllegalArgumentException instead of
 * returning, and kind 18 returns the current target value of an anchored drag state. Owner fields
 * and globals are read only when invoke() runs, so the result reflects state at that time rather
 * than at construction. Owner is cast to each branch's expected type even when unused, so a
 * mismatched kind and owner fails with ClassCastException on invocation.
 */
package app.logs

import core.batch.BatchUpdater
import core.cache.PlatformInfoCache
import core.events.TrackedEvent
import core.init.InitialisationHandler
import core.lifecycle.ActivityLifecycleHandler
import core.model.Event
import core.user.UserIdentificationHandler
import inapp.DeliveryLogger
import inapp.media.VideoController
import campaign.CampaignPayload
import inapp.nudge.display.NudgeBuilder
import inapp.nudges.ViewCreator
import inapp.repository.Marshaller
import inapp.style.Alignment
import inapp.testing.TestInAppEventProcessor
import inapp.views.BackPressHandler
import inapp.widgets.WidgetBuilder
import inbox.InboxStorage
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import push.actions.ActionHandler
import app.push.NotificationHandler
import push.permissions.PushHelper
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.capturedKClass
import kotlin.jvm.internal.Lambda
import inapp.trigger.CampaignHandler
import trigger.model.CampaignRecord
import app.trigger.TriggerPoint
import trigger.repository.LocalRepositoryImpl

/**
 * There is no payload field, so every result comes from kind and owner alone.
 */
class LogMessageProvider : Lambda<Any?>, () -> Any? {
    val kind: Int
    val owner: Any?

    // the second argument is not kept
    constructor(kind: Int, ignored: Any?, owner: Any?) : super(0) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Sets the same two fields as the other constructor, but owner comes first and kind second.
     * Both are positional, so swapping them casts the wrong value.
     */
    constructor(owner: Any?, kind: Int) : super(0) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Kinds 0 to 28 each have a branch, and any other value treats owner as an InboxStorage.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                owner as EventHandler
                return "Core_EventHandler shouldTrackEvent(): data tracking opted-out"
            }
            // Here owner is a nullable string, and a null tag prints as null in the message.
            1 -> return "RichPush_5.1.2_IntentActionHandler handleProgressUpdateAction() : Notification Tag: " +
                    "${owner as String?} is in dismissed state, cancelling the progress update."
            2 -> {
                owner as BatchUpdater
                return "Core_BatchUpdater updateBatchIfRequired() : "
            }
            3 -> {
                // capturedKClass may be null, in which case the class name in the message reads
                // null. Invoking this branch always ends in an exception rather than a return
                // value.
                val type = (owner as KSerializer<*>).descriptor.capturedKClass
                throw IllegalArgumentException(
                    "Cannot generate route pattern from polymorphic class " +
                            "${type?.simpleName}. Routes can only be " +
                            "generated from concrete classes or objects."
                )
            }
            4 -> {
                owner as DeliveryLogger
                return "InApp_8.7.1_DeliveryLogger logEvaluationStageFailures() : campaignContext can't be null"
            }
            5 -> return "InApp_8.7.1_InAppModuleManager addInAppToViewHierarchy(): showing campaign " +
                    "${(owner as CampaignPayload).campaignId} "
            6 -> return "InApp_8.7.1_TriggeredInAppHandler showTriggeredInAppIfPossible() : " + (owner as Event)
            7 -> return "InApp_8.7.1_ViewBuilder showNudgeInApp() : Suitable InApp " +
                    (owner as kotlin.jvm.internal.Ref.ObjectRef<*>).element
            8 -> return (owner as BackPressHandler).tag + " handleBackPress(): onKey() : "
            9 -> return "InApp_8.7.1_ViewEngineUtils alignContainer() : alignment: " + (owner as Alignment)
            10 -> {
                owner as WidgetBuilder
                return "InApp_8.7.1_WidgetBuilder onFocusChange() :"
            }
            11 -> {
                owner as InitialisationHandler
                return "Core_InitialisationHandler updatePlatformInfoCache(): Platform Info Cache Updated, Value: " +
                        PlatformInfoCache.platformInfo
            }
            12 -> return (owner as NudgeBuilder).tag + " handleBackgroundImageForResizeableNudge() : "
            13 -> {
                val creator = owner as ViewCreator
                // The tag and the widget are both read from the creator at invocation.
                return creator.tag + " createView() : created widget: " + creator.widget
            }
            14 -> {
                owner as ActivityLifecycleHandler
                return "Core_ActivityLifecycleHandler onResume() : "
            }
            15 -> {
                owner as CampaignHandler
                return "TriggerEvaluator_1.3.2_CampaignHandler onEventPerformed() : path not ready for evaluation, adding event to pending list"
            }
            // Only the record's campaign id is included.
            16 -> return "TriggerEvaluator_1.3.2_CampaignModuleCache addCacheForCampaignPath() : " +
                    (owner as CampaignRecord).campaignId
            17 -> return "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : triggerPoint = " +
                    (owner as TriggerPoint)
            18 -> {
                // Uses the pending value when set. Otherwise it resolves a target from the offset,
                // or falls back to the current value.
                // A NaN offset skips resolveTarget and returns the current value. Otherwise
                // resolveTarget is called with 0.0f as its second argument.
                // (The drag state's own targetValue getter runs exactly this.)
                val dragState = owner as AnchoredDraggableState<*>
                return dragState.targetValue
            }
            19 -> {
                owner as LocalRepositoryImpl
                return "TriggerEvaluator_1.3.2_LocalRepositoryImpl getActiveCampaignsForModule() : "
            }
            20 -> return "Core_ActionNotifier onEventTracked() : Data: " + (owner as TrackedEvent)
            21 -> {
                owner as inapp.repository.LocalRepositoryImpl
                return "InApp_8.7.1_LocalRepositoryImpl getBatchedData() : "
            }
            22 -> {
                owner as Marshaller
                return "InApp_8.7.1_Marshaller testInAppDataPointFromCursor():"
            }
            23 -> {
                owner as TestInAppEventProcessor
                return "InApp_8.7.1_TestInAppEventProcessor processTestInAppEvent(): Test InApp Session Not found, returning"
            }
            24 -> {
                val controller = owner as VideoController
                // currentPosition is read when invoked, so it is the position at the moment the
                // message is built.
                return controller.tag + " onMediaPlayerReady(): currentPosition: " + controller.currentPosition
            }
            25 -> {
                owner as PushHelper
                return "PushBase_8.3.2_MoEPushHelper onPushPermissionGranted() : Below Android 13, ignoring"
            }
            26 -> {
                owner as NotificationHandler
                return "PushBase_8.3.2_NotificationHandler notifyNotificationReceived() : Notifying notification received if required."
            }
            27 -> {
                owner as ActionHandler
                return "PushBase_8.3.2_ActionHandler snoozeAction() : Not a snooze action."
            }
            28 -> {
                owner as UserIdentificationHandler
                return "Core_UserIdentificationHandler handleUserIdentified() : "
            }
            else -> return (owner as InboxStorage).tag + " createInboxTable() : "
        }
    }
}
