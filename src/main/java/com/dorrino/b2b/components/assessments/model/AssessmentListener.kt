package com.dorrino.b2b.components.assessments.model

import androidx.fragment.app.Fragment

/**
 * Implemented by the activity that hosts the assessment screens.
 */
interface AssessmentListener {
    fun goToNextScreen()

    /** Shows [fragment] as the assessment's next screen. */
    fun goToNextScreen(fragment: Fragment)

    /** The user has seen the result of the finished assessment. */
    fun onAssessmentCompleted()

    /** The intro screen of the assessment is on screen. */
    fun onIntroScreenShown()

    fun onExit()

    /** A step of the assessment failed; [message] tells the user why. */
    fun onError(message: String)
}
