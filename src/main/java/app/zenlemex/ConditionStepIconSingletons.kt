/*
 * Holds six fixed composable slots, each rendering one piece of the step intro screen through
 * PlaceholderScreens: a section title with a localized header, two StepColumn calls, two StepItem
 * calls and a Placeholder. Because a Kotlin object is created once, each slot is a single lambda
 * instance reused across compositions rather than rebuilt on each call.
 */
package app.zenlemex

import androidx.compose.runtime.Composer
import com.dorrino.b2b.R
import androidx.compose.ui.res.stringResource

internal object ConditionStepIconSingletons {
    /**
     * The first argument is the slot's key, and each of the six slots uses a different one.
     */
    val stepIconSlotOne = androidx.compose.runtime.internal.ComposableLambdaImpl(
        -2011625013,
        false, object : Function2<Composer, Int, Unit> {
            override fun invoke(p1: Composer, p2: Int) {
                PlaceholderScreens.SectionTitle(
                    stringResource(R.string.symptom_selection_intro_header_step_slider, p1),
                    2131099927,
                    p1,
                    0
                )
            }
        }
    )
    val stepIconSlotTwo = androidx.compose.runtime.internal.ComposableLambdaImpl(
        -395230668,
        false, object : Function2<Composer, Int, Unit> {
            override fun invoke(p1: Composer, p2: Int) {
                // The numbers 1 to 4 alternate between the two composables in slot order: 1 and 3
                // go to StepColumn, and 2 and 4 go to StepItem.
                PlaceholderScreens.StepColumn(1, p1, 6)
            }
        }
    )
    val stepIconSlotThree = androidx.compose.runtime.internal.ComposableLambdaImpl(
        657806099,
        false, object : Function2<Composer, Int, Unit> {
            override fun invoke(p1: Composer, p2: Int) {
                PlaceholderScreens.StepItem(2, p1, 6)
            }
        }
    )
    val stepIconSlotFour = androidx.compose.runtime.internal.ComposableLambdaImpl(
        1710842866,
        false, object : Function2<Composer, Int, Unit> {
            override fun invoke(p1: Composer, p2: Int) {
                PlaceholderScreens.Placeholder(p1, 0)
            }
        }
    )
    val stepIconSlotFive = androidx.compose.runtime.internal.ComposableLambdaImpl(
        -1531087663,
        false, object : Function2<Composer, Int, Unit> {
            override fun invoke(p1: Composer, p2: Int) {
                PlaceholderScreens.StepColumn(3, p1, 6)
            }
        }
    )
    val stepIconSlotSix = androidx.compose.runtime.internal.ComposableLambdaImpl(
        -478050896,
        false, object : Function2<Composer, Int, Unit> {
            override fun invoke(p1: Composer, p2: Int) {
                PlaceholderScreens.StepItem(4, p1, 6)
            }
        }
    )
}
