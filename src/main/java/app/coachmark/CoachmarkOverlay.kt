/*
 * Runs a step-by-step highlight tour over an activity. show() adds a full-window compose layer to
 * the decor view and starts listening to the scroll view. scrollToTarget() then publishes the
 * current step's description and target rectangle through the two compose states and scrolls the
 * target into view. On every scroll, the listener calls updateTargetRect so the highlight follows
 * its target. dismiss() removes the listener and the layer, then runs the finish callback.
 */
package app.coachmark

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import app.dashboard.callbacks.SwitchParameterizedLambda
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import kotlin.math.abs

class CoachmarkOverlay(
    private val activity: SuggestedActivityDetailsActivity,
    private val scrollView: NestedScrollView?,
    internal val config: CoachmarkConfig
) {
    private var overlayLayout: FrameLayout? = null
    private var composeView: ComposeView? = null
    /**
     * Index into config.steps. updateTargetRect and scrollToTarget both index with it directly, so
     * it must stay in range.
     */
    internal var currentStepIndex = 0
    /**
     * Last rectangle published, so that repeated scroll callbacks with the same target do not
     * reset the state.
     */
    private var lastTargetRect: Rect? = null

    val targetRectState = mutableStateOf(Rect.Zero)
    val descriptionState = mutableStateOf("")
    private val scrollListener = CoachmarkScrollListener(this)
    /**
     * Last Y passed to smoothScrollTo, or -1 before the first scroll.
     */
    private var lastScrollY = -1

    fun updateTargetRect(isStepChange: Boolean) {
        val newRect = config.steps[currentStepIndex].targetProvider.invoke()

        // Null, zero and unchanged rectangles are not published. On a step change the state is
        // reset to Rect.Zero instead, so the previous step's highlight does not stay on screen.
        if (newRect != null && newRect != Rect.Zero && newRect != lastTargetRect) {
            targetRectState.value = newRect
            lastTargetRect = newRect
        } else if (isStepChange) {
            targetRectState.value = Rect.Zero
        }
    }

    fun scrollToTarget() {
        val step = config.steps[currentStepIndex]
        descriptionState.value = step.description

        updateTargetRect(true)

        // The target is read again here, separately from updateTargetRect, for the scroll maths.
        val target = step.targetProvider.invoke()

        target?.let { rect ->
            scrollView?.let { sv ->
                val visibleTop = sv.scrollY
                val visibleBottom = sv.scrollY + sv.height

                val margin = 200f

                // Counts as visible only with at least 200 between the target and both viewport
                // edges. For example, with scrollY 1000 and height 1800, a target from 1300 to
                // 2700 fails, since 2800 − 2700 = 100.
                val cardIsComfortablyVisible =
                    (rect.top - visibleTop >= margin) && (visibleBottom - rect.bottom >= margin)

                // Bring the target to about 30% from the top, skipping tiny scroll changes.
                if (!cardIsComfortablyVisible) {
                    // For example, rect.top 1300 and height 1800 give 1300 − 540 = 760.
                    val centeredY = rect.top - (sv.height * 0.3f)

                    val targetY = centeredY.toInt().coerceAtLeast(0)
                    // The new position is compared with the last requested one, not with the
                    // current scrollY.
                    if (abs(targetY - lastScrollY) > 20) {
                        lastScrollY = targetY
                        sv.smoothScrollTo(0, targetY)
                    }
                }
            }
        }
    }

    /**
     * Lays the tour over the whole window: a layer on the decor view holding the compose view that
     * draws the current step (SwitchParameterizedLambda kind 1: TourStep), follows the scroll view so
     * the highlight moves with its target, and brings the first step's target into view.
     */
    fun show() {
        val decorView = activity.window.decorView as ViewGroup
        val view = ComposeView(activity)
        @Suppress("UNCHECKED_CAST")
        view.setContent(composableLambdaInstance(1129466112, true, SwitchParameterizedLambda(this, 1)) as @Composable () -> Unit)
        val layout = FrameLayout(activity)
        layout.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        decorView.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlayLayout = layout
        composeView = view
        scrollView?.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
        scrollToTarget()
    }

    fun dismiss() {
        // Removing a listener from an observer that is no longer alive throws, so this is checked
        // first.
        scrollView?.viewTreeObserver?.let { vto ->
            if (vto.isAlive) {
                vto.removeOnScrollChangedListener(scrollListener)
            }
        }

        val decorView = activity.window.decorView as ViewGroup
        overlayLayout?.let { decorView.removeView(it) }
        overlayLayout = null
        composeView = null

        // Runs after the layer is removed. Each call to dismiss runs onFinish again.
        config.onFinish()
    }
}
