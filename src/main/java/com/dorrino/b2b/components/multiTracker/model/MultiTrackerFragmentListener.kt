package com.dorrino.b2b.components.multiTracker.model

/**
 * A multi-tracker step that acts on the tracker activity's shared button: the activity forwards
 * the button's tap to the step shown in its container.
 */
interface MultiTrackerFragmentListener {
    fun onButtonClick()
}
