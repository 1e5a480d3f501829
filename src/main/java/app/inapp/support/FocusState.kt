/*
 * Lets a delegatable Compose node expose two focus queries, a property and a method.
 */
package app.inapp.support

import androidx.compose.ui.node.DelegatableNode

interface FocusState : DelegatableNode {
    val isFocused: Boolean

    fun hasFocus(): Boolean
}
