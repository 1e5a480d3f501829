package app.controls

import androidx.compose.runtime.mutableStateOf

/** Whether a bottom sheet is shown; the sheet's content reads [isShowing]. */
class SheetController(initiallyShowing: Boolean = false) {
    private val showing = mutableStateOf(initiallyShowing)

    val isShowing: Boolean get() = showing.value

    fun setShowing(show: Boolean) {
        showing.value = show
    }
}
