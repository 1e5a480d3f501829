/*
 * Passes three stored values to either invokeTexts or LibraryScreen, depending on switchId, and
 * adds a flag mask derived from changedFlags.
 */
package app.ui.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.actions.LibraryItemSelectHandler
import app.library.ui.LibraryScreen
import app.library.viewmodel.LibraryComposeViewModel

/**
 * Restart lambda for composables with three captured arguments; [switchId] selects the composable.
 */
class ComposeSlotInvoker(
    val modifier: Any?,
    val text: Any?,
    val subtitle: Any?,
    /** The `$changed` bitmask of the original call site. */
    val changedFlags: Int,
    val switchId: Int,
) : (Composer, Int) -> Unit {
    /**
     * The changed parameter is ignored. Both branches set the lowest bit of the stored
     * changedFlags and pass the result through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (switchId) {
            // Id 0 expects a Modifier and two CharSequence values. Any other id reads the same
            // fields as a view model, a back callback and a select handler, so a mismatched id
            // throws ClassCastException.
            0 ->
                invokeTexts(
                    modifier as Modifier,
                    text as CharSequence,
                    subtitle as CharSequence,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                )
            else ->
                (modifier as LibraryComposeViewModel).let { libraryViewModel ->
                    @Suppress("UNCHECKED_CAST")
                    (text as Function0<Any?>).let { onBackPopBackStack ->
                        LibraryScreen(
                            libraryViewModel,
                            onBackPopBackStack,
                            subtitle as LibraryItemSelectHandler,
                            composer,
                            updateChangedFlags(changedFlags or 1),
                        )
                    }
                }
        }
    }
}
