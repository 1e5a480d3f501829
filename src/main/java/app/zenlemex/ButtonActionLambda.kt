/*
 * Handles back presses for two screens, picked by the branch number: on symptom selection it
 * closes the activity or sets the course view model loading, and on the security pin screen it
 * leaves the task, forwards the event to the pin view model, or finishes the activity.
 */
package app.zenlemex

import android.app.Activity
import androidx.compose.runtime.MutableState
import app.pin.PinScreenEvent
import app.pin.SecurityPinState
import app.lockcode.LockMode
import app.lockcode.NavRoute
import com.dorrino.b2b.components.lock.activity.SecurityPinActivity
import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import app.onboarding.SymptomSelectionState

/** Back handling: branch 0 for the symptom selection screen, other branches for the security pin screen. */
internal class ButtonActionLambda(
    private val context: Any?,
    private val target: Any?,
    private val state: MutableState<*>,
    private val branch: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (branch) {
            0 -> {
                val courseSelectionViewModel = target as CourseSelectionViewModel
                // Step 1 finishes the activity, and any other step sets loading instead; with a
                // null context nothing is finished.
                if ((state.value as SymptomSelectionState).step == 1) {
                    (context as Activity?)?.finish()
                } else {
                    courseSelectionViewModel.setLoading(true)
                }
            }
            else -> {
                val activity = target as SecurityPinActivity
                // Only the pin route looks at the pin mode; any other route just finishes this
                // activity.
                if (context == NavRoute.PinRoute) {
                    if ((state.value as SecurityPinState).mode == LockMode.LOGIN) {
                        // Login mode closes this activity and those below it in the task that
                        // share its affinity.
                        activity.finishAffinity()
                    } else {
                        activity.viewModel.onAction(PinScreenEvent.OnBackClick)
                    }
                } else {
                    activity.finish()
                }
            }
        }
    }
}
