package app.assessment.ui

import android.view.View
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle

/**
 * The next button of the assessment's progress screen once its reveal animation has run to the
 * end: the click is reported with the section shown and whether this is the final step, then the
 * host moves on (final step) or the screen checks its plan first (NextButtonClickListener2 does
 * the same without the report, for a cancelled reveal).
 */
class NextButtonClickListener(
    private val fragment: AssessmentFragment,
    private val isFinalStep: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        val bundle = getAnalyticsBundle()
        bundle.putString("section", fragment.currentAssessment?.name)
        bundle.putBoolean("final_step", isFinalStep)
        fireAnalytics("assessment_progress_next_click", bundle)
        if (isFinalStep) {
            fragment.listener?.goToNextScreen()
        } else {
            fragment.onNextClicked()
        }
    }
}
