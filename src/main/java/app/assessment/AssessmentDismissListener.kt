/*
 * Resumes the current AssessmentFragment's progress animator whenever a dialog is dismissed; any
 * other fragment, or a null animator, leaves nothing to do.
 */
package app.assessment

import android.content.DialogInterface

import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity

import app.assessment.ui.AssessmentFragment

class AssessmentDismissListener(private val activity: ExptInitialAssessmentActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (val fragment = activity.currentFragment) {
            is AssessmentFragment -> fragment.progressAnimator?.resume()
        }
    }
}
