package compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.remember
import app.clicks.rememberClickHandler

/** Remembered click helpers in the compiled form the code calls them in (explicit composer). */
object LazyKt {
    /**
     * The remembered debouncing click runner (see rememberClickHandler): it runs the click action
     * it is handed, dropping a tap within a second of the last one.
     */
    fun rememberDebouncedClick(composer: Composer): (Any) -> Unit = callComposable(composer) {
        val handler = rememberClickHandler()
        remember(handler) {
            { action: Any ->
                @Suppress("UNCHECKED_CAST")
                handler(action as () -> Unit)
            }
        }
    }
}
