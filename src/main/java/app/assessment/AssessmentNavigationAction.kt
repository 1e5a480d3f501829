/*
 * When invoked, moves forward to the next screen, or goes backward by finishing the activity if
 * closeOnBack is set, or else showing the previous screen.
 */
package app.assessment

import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity

class AssessmentNavigationAction(private val goToNext: Boolean, private val activity: ExptInitialAssessmentActivity, private val closeOnBack: Boolean, abortOnBack: Boolean) : () -> Unit {
    override fun invoke() {
        if (goToNext) activity.showNextScreen() else when {
            closeOnBack -> activity.finish()
            else -> activity.showPreviousScreen()
        }
    }
}
