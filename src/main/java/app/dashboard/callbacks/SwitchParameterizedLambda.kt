/*
 * Supplies composable content as a Function2 taking the Composer and its changed flags, with kind
 * choosing between an AllieFragment's content and a CoachmarkOverlay tour step. Both branches cast
 * target to their fragment type and apply the same skip rule before emitting anything.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import banner.TourStep
import app.coachmark.CoachmarkOverlay
import app.zenlemex.CallbackDispatchFunction
import app.journal.ui.ActionHandler
import app.journal.ui.ClickActionLambda2

class SwitchParameterizedLambda(
    val target: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?): Unit = when (kind) {
        0 -> { val p0 = p0 as Composer
                    val p1 = p1 as Int
                    // Skips only when the masked flags equal 0b0010 and the composer is skipping.
                    // Example: p1 = 2 gives 2 and 11 = 2, so a skipping composer jumps to the
                    // group end, while p1 = 3 masks to 3 and the content is composed.
                    if ((p1 and 0b1011) != 0b0010 || !p0.skipping) {
                        val fragment = target as AllieFragment
                        // The card's button opens Allie (ActionHandler kind 5).
                        callComposable(p0) { fragment.RenderContent(onDeeplinkClick = ActionHandler(fragment, 5)) }
                    } else p0.skipToGroupEnd()
        }
        else -> { val p0 = p0 as Composer
                unit@ {
                    val p1 = p1 as Int
                    // Same skip rule as kind 0.
                    if ((p1 and 0b1011) != 0b0010 || !p0.skipping) {
                        val fragment = target as CoachmarkOverlay
                        // targetRect and description are read from the overlay's state holders
                        // during composition; totalSteps is the size of config.steps and changed
                        // is passed as 0.
                        TourStep(
                            targetRect = fragment.targetRectState.value,
                            description = fragment.descriptionState.value,
                            currentIndex = fragment.currentStepIndex,
                            totalSteps = fragment.config.steps.size,
                            // ClickActionLambda2 17 advances, CallbackDispatchFunction 15 steps back and
                            // ActionHandler 16 skips (their else branches), so each goes to its button.
                            onBack = CallbackDispatchFunction(fragment, 15),
                            onSkip = ActionHandler(fragment, 16),
                            onNext = ClickActionLambda2(fragment, 17),
                            composer = p0,
                            changed = 0,
                        )
                    } else p0.skipToGroupEnd()
                }()
        }
    }
}
