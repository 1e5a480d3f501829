/*
 * Removes the keyboard listener from the observer it was added to when Compose disposes the
 * effect.
 */
package app.ui.util

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class ListenerDisposable(
    private val observer: ViewTreeObserver,
    private val listener: KeyboardVisibilityListener
) : DisposableEffectResult {
    override fun dispose() {
        observer.removeOnGlobalLayoutListener(listener)
    }
}
