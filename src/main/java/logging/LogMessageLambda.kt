/*
 * Bundles a captured object with an integer case into a no-argument function; invoke runs the
 * single branch the case selects. Most branches cast the captured object to a fixed type and
 * return a message, some interpolating a field, a nullable value or a tag read at call time. Four
 * branches act instead of describing: one sets a loading state to Loaded, one clears a session
 * list, one resets a rating state and one runs a pending action. These return Unit or true rather
 * than text. Because the work is deferred, messages and effects reflect the captured object's
 * state when invoke runs, and a captured value of the wrong type throws ClassCastException only at
 * that point.
 */
package logging

import activity.PendingAction
import app.inapp.view.NativeViewEngine
import batch.BatchHelper
import com.moengage.pushbase.internal.activity.PermissionActivity
import database.DatabaseHelper
import deviceadd.DeviceAddHandler
import app.pelvolor.Evaluator
import inapp.InAppController
import inapp.trigger.CampaignHandler
import inapp.trigger.ModuleCacheManager
import inapp.widget.RatingWidget
import core.init.InitialisationHandler
import loading.LoadingStateHolder
import model.FocusView
import inapp.nudge.display.VideoNudgeBuilder
import properties.Properties
import redirection.RedirectionHandler
import rating.RatingState
import session.SessionInfo
import testing.TestSession
import testinapp.TestInAppHelper
import ui.SessionList
import app.data2.AttributeRecord
import kotlin.jvm.internal.Ref

