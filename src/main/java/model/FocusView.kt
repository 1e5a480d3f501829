package model

import android.view.View

/** A view that takes the focus next, and the view whose focus passes to it. */
data class FocusView(val view: View, val previous: View?)
