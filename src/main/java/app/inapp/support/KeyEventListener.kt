/*
 * Lets a delegatable Compose node receive raw Android key events through two Boolean-returning
 * callbacks.
 */
package app.inapp.support

import androidx.compose.ui.node.DelegatableNode
import android.view.KeyEvent

interface KeyEventListener : DelegatableNode {
    fun onPreKeyEvent(event: KeyEvent): Boolean

    fun onKeyEvent(event: KeyEvent): Boolean
}