internal class LogMessageLambda(
    private val captured: Any?,
    private val case: Int
) : Function0<Any?> {

    /**
     * owner is ignored, and the arguments are reordered to match the primary constructor, captured
     * first and case second.
     */
    constructor(case: Int, owner: Any?, captured: Any?) : this(captured, case)

    /**
     * Any case outside 0 to 25 falls through to requestNotificationPermission.
     */
    override fun invoke(): Any? {
        return when (case) {
            0 -> parsePluginPayload(captured)
            1 -> getBackgroundSyncInterval(captured)
            2 -> deviceAdd(captured)
            3 -> trackDeviceAttribute(captured)
            4 -> buildBatchMetaAndStoreMeta(captured)
            5 -> setAlias(captured)
            6 -> isCampaignEligibleForDisplay(captured)
            7 -> getSelfHandledInApps(captured)
            8 -> updateSessionStatus(captured)
            9 -> newTest(captured)
            10 -> clear(captured)
            11 -> createCard(captured)
            12 -> onFocusGain(captured)
            13 -> onSdkInitialised(captured)
            14 -> getVideoController(captured)
            15 -> resetRating(captured)
            16 -> onRatingChange(captured)
            17 -> generateCampaignContext(captured)
            18 -> syncCampaignsIfRequired(captured)
            19 -> getPendingEvents(captured)
            20 -> executeTask(captured)
            21 -> onSessionChanged(captured)
            22 -> syncData(captured)
            23 -> processAttribute(captured)
            24 -> navigateToDefaultScreenIfNeeded(captured)
            25 -> createDeviceTriggerTable(captured)
            else -> requestNotificationPermission(captured)
        }
    }

    private fun parsePluginPayload(captured: Any?): String {
        // The cast only enforces the type; the returned text is constant.
        captured as Parser
        return "PushBase_8.3.2_Parser getText() : "
    }

    private fun getBackgroundSyncInterval(captured: Any?): String {
        // The LongRef's element is read on invoke, so the logged interval is its value at that
        // moment, not at construction.
        val interval = captured as Ref.LongRef
        return "Core_DataUtils getBackgroundSyncInterval() : Sync Interval: ${interval.element}"
    }

    private fun deviceAdd(captured: Any?): String {
        captured as DeviceAddHandler
        return "Core_DeviceAddHandler deviceAdd() : App Id not present, cannot make API request."
    }

    private fun trackDeviceAttribute(captured: Any?): String {
        captured as Evaluator
        return "Core_DeviceAttributeHandler trackDeviceAttribute() : Device attribute will be sent to server"
    }

    private fun buildBatchMetaAndStoreMeta(captured: Any?): String {
        captured as BatchHelper
        return "Core_BatchHelper metaJson() : Building meta JSON."
    }

    private fun setAlias(captured: Any?): String {
        // Casts to a non-null AttributeRecord, so a null captured throws here rather than logging.
        return "Core_UserAttributeHandler setAlias() : Not a valid unique id. Tracked Value: ${(captured as AttributeRecord).value}"
    }

    private fun isCampaignEligibleForDisplay(captured: Any?): String {
        captured as Evaluator
        return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Global minimum delay check passed."
    }

    private fun getSelfHandledInApps(captured: Any?): String {
        captured as InAppController
        return "InApp_8.7.1_InAppController getSelfHandledInApps(): Error Occurred"
    }

    private fun updateSessionStatus(captured: Any?): String {
        // The nullable cast accepts null, which shows as null in the text; any other value that is
        // not a TestSession throws.
        return "InApp_8.7.1_InAppController terminateAndStartNewSessionIfRequired(): Terminating Existing Session and Starting New TestInApp Session : ${captured as TestSession?}"
    }

    private fun newTest(captured: Any?): Any {
        (captured as LoadingStateHolder).state.value = LoadingStateHolder.LoadingState.Loaded
        return Unit
    }

    private fun clear(captured: Any?): Boolean {
        (captured as SessionList).clear()
        // Always reports true after clearing, whatever the list held.
        return true
    }

    private fun createCard(captured: Any?): String {
        val engine = captured as NativeViewEngine
        // The prefix comes from the engine's tag, read at invoke time.
        return engine.tag + " createPopUp() : completed"
    }

    private fun onFocusGain(captured: Any?): String {
        // A null focus view passes the nullable cast and appears as null in the text.
        return "InApp_8.7.1_ViewEngineUtils addNextFocusToTheView() : ${captured as FocusView?}"
    }

    private fun onSdkInitialised(captured: Any?): String {
        captured as InitialisationHandler
        return "Core_InitialisationHandler onSdkInitialised() : "
    }

    private fun getVideoController(captured: Any?): String {
        val builder = captured as VideoNudgeBuilder
        // The prefix is read from the builder's tag when invoked.
        return builder.tag + " getVideoController() : Will create video controller"
    }

    private fun resetRating(captured: Any?): Boolean {
        val state = captured as RatingState
        // pending is cleared before resetRating runs, so the reset sees no pending value; the
        // branch then returns true.
        state.pending = null
        RatingState.resetRating(state)
        return true
    }

    private fun onRatingChange(captured: Any?): String {
        val widget = captured as RatingWidget
        // The prefix is read from the widget's tag when invoked.
        return widget.tag + " setOnCustomRatingBarChangeListener() : "
    }

    private fun generateCampaignContext(captured: Any?): String {
        captured as CampaignHandler
        return "TriggerEvaluator_1.3.2_CampaignHandler processEventForPrimaryCondition() : campaign evaluation success"
    }

    private fun syncCampaignsIfRequired(captured: Any?): String {
        // A null id passes the nullable cast and prints as null; a value that is not a String
        // throws.
        val campaignId = captured as String?
        return "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation(): $campaignId already available in cache, will update the expiry time"
    }

    private fun getPendingEvents(captured: Any?): String {
        captured as ModuleCacheManager
        return "TriggerEvaluator_1.3.2_ModuleCacheManager getPendingEvents() :"
    }

    private fun executeTask(captured: Any?): Any {
        (captured as PendingAction).run()
        return Unit
    }

    private fun onSessionChanged(captured: Any?): String {
        // Nullable cast: a missing session is logged as null rather than throwing.
        val session = captured as SessionInfo?
        return "Core_Notifier onSessionChanged() : Session: $session"
    }

    private fun syncData(captured: Any?): String {
        captured as TestInAppHelper
        return "InApp_8.7.1_TestInAppHelper syncData() : Account or SDK Disabled."
    }

    private fun processAttribute(captured: Any?): String {
        captured as Properties
        return "Core_Properties processObjectAttribute() : "
    }

    private fun navigateToDefaultScreenIfNeeded(captured: Any?): String {
        captured as RedirectionHandler
        return "PushBase_8.3.2_RedirectionHandler handleNonDefaultClickAction() : Not a valid action."
    }

    private fun createDeviceTriggerTable(captured: Any?): String {
        val helper = captured as DatabaseHelper
        // Uses the helper's tag as the prefix; a captured value that is not a DatabaseHelper
        // throws.
        return helper.tag + " createDeviceTriggerTable() : "
    }

    private fun requestNotificationPermission(captured: Any?): String {
        val activity = captured as PermissionActivity
        return activity.b + " requestNotificationPermission() : Requesting permission"
    }
}
