/*
 * Acts as a zero-argument function whose result depends on an integer kind. Most kinds build a log
 * message from arg1 and arg2. Kinds 1, 2, 8 and 10 instead perform a UI or lifecycle action and
 * return a Boolean or Unit. Each branch casts arg1 and arg2 to its own types, so an instance must
 * be built with arguments that match its kind. Any unlisted kind, including negatives, reads arg2
 * as a campaign payload.
 */
package app.inapp

import android.app.Activity
import com.bumptech.glide.manager.Lifecycle
import app.editing.EditingState
import inapp.ViewHandler
import inapp.widget.ButtonWidget as ButtonWidgetCreator
import inapp.widget.ImageWidget as ImageWidgetCreator
import inapp.widget.TextWidget as TextWidgetCreator
import app.input.InputController
import com.bumptech.glide.manager.LifecycleListener
import campaign.CampaignPayload
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarData
import app.snackbar.SnackbarQueueState
import app.trigger.model.ModuleCampaignPath
import app.trigger.TriggerPoint
import app.pelvolor.Evaluator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Builds a log message or runs a small action, chosen by [type].
class RepositoryLogMessage(
        val type: Int,
        val arg1: Any?,
        val arg2: Any?
) : Function0<Any> {

    /**
     * Builds kind 9; the evaluator is not kept, only the trigger point and path.
     */
    constructor(evaluator: Evaluator, triggerPoint: TriggerPoint, pathInfo: ModuleCampaignPath) : this(9, triggerPoint, pathInfo)

    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(): Any {
        return when (type) {
            // Only arg2 appears in the text; arg1 is not read.
            0 -> "PushBase_8.3.2_LocalRepositoryImpl getCampaignPayloadForCampaignId() : $arg2"

            // Hiding suspends, so it is launched in the scope and true returns before the sheet
            // has finished hiding; false means nothing was visible.
            1 -> {
                val scope = arg2 as CoroutineScope
                val sheetState = arg1 as SheetState
                if (sheetState.isVisible) {
                    scope.launch { sheetState.hide() }
                    true
                } else {
                    false
                }
            }

            // Registers the listener on the lifecycle and returns Unit.
            2 -> {
                (arg1 as Lifecycle).addListener(arg2 as LifecycleListener)
                Unit
            }

            3 -> "InApp_8.7.1_TriggeredInAppHandler getTriggerCampaignsForCampaignIDs() : " +
                    "$arg2 not available in cache, trying to fetch from storage"

            // The cache is keyed by activity class name; with no entry, the size prints as null.
            4 -> {
                val viewHandler = arg1 as ViewHandler
                val activity = arg2 as Activity
                val name = activity.javaClass.name
                "InApp_8.7.1_ViewHandler autoDismissInAppIfRequired() : auto dismiss cache size for " +
                        activity.javaClass.name + " is " + viewHandler.autoDismissCache[name]?.size
            }

            // Kinds 5 to 7 prefix the widget creator's tag to the message.
            5 -> " " + (arg1 as ButtonWidgetCreator).tag + " create() : Will create button widget: " + arg2

            6 -> (arg1 as ImageWidgetCreator).tag + " getImageDimensions(): fullscreen Dimensions: " + arg2

            7 -> (arg1 as TextWidgetCreator).tag + " createTextView() : Campaign Dimension: " + arg2

            // Dismisses the input first, then returns the editing state to Idle.
            8 -> {
                (arg2 as InputController).dismiss()
                (arg1 as EditingState).mode.value = EditingState.Mode.Idle
                Unit
            }

            9 -> "TriggerEvaluator_1.3.2_Evaluator evaluateCampaign() : triggerPoint = $arg1, pathInfo = $arg2"

            10 -> {
                // Removes every queued item whose key equals the message, then invalidates the
                // scope only if one is set.
                val state = arg2 as SnackbarQueueState
                val current = state.current
                val message = arg1 as SnackbarData
                // Drop the finished message unless it is still the one being shown.
                if (message != current) {
                    state.items.removeAll { it.key == message }
                    state.scope?.invalidate()
                }
                Unit
            }

            11 -> "TriggerEvaluator_1.3.2_LocalRepositoryImpl isCampaignPathExist() : path for $arg2 not exists"

            12 -> "InApp_8.7.1_LocalRepositoryImpl addTestInAppEvent() : TestInAppEvent \n: $arg2"

            13 -> "InApp_8.7.1_TestInAppEventProcessor processTestInAppEvent(): Test InApp Event Successfully Tracked, " +
                    "$arg2 "

            14 -> "PushBase_8.3.2_ActionHandler callAction() : Action: $arg2"

            else -> "PushBase_8.3.2_ClickHandler dismissNotificationAfterClick() : is persistent notification? " +
                    (arg2 as CampaignPayload).options.isPersistent
        }
    }
}
