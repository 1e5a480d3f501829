package app.assessment.ui

import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle

/**
 * Reports a therapist package chosen in the assessment's package carousel
 * (ObriTraAssessmentFragment): the therapist's id and name and the card's position.
 */
class EventLogger(private val fragment: ObriTraAssessmentFragment) : (String, String, Int) -> Unit {
    override fun invoke(therapistId: String, therapistName: String, cardIndex: Int) {
        val bundle = getAnalyticsBundle()
        bundle.putString("therapist_id", therapistId)
        bundle.putString("therapist_name", therapistName)
        bundle.putInt("card_index", cardIndex)
        bundle.putString("source", fragment.logTag)
        fireAnalytics("assessment_therapist_package_click", bundle)
    }
}
