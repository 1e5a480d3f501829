package app.clicks

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * A click runner kept across recompositions: it runs the action it is given, but drops a tap that
 * comes within a second of the last one it ran, so a double tap acts once.
 */
@Composable
fun rememberClickHandler(): (() -> Unit) -> Unit = remember {
    var lastClick = 0L
    { action: () -> Unit ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= 1000L) {
            lastClick = now
            action()
        }
    }
}
