/*
 * Routes a click to the fragment: goToNext true calls goToNextScreen on its listener (skipped if
 * null), false calls onNextClicked.
 */
package app.assessment.ui

import android.view.View

class NextButtonClickListener2(
    private val fragment: AssessmentFragment,
    private val goToNext: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (goToNext) {
            fragment.listener?.goToNextScreen()
        } else {
            fragment.onNextClicked()
        }
    }
}
