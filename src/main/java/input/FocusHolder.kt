package input

import android.view.View

/** Holds the [view] that has the input focus, which an input connection is created for. */
class FocusHolder(val view: View)
