package app.assessment.ui

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.dorrino.b2b.components.assessments.model.AssessmentType

/**
 * Receives the symptom results animation of the progress screen; when the screen opened after the
 * symptom section it takes the place of the default animation.
 */
class SymptomResultCallback(private val fragment: AssessmentFragment) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        if (fragment.currentAssessment != AssessmentType.SYMPTOM) return
        val binding = fragment.binding ?: return
        binding.loggerProvider.setComposition(result)
    }
}
