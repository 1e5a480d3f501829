/*
 * Wraps one captured object and an integer case into a no-argument function whose invoke runs the
 * branch that case selects. Most branches cast the captured object to a fixed type and return a
 * message string, some built from the object's tag or from a field read at call time. A few
 * branches return a computed value instead, such as a position, a float difference or a
 * text-equality flag. Others act: releasing a path held under InFileLock or running a
 * PendingAction. Nothing runs until invoke is called, so strings and values reflect the captured
 * object's state at that moment.
 */
package logging

import activity.PendingAction
import app.sdk.tracking.DataTrackingHandler
import app.action.Action
import app.core3.DeviceIdFetcher
import app.inapp.view.BaseViewEngine
import app.inapp.view.NativeViewEngine
import app.core.PayloadBuilder
import app.core.Parser
import database.DatabaseHelper
import datastore.InFileLock
import gesture.PositionHolder
import inapp.InAppController
import inapp.TriggeredInAppHandler
import inapp.filecache.InAppRepository
import inapp.trigger.CampaignPathManager
import inapp.widget.CloseButtonWidget
import inapp.widget.ImageWidget
import core.init.InitialisationHandler
import layout.ScrollHolder
import material.StateHolder
import pushstorage.LocalRepository
import support.ComplianceHelper
import kotlin.jvm.internal.Ref

/**
 * captured must match the type the chosen case casts to. Otherwise invoke throws
 * ClassCastException, even in branches that read nothing from it.
 */
internal class DebugLogLambda<R>(
    private val captured: Any?,
    private val case: Int
) : Function0<R> {

    /**
     * pathManager is ignored; only the mutable flag is kept and case 15 is fixed. The message
     * therefore shows the flag's value when invoked, not when built.
     */
    constructor(pathManager: CampaignPathManager, isNodeMarked: Ref.BooleanRef) : this(isNodeMarked, 15)

    // Each case gives the value its caller expects (a log message, a flag, a position).
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R = invokeCase() as R

    /**
     * Any case outside 0 to 20, including negative ones, falls through to createCardsTable.
     */
    private fun invokeCase(): Any? {
        return when (case) {
            0 -> parseJson(captured)
            1 -> (captured as PositionHolder).position
            2 -> updateNotificationClick(captured)
            3 -> trackInstallOrUpdate(captured)
            // Range start minus end, as a Float; a start of 3 and an end of 7 give -4.0.
            4 -> ((captured as ScrollHolder).range.start - captured.range.end).toFloat()
            5 -> getSelfHandledInApps(captured)
            6 -> onCampaignEvaluationFailed(captured)
            7 -> isTextUnchanged(captured)
            8 -> downloadAssets(captured)
            9 -> createInApp(captured)
            10 -> onClick(captured)
            11 -> onSdkInitialised(captured)
            12 -> deleteCache(captured)
            13 -> create(captured)
            14 -> loadGif(captured)
            15 -> isNodeMarked(captured)
            // Returns whatever run() returns, unlike LogMessageLambda's case 20, which always
            // returns Unit.
            16 -> (captured as PendingAction).run()
            17 -> logPriorityStageFailure(captured)
            18 -> remoteLogToJson(captured)
            19 -> clearData(captured)
            20 -> getDeviceId(captured)
            else -> createCardsTable(captured)
        }
    }

    private fun parseJson(captured: Any?): String {
        // The bare cast only checks the type; its result is unused and the message is constant.
        captured as Parser
        return "PushBase_8.3.2_Parser actionButtonsFromJson() : "
    }

    private fun updateNotificationClick(captured: Any?): String {
        captured as LocalRepository
        return "PushBase_8.3.2_LocalRepositoryImpl updateNotificationClick() : "
    }

    private fun trackInstallOrUpdate(captured: Any?): String {
        captured as DataTrackingHandler
        return "Core_DataTrackingHandler trackInstallOrUpdate() : "
    }

    private fun getSelfHandledInApps(captured: Any?): String {
        captured as InAppController
        return "InApp_8.7.1_InAppController getSelfHandledInApps() : InApp sync pending."
    }

    private fun onCampaignEvaluationFailed(captured: Any?): String {
        captured as TriggeredInAppHandler
        return "InApp_8.7.1_TriggeredInAppHandler onCampaignEvaluationFailed() : stats logging not required"
    }

    private fun isTextUnchanged(captured: Any?): Boolean {
        val holder = captured as StateHolder
        // Compares the current text with the text of the last layout input. With no layout result
        // the right side is null, so the check fails for any non-null text.
        return holder.text == holder.layoutResult.value?.layoutInput?.text
    }

    private fun downloadAssets(captured: Any?): String {
        val engine = captured as BaseViewEngine
        return engine.tag + " downloadAssets() : Assets download failed, cannot show inapp."
    }

    private fun createInApp(captured: Any?): String {
        val engine = captured as NativeViewEngine
        return engine.tag + " createInApp() : "
    }

    private fun onClick(captured: Any?): String {
        // The nullable cast lets a null action through, and it prints as null in the message.
        return "InApp_8.7.1_ViewEngineUtils onClick() : Will execute actionType: ${captured as Action?}"
    }

    private fun onSdkInitialised(captured: Any?): String {
        captured as InitialisationHandler
        return "Core_InitialisationHandler onSdkInitialised() : Notifying initialisation listeners"
    }

    private fun deleteCache(captured: Any?): Any {
        val file = captured as java.io.File
        // The removal happens while holding InFileLock.lock, so it cannot interleave with other
        // blocks synchronised on that monitor.
        synchronized(InFileLock.lock) { InFileLock.activePaths.remove(file.absolutePath) }
        return Unit
    }

    private fun create(captured: Any?): String {
        val widget = captured as CloseButtonWidget
        return widget.tag + " create(): scaling close button."
    }

    private fun loadGif(captured: Any?): String {
        val widget = captured as ImageWidget
        return widget.tag + " loadGif() : completed"
    }

    private fun isNodeMarked(captured: Any?): String {
        val ref = captured as Ref.BooleanRef
        // ref.element is read on each invoke, so repeated calls can show different values.
        return "TriggerEvaluator_1.3.2_CampaignPathManager markMatchingPrimaryNodesForEvent() : isNodeMarked = ${ref.element}"
    }

    private fun logPriorityStageFailure(captured: Any?): String {
        captured as InAppRepository
        return "InApp_8.7.1_InAppRepository logPriorityStageFailure() : logging priority stage failure"
    }

    private fun remoteLogToJson(captured: Any?): String {
        captured as PayloadBuilder
        return "Core__PayloadBuilder remoteLogToJson() : "
    }

    private fun clearData(captured: Any?): String {
        captured as ComplianceHelper
        return "Core_ComplianceHelper clearData() : "
    }

    private fun getDeviceId(captured: Any?): String {
        captured as DeviceIdFetcher
        return "Core_MoEngageDeviceIdHandler getDeviceId(): will get the device id."
    }

    /**
     * Default branch for every unmatched case; it throws if captured is not a DatabaseHelper.
     */
    private fun createCardsTable(captured: Any?): String {
        val helper = captured as DatabaseHelper
        return helper.tag + " createCardsTable() : "
    }
}
