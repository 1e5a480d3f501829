package app.loginflow

import androidx.compose.runtime.MutableState
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerFragmentNew

// Selects the tapped mood, or re-applies the stored one, then starts the selection animation once.
class MoodItemClickAction(
    private val stateArray: MutableState<Pair<Int, Boolean>>,
    private val fragment: MoodTrackerFragmentNew,
    private val position: Int,
    private val animationState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Unset means nothing is stored yet, so the tapped position is selected; otherwise the
        // stored index in first is re-applied, flagged false.
        if (!stateArray.value.second) {
            fragment.viewModel.onMoodSelected(position, true)
        } else {
            fragment.viewModel.onMoodSelected(stateArray.value.first.toInt(), false)
        }
        // The guard keeps the animation from being restarted once running.
        if (!animationState.value) animationState.value = true
    }
}
