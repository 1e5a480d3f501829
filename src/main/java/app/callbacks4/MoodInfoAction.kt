/*
 * Packs two unrelated click actions into one no-argument function, picked by the key that each
 * public constructor fixes. Key 0 chooses between a plain callback and an ActionHandler by pos.
 * Key 1 opens an info dialog through shared Compose state and logs an analytics event built from
 * the fragment's view model.
 */
package app.callbacks4

import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsHelper
import app.journal.ui.ActionHandler
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerFragmentNew

class MoodInfoAction private constructor(val key: Int, val pos: Boolean, val value1: Any, val value2: Any) : Function0<Unit> {

    /**
     * With key 1, pos true logs the info as being for emotions and false logs it as being for
     * activities.
     */
    constructor(showInfoDialog: MutableState<Boolean>, fragment: MoodTrackerFragmentNew, pos: Boolean) : this(1, pos, showInfoDialog, fragment)

    constructor(pos: Boolean, value1: () -> Unit, value2: ActionHandler) : this(0, pos, value1, value2)

    override fun invoke() {
        when (key) {
            0 -> {
                // pos true runs the value1 callback and false runs the ActionHandler; only one
                // of them ever runs.
                if (pos) {
                    (value1 as () -> Unit).invoke()
                } else {
                    (value2 as ActionHandler).invoke()
                }
            }
            else -> {
                val showInfoDialog = value1 as MutableState<Boolean>
                val fragment = value2 as MoodTrackerFragmentNew
                showInfoDialog.value = true
                val viewModel = fragment.viewModel
                val infoFor = if (pos) {
                    "emotions"
                } else {
                    "activities"
                }
                val bundle = Bundle()
                bundle.putString("info_for", infoFor)
                // The mood value is logged only when the pair's second flag is set: (3, true) logs
                // 3, while (3, false) logs 0.
                bundle.putInt("mood", if (viewModel.moodState.value.second) viewModel.moodState.value.first else 0)
                bundle.putBoolean("is_notes", viewModel.moodDetailsLiveData.value.text.isNotBlank())
                bundle.putString("source", viewModel.analyticsSource)
                // putAll overwrites matching keys, so on a clash the activity entries win over the
                // emotion entries.
                bundle.putAll(viewModel.getSelectedEmotionsBundle())
                bundle.putAll(viewModel.getActivitiesBundle(false))
                AnalyticsHelper.logEvent("mood_tracker_info_icon", bundle)
            }
        }
    }
}
