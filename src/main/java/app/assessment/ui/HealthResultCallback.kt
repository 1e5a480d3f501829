package app.assessment.ui

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import com.dorrino.b2b.components.assessments.model.AssessmentType

/**
 * Receives the health results animation of the progress screen; when the screen opened after the
 * health section it takes the place of the default animation.
 */
class HealthResultCallback(private val fragment: AssessmentFragment) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        if (fragment.currentAssessment != AssessmentType.HEALTH) return
        val binding = fragment.binding ?: return
        binding.loggerProvider.setComposition(result)
    }
}
