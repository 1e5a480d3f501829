package app.inapp.support

import M0.j_2

interface FocusState : j_2 {
    /**
     * Focus on this node itself, as a counterpart to hasFocus.
     */
    val isFocused: Boolean

    fun hasFocus(): Boolean
}
