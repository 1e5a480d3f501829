/*
 * Stores the arguments of one activity-entry call so the composition runtime can replay that call
 * when its scope is invalidated.
 */
package app.loginflow

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerFragmentNew
import tracker.insights.TrackerRevampViewModel

// Re-runs the activity entry with the outer call's changed flags.
class MoodTrackerScreenUpdate(
    private val fragment: MoodTrackerFragmentNew,
    private val activity: String,
    private val bgColorState: State<Color>,
    private val trackerViewModel: TrackerRevampViewModel,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. Instead, the stored flags get their lowest bit
        // set so the replayed call recomposes rather than skips.
        fragment.renderActivityEntry(activity, bgColorState, trackerViewModel, composer, updateChangedFlags(flags or 1))
    }
}
