/*
 * Produces values on demand for one kind, mostly diagnostic message strings built from an owner
 * and a payload. Kind 1 instead builds a SelectionSnapshot from editor state. Each branch casts
 * owner to its expected type even where the text does not use it, so a mismatched owner throws
 * ClassCastException. Nothing is computed until invoke() runs, so every value reflects the
 * objects' state at that moment.
 */
package app.logs

import app.data2.PayloadRecord
import bounds.Span
import core.model.ViewDimension
import editor.EditorState
import editor.Selection
import editor.SelectionSnapshot
import editor.layout.RangeAdapter
import inapp.images.ImageBuilder
import inapp.model.Spacing
import inapp.testing.TestInAppEventProcessor
import testinapp.TestInAppEvent
import inapp.views.ContainerBuilder
import push.actions.ActionHandler
import push.model.Action
import state.ObservedValue
import kotlin.jvm.internal.Lambda
import inapp.trigger.CampaignHandler
import inapp.trigger.ModuleCacheManager
import campaignmodules.Module
import trigger.repository.LocalRepositoryImpl

/**
 * Zero-argument function object. kind picks the branch, and owner and payload are stored untyped
 * and cast only inside invoke().
 */
class LogMessageLambda(
    val kind: Int,
    val owner: Any?,
    val payload: Any?
) : Lambda<Any>(0), () -> Any {
    /**
     * Kinds 0 to 8 have their own branches, and any other value, including a negative one, uses
     * the ActionHandler branch.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                owner as EventHandler
                // Only the payload reaches the text, and a null payload appears as null.
                return "Core_EventHandler shouldTrackEvent(): ${payload as String?} event is blacklisted"
            }
            1 -> {
                // The selection comes from the observed value, and the span from the editor
                // controller's range. Both are read at invocation, and the RangeAdapter pairs that
                // span with the selection.
                val selection = (owner as ObservedValue<*>).value as Selection
                val state = payload as EditorState
                return SelectionSnapshot(
                    state, selection,
                    RangeAdapter(state.controller.range.value as Span, selection)
                )
            }
            2 -> return (owner as ContainerBuilder).tag + " createPrimaryContainer() : Campaign Dimension: " +
                    (payload as ViewDimension)
            3 -> return (owner as ImageBuilder).tag + " create() : Image marginSpacing: " + (payload as Spacing)
            4 -> {
                owner as CampaignHandler
                return "TriggerEvaluator_1.3.2_CampaignHandler onEventPerformed() : successfully evaluated campaign - " +
                        (payload as LinkedHashMap<*, *>)
            }
            5 -> {
                owner as ModuleCacheManager
                return "TriggerEvaluator_1.3.2_ModuleCacheManager updateEvaluationPathAvailableStatus() : module = " +
                        (payload as Module) + ", isPathAvailable = true"
            }
            6 -> {
                owner as LocalRepositoryImpl
                return "TriggerEvaluator_1.3.2_LocalRepositoryImpl getActiveCampaignsForModule() : " +
                        (payload as Module)
            }
            7 -> {
                owner as TestInAppEventProcessor
                return "InApp_8.7.1_TestInAppEventProcessor processTestInAppEvent(): Trying to Track Test InApp Event: " +
                        (payload as TestInAppEvent)
            }
            8 -> {
                owner as app.repository.LocalRepositoryImpl
                return "Core_LocalRepositoryImpl updateBatch() : Updating batch, batch-id: " +
                        (payload as PayloadRecord).id
            }
            else -> {
                owner as ActionHandler
                return "PushBase_8.3.2_ActionHandler shareAction() : Action: " + (payload as Action)
            }
        }
    }
}
