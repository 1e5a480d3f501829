/*
 * Compose effect cleanup: when disposed, it branches on kind, and kind 0 removes the held
 * global-layout listener from the held ViewTreeObserver.
 */
package app.journal.ui

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult
import app.ui.ListenerHolder

/**
 * Cleanup run when the effect is disposed, selected by [kind].
 */
class JournalDisposableListener(
    val kind: Int,
    val target: Any,
    val listener: Any,
) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            // Both casts throw if target or listener has another type.
            0 -> (target as ViewTreeObserver).removeOnGlobalLayoutListener(listener as ViewTreeObserver.OnGlobalLayoutListener)
            else -> (target as ListenerHolder).listeners.add(listener)
        }
    }
}
