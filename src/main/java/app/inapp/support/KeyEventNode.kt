/*
 * Forwards platform key events to optional Compose handlers, wrapping each in Compose's KeyEvent;
 * with no handler set, the event is reported unconsumed by returning false.
 */
package app.inapp.support

import android.view.KeyEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent as KeyEventWrapper

class KeyEventNode : Modifier.Node(), KeyEventListener {
    /**
     * Pre key event handler callback.
     */
    @JvmField
    var preKeyEventHandler: ((KeyEventWrapper) -> Boolean)? = null

    /**
     * Key event handler callback.
     */
    @JvmField
    var keyEventHandler: ((KeyEventWrapper) -> Boolean)? = null

    /**
     * Handlers are read on each call, so they can be replaced at any time.
     */
    override fun onPreKeyEvent(event: KeyEvent): Boolean {
        return preKeyEventHandler?.invoke(KeyEventWrapper(event)) ?: false
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        return keyEventHandler?.invoke(KeyEventWrapper(event)) ?: false
    }
}
