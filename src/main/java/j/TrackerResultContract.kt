package j

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dorrino.b2b.components.goals.revamp.fragment.FragmentState

/**
 * Launches the given intent for a tracked time range: an OK result carrying "startTime" and
 * "endTime" (milliseconds) is a [FragmentState.OneShot] of the two; anything else is
 * [FragmentState.None].
 */
class TrackerResultContract : ActivityResultContract<Intent, FragmentState>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): FragmentState {
        if (resultCode != Activity.RESULT_OK || intent == null) return FragmentState.None
        if (!intent.hasExtra("startTime") || !intent.hasExtra("endTime")) return FragmentState.None
        return FragmentState.OneShot(Pair(intent.getLongExtra("startTime", 0L), intent.getLongExtra("endTime", 0L)))
    }
}
