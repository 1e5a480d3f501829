package app.moodtracker.ui

import androidx.compose.runtime.updateChangedFlags
import android.content.Context
import androidx.compose.runtime.callComposable
import app.pin.Message

/**
 * Recomposes one of two screens with its captured argument when its restart scope runs again.
 */
class ErrorContentWrapper(
    val arg: Any,
    val changed: Int,
    val variant: Int,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override operator fun invoke(
        composer: androidx.compose.runtime.Composer,
        i: Int,
    ) {
        when (variant) {
            // Variant 0 restarts the mood tracker; every other value is treated as a message
            // string.
            0 -> showMoodTracker(arg as Context, composer, updateChangedFlags(changed or 1))
            else -> callComposable(composer) { Message(arg as kotlin.String) }
        }
    }
}
