package com.dorrino.b2b.components.assessments.model

/**
 * Implemented by the activity that hosts the assessment screens.
 */
interface AssessmentListener {
    fun goToNextScreen()

    fun onExit()
}
