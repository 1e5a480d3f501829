/*
 * Handles two unrelated clicks in one listener, selected by the type code. Type 0 expands a nudge
 * to fullscreen by building a transition, attaching a FullscreenAnimatorListener and starting it.
 * Every other type submits a star rating. The constructor slots are typed loosely and each branch
 * casts them to the types it needs, so callers must fill them to match the type code they pass.
 */
package inapp.nudge.display

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.analytics.AnalyticsHelper
import app.dashboard2.ErrorDialogFactory
import app.dashboard2.FeedbackSubmitTask
import app.session.DisplaySize
import app.ui.binding2.CardGridBinding
import feedback.FeedbackTriggerManager
import core.model.DeviceDimensions
import kotlin.jvm.internal.Ref

/**
 * A slot carries a different meaning in each branch; for example, nudgeBuilder is a NudgeBuilder
 * for type 0 and a Ref.BooleanRef gating submission for any other type.
 */
internal class NudgeClickListener(
    private val nudgeBuilder: Any,
    private val primaryContainerLayout: Any,
    private val containerLayout: Any,
    private val fullScreenDimension: Any,
    private val fullscreenMediaView: KeyEvent.Callback,
    private val fullscreenController: Any,
    private val minimiseController: KeyEvent.Callback,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(type) {
            0 -> {
                // Each cast throws ClassCastException if the slot holds another type, so a
                // mismatched type code fails on the first click.
                val safeNudgeBuilder = nudgeBuilder as NudgeBuilder
                val safeContainerLayout = primaryContainerLayout as RelativeLayout
                val safeFullscreenLayout = containerLayout as FrameLayout
                val safeFullscreenDimension = fullScreenDimension as DeviceDimensions
                val safeFullscreenMediaView = fullscreenMediaView as View
                val safeFullscreenController = fullscreenController as ImageView
                val safeMinimiseController = minimiseController as ImageView

                val displaySize = DisplaySize.FULLSCREEN

                val transitionSet = safeNudgeBuilder.buildTransition(
                    containerLayout = safeContainerLayout,
                    mediaContainer = safeFullscreenLayout,
                    mediaDimension = safeFullscreenDimension,
                    displaySize = displaySize,
                    mediaView = safeFullscreenMediaView
                )
                val animator = FullscreenAnimatorListener(
                    safeNudgeBuilder, safeContainerLayout, safeFullscreenLayout,
                    safeFullscreenController, safeMinimiseController, transitionSet,
                    safeFullscreenMediaView
                )
                transitionSet.addListener(animator)
                transitionSet.start()

                // Recorded as FULLSCREEN as soon as the transition is started, before the animator
                // listener sees it end.
                safeNudgeBuilder.currentDisplaySize = displaySize
            }

            else -> {
                // Rating popup submit: the same listener class carries the captured values in its generic slots
                val submitEnabled = nudgeBuilder as Ref.BooleanRef
                val dialogFactory = primaryContainerLayout as ErrorDialogFactory
                val inflater = containerLayout as LayoutInflater
                val binding = fullScreenDimension as CardGridBinding
                val dialog = fullscreenMediaView as Dialog
                val triggerReason = fullscreenController as String
                val parentActivity = minimiseController as Activity

                // When the flag is false, the click does nothing: no preference is written, no
                // event is logged and no task is posted.
                if (submitEnabled.element) {
                    val rating = dialogFactory.rating
                    // The stop flag is stored before logging, so it is set even if the delayed
                    // submit task never runs.
                    FeedbackTriggerManager.preferences.setBooleanValue("feedback_stop_forever", true)
                    val bundle = Bundle()
                    bundle.putString("trigger_reason", triggerReason)
                    bundle.putInt("rating_value", rating)
                    AnalyticsHelper.logEvent("rating_star_popup_submit", bundle)
                    // The submit task runs on the main thread 500 ms after the click, using the
                    // rating read at click time rather than when the task runs.
                    Handler(Looper.getMainLooper()).postDelayed(
                        FeedbackSubmitTask(dialogFactory, triggerReason, binding, parentActivity, rating, inflater, dialog),
                        500L
                    )
                }
            }
        }
    }
}
