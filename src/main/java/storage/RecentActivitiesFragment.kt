package storage

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment

/**
 * Fragment listing recent activities; [state] holds its latest result (a [Callback] once one has
 * arrived), which lambdas read for the reason given.
 */
class RecentActivitiesFragment : Fragment() {
    val state: MutableState<Any?> = mutableStateOf(null)
}
