package inapp.nudges

import android.view.View

/** Creates the view of a nudge; [widget] is the view it created last (null before that). */
class ViewCreator {
    val tag: String = "InApp_8.7.1_ViewCreator"

    var widget: View? = null
}
