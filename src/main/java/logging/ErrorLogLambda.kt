/*
 * Packs a captured object and an integer case into a no-argument function; invoke picks one branch
 * by the case. Most branches cast the captured object to a fixed type and return either a constant
 * message or one built from a tag or field read at call time. Other branches compute or create
 * something: the settled value of an anchored drag state, a BaseInputConnection for a focused
 * view, or an IllegalArgumentException that is thrown rather than returned. If captured has the
 * wrong type, that branch's cast throws ClassCastException when invoked. The file-level
 * suppression permits references to declarations not otherwise visible here, such as the material3
 * internal draggable state.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package logging

import android.view.inputmethod.BaseInputConnection
import app.core3.LogoutHandler
import app.inapp.view.NativeViewEngine
import app.inapp.view2.WidgetViewFactory
import core.batch.BatchUpdater
import com.moengage.pushbase.internal.activity.PermissionActivity
import database.DatabaseHelper
import deviceadd.DeviceAddHandler
import app.pelvolor.Evaluator
import androidx.compose.material3.internal.AnchoredDraggableState
import inapp.DeliveryLogger
import inapp.ViewHandler as InAppViewHandler
import inapp.filecache.InAppFileManager
import inapp.filecache.InAppRepository
import inapp.trigger.CampaignHandler
import inapp.widget.ImageWidget
import core.init.InitialisationHandler
import input.FocusHolder
import kotlinx.serialization.KSerializer
import push.actions.ActionHandler
import redirection.RedirectionHandler
import sdk.debugger2.DebuggerViewModel
import stats.StatsHolder
import app.repository.LocalRepositoryImpl
import support.ApiManager
import testinapp.TestInAppHelper
import trigger.model.CampaignRecord

internal class ErrorLogLambda(
    private val captured: Any?,
    private val case: Int
) : Function0<Any?> {

    /**
     * apiManager is unused. Case 19 is fixed and statsHolder is captured, so uploadStats reads the
     * request id at invoke time.
     */
    constructor(apiManager: ApiManager, statsHolder: StatsHolder) : this(statsHolder, 19)

    /**
     * Cases outside 0 to 25 reach requestNotificationPermission.
     */
    override fun invoke(): Any? {
        return when (case) {
            0 -> hasTemplate(captured)
            1 -> deviceAdd(captured)
            2 -> trackDeviceAttribute(captured)
            3 -> updateBatchIfRequired(captured)
            4 -> failForPolymorphicSerializer(captured)
            5 -> logEvaluationStageFailures(captured)
            6 -> getAutoDismissRunnableForCampaign(captured)
            7 -> createPrimaryContainer(captured)
            8 -> addActionToWidget(captured)
            9 -> syncRemoteConfigIfRequired(captured)
            10 -> create(captured)
            11 -> disableDebuggerLogs(captured)
            12 -> processEventForPrimaryCondition(captured)
            13 -> selectedValue(captured)
            14 -> deleteCampaign(captured)
            15 -> createInputConnection(captured)
            16 -> getVideoFromUrl(captured)
            17 -> processError(captured)
            18 -> deleteInteractionData(captured)
            19 -> uploadStats(captured)
            20 -> syncData(captured)
            21 -> storeUserSession(captured)
            22 -> shareAction(captured)
            23 -> handleNonDefaultClickAction(captured)
            24 -> notifyLogoutCompleteListener(captured)
            25 -> createInAppStatsTable(captured)
            else -> requestNotificationPermission(captured)
        }
    }

    private fun hasTemplate(captured: Any?): String {
        // The cast result is discarded; it only enforces the expected type before the constant
        // message is returned.
        captured as Parser
        return "PushBase_8.3.2_Parser hasTemplate() : "
    }

    private fun deviceAdd(captured: Any?): String {
        captured as DeviceAddHandler
        return "Core_DeviceAddHandler deviceAdd() : Account or SDK Disabled."
    }

    private fun trackDeviceAttribute(captured: Any?): String {
        captured as Evaluator
        return "Core_DeviceAttributeHandler trackDeviceAttribute() : "
    }

    private fun updateBatchIfRequired(captured: Any?): String {
        captured as BatchUpdater
        return "Core_BatchUpdater updateBatchIfRequired() : Batch already updated."
    }

    /**
     * Never returns; this branch always throws IllegalArgumentException. The nullable cast lets a
     * null serializer appear as null in the text.
     */
    private fun failForPolymorphicSerializer(captured: Any?): Nothing {
        throw IllegalArgumentException("Cannot generate NavArguments for polymorphic serializer ${captured as KSerializer<*>?}. Arguments can only be generated from concrete classes or objects.")
    }

    private fun logEvaluationStageFailures(captured: Any?): String {
        captured as DeliveryLogger
        return "InApp_8.7.1_DeliveryLogger logEvaluationStageFailures() : logging evaluation stage failures"
    }

    private fun getAutoDismissRunnableForCampaign(captured: Any?): String {
        captured as InAppViewHandler
        return "InApp_8.7.1_ViewHandler getAutoDismissRunnableForCampaign() : InApp was closed  before being dismissed."
    }

    private fun createPrimaryContainer(captured: Any?): String {
        val engine = captured as NativeViewEngine
        return engine.tag + " createPrimaryContainer() : will create primary container"
    }

    private fun addActionToWidget(captured: Any?): String {
        captured as WidgetViewFactory
        return "InApp_8.7.1_WidgetBuilder addActionToWidget() : adding focus change listener"
    }

    private fun syncRemoteConfigIfRequired(captured: Any?): String {
        captured as InitialisationHandler
        return "Core_InitialisationHandler syncRemoteConfigIfRequired(): will try to sync config if required"
    }

    private fun create(captured: Any?): String {
        val widget = captured as ImageWidget
        return widget.tag + " create() : Image is of gif type, Glide dependency is missing"
    }

    private fun disableDebuggerLogs(captured: Any?): String {
        val viewModel = captured as DebuggerViewModel
        // The prefix comes from the view model's tag, read when invoked.
        return viewModel.tag + " disableDebuggerLogs(): "
    }

    private fun processEventForPrimaryCondition(captured: Any?): String {
        captured as CampaignHandler
        return "TriggerEvaluator_1.3.2_CampaignHandler processEventForPrimaryCondition() : campaign evaluation failed"
    }

    @Suppress("UNCHECKED_CAST")
    private fun selectedValue(captured: Any?): Any? {
        val state = captured as AnchoredDraggableState<Any?>
        // An in-progress drag target takes priority; the anchor search below runs only when there
        // is none.
        var value = state.dragTarget
        if (value == null) {
            val offset = state.offset
            // With a NaN offset there is nothing to compare against, so the else branch returns
            // currentValue.
            if (!offset.isNaN()) {
                value = state.currentValue
                val anchors = state.anchors
                // positionOf gives NaN when currentValue has no anchor. In that case, or when the
                // offset sits exactly on the anchor, currentValue is kept.
                val position = anchors.positionOf(value)
                // Move to the nearest anchor on the side the offset lies
                if (position != offset && !position.isNaN()) {
                    // Example: with anchors at 0 and 100, currentValue at 0 and offset 40, 0 < 40,
                    // so the upward search from 40 returns the anchor at 100.
                    if (position < offset) {
                        val closest = anchors.closestAnchor(offset, true)
                        // If no anchor lies in the search direction, currentValue stays.
                        if (closest != null) {
                            value = closest
                        }
                    } else {
                        val closest = anchors.closestAnchor(offset, false)
                        if (closest != null) {
                            value = closest
                        }
                    }
                }
            } else {
                value = state.currentValue
            }
        }
        return value
    }

    private fun deleteCampaign(captured: Any?): String {
        captured as CampaignRecord
        return "TriggerEvaluator_1.3.2_LocalRepositoryImpl deleteCampaign() : "
    }

    private fun createInputConnection(captured: Any?): BaseInputConnection {
        // Builds a new BaseInputConnection on each invoke, bound to the holder's view with
        // fullEditor set to false.
        return BaseInputConnection((captured as FocusHolder).view, false)
    }

    private fun getVideoFromUrl(captured: Any?): String {
        captured as InAppFileManager
        return "InApp_8.7.1_InAppFileManager  getVideoFromUrl() : "
    }

    private fun processError(captured: Any?): String {
        captured as InAppRepository
        return "InApp_8.7.1_InAppRepository processError() : "
    }

    private fun deleteInteractionData(captured: Any?): String {
        // Fully qualified because the imported LocalRepositoryImpl, used by storeUserSession, is a
        // different class.
        captured as inapp.repository.LocalRepositoryImpl
        return "InApp_8.7.1_LocalRepositoryImpl deleteInteractionData() : "
    }

    private fun uploadStats(captured: Any?): String {
        // Reads the request id at invoke time; a captured value that is not a StatsHolder throws
        // before any text is built.
        return "InApp_8.7.1_ApiManager uploadStats() : ${(captured as StatsHolder).request.requestId}"
    }

    private fun syncData(captured: Any?): String {
        captured as TestInAppHelper
        return "InApp_8.7.1_TestInAppHelper syncData() : "
    }

    private fun storeUserSession(captured: Any?): String {
        captured as LocalRepositoryImpl
        return "Core_LocalRepositoryImpl storeUserSession() : "
    }

    private fun shareAction(captured: Any?): String {
        captured as ActionHandler
        return "PushBase_8.3.2_ActionHandler shareAction() : Not a share action."
    }

    private fun handleNonDefaultClickAction(captured: Any?): String {
        captured as RedirectionHandler
        return "PushBase_8.3.2_RedirectionHandler handleNonDefaultClickAction() : synthesizing back-stack"
    }

    private fun notifyLogoutCompleteListener(captured: Any?): String {
        captured as LogoutHandler
        return "Core_LogoutHandler notifyLogoutCompleteListener() : "
    }

    private fun createInAppStatsTable(captured: Any?): String {
        // Prefixes the helper's tag, so the text varies with the helper instance.
        val helper = captured as DatabaseHelper
        return helper.tag + " createInAppStatsTable() : "
    }

    private fun requestNotificationPermission(captured: Any?): String {
        val activity = captured as PermissionActivity
        return activity.b + " requestNotificationPermission() : "
    }
}
