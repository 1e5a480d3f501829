package app.inapp.support

import androidx.compose.ui.node.DelegatableNode as j_2

interface FocusState : j_2 {
    /**
     * Focus on this node itself, as a counterpart to hasFocus.
     */
    val isFocused: Boolean

    fun hasFocus(): Boolean
}
