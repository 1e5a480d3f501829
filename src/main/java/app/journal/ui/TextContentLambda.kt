/*
 * Stores the arguments of one SelectableChip call so Compose can run it again on recomposition
 * with the composer passed in as the first argument.
 */
package app.journal.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

    class TextContentLambda(
        val text: String,
        val isSelected: Boolean,
        val isEnabled: Boolean,
        val onClick: () -> Any?,
        val changedFlags: Int,
        val mask: Int,
    ) : (Any?, Any?) -> Unit {
        override fun invoke(
            p1: Any?,
            p2: Any?,
        ) {
            // The second argument is ignored, and mask is passed through unchanged.
            val composer = p1 as Composer
            // Restart call: the changed flags are recomputed before recomposing
            SelectableChip(text, isSelected, isEnabled, onClick, composer, updateChangedFlags(changedFlags or 1), mask)
        }
    }
