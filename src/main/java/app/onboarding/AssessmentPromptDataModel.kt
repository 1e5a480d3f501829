/*
 * Assessment prompt content with defaults; the image and texts are resource IDs, except
 * subHeaderText1, which is a plain string.
 */
package app.onboarding

import com.dorrino.b2b.R

data class AssessmentPromptDataModel(
    val image: Int = R.drawable.animation_360_anxiety_analyiss_2_light,
    val headerText: Int = R.string.assessment,
    val subHeaderText1: String = "depression",
    val subHeaderText2: Int = R.string.detect_your_anxiety_so_you_can_begin_your_healing_journey
)
