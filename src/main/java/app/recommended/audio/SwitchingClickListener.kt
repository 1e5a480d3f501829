/*
 * Click handler shared by two fragments and chosen by mode: mode 0 completes the current
 * activity's goal on the playback screen, while any other mode sends an assessment analytics event
 * and tells the listener that the assessment has started.
 */
package app.recommended.audio

import android.view.View
import app.assessment.ui.CourseAssessmentFragment
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import base.BaseFragment

class SwitchingClickListener(
    val owner: BaseFragment,
    val mode : Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The owner must match the mode: 0 needs an ActivityStopFragment and any other value a
        // CourseAssessmentFragment, or the cast throws.
        when (mode) {
            0 -> {
                val fragment = owner as ActivityStopFragment
                fragment.apply {
                    val activity = fragment.requireActivity()
                    // Outside ZendeNorPlaybackActivity the click does nothing.
                    if (activity is ZendeNorPlaybackActivity) {
                        activity.completeActivity(activityItem().goalId)
                    }
                }
            }
            else -> {
                val fragment = owner as CourseAssessmentFragment
                fragment.apply {
                    val bundle = getAnalyticsBundle()
                    bundle.putString("version", FirebaseSingleton.user?.version)
                    val dayPlanPosition = arguments?.getInt("dayPlanPosition")

                    // Position 0 gives day 0 and 15 gives 15; any other value, such as 7, or a
                    // null position gives 28.
                    val day = when (dayPlanPosition) {
                        0 -> 0
                        15 -> 15
                        else -> 28
                    }
                    bundle.putInt("day", day)
                    fireAnalytics("progragmme_assessment_question", bundle)
                    listener?.onAssessmentStarted()
                }
            }
        }
    }
}
