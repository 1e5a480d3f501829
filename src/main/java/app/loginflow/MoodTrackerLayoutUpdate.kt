package app.loginflow

import androidx.compose.runtime.callComposable
import androidx.compose.ui.unit.Dp

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerFragmentNew

// Re-runs the mood option at [index] with the outer call's changed flags.
class MoodTrackerLayoutUpdate(
    private val fragment: MoodTrackerFragmentNew,
    private val index: Int,
    private val stateArray: MutableState<Pair<Int, Boolean>>,
    private val sizeState: State<Dp>,
    private val alphaState: State<Float>,
    private val offsetState: State<Dp>,
    private val animationState: MutableState<Boolean>,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored; flags captured from the outer call are reused.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // renderMoodOption is an ordinary composable, so it runs through the shared helper with
        // this composer.
        callComposable(composer) {
            fragment.renderMoodOption(
                index,
                stateArray,
                sizeState,
                alphaState,
                offsetState,
                animationState,
            )
        }
    }
}
