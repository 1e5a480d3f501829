/*
 * Turns each card footer event into a start of ExptInitialAssessmentActivity, copying the event's
 * bundle into the intent extras and launching it through the parent fragment's view model as a
 * TEST_ATTEMPTS launch.
 */
package app.dashboard.callbacks

import android.content.Intent
import android.os.Bundle
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import kotlinx.coroutines.flow.FlowCollector
import app.uimodel.DashboardEventType as LauncherType

class AssessmentLaunchCollector(private val fragment: SuggestedActivityFragment) : FlowCollector<Bundle?> {

    override suspend fun emit(bundle: Bundle?) {
        val activity = this.fragment.requireActivity()
        val intent = Intent(activity, ExptInitialAssessmentActivity::class.java)
        // A null event still launches the activity, only with no extras.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        this.fragment.parentFragmentViewModel.value.launchActivity(LauncherType.TEST_ATTEMPTS, intent)
    }

}
