package app.inapp.support

import androidx.compose.ui.node.DelegatableNode as j_2
import android.view.KeyEvent

interface KeyEventListener : j_2 {
    /**
     * Returns true once the event has been handled.
     */
    fun onPreKeyEvent(event: KeyEvent): Boolean

    fun onKeyEvent(event: KeyEvent): Boolean
}
