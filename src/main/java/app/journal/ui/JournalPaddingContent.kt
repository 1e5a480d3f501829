/*
 * Captures the arguments for JournalHomeContent so the call can be passed where a content lambda
 * taking a Composer and flags is needed.
 */
package app.journal.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController
import app.journal.viewmodel2.JournalViewModel

class JournalPaddingContent(
    private val additionalPadding: PaddingValues,
    private val journalViewModel: JournalViewModel,
    private val navController: NavController,
    private val contentState: JournalContentState,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // The incoming flags p2 are ignored. The captured changedFlags, with the lowest bit set,
        // go through updateChangedFlags; Compose reads that bit as forcing the call to run instead
        // of skipping it.
        JournalHomeContent(
            additionalPadding,
            journalViewModel,
            navController,
            contentState,
            p1,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
