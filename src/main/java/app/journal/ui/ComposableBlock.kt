/*
 * Compose calls this two-argument function with a composer and a boxed changed-flags value, and
 * the kind picks what to draw. Kind 0 draws a TextButton wired to the journal view model, kind 1
 * draws the average-mood card for a QuaneRioFragment's view model, and every other kind draws a
 * LabelText of the target string. Each body checks the changed bits and the composer before
 * emitting, skips to the group end otherwise, and returns Unit.
 */
package app.journal.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import app.dateselection.DateSelection
import app.insights.InsightsScreenKt3
import app.journal.viewmodel.JournalEntryViewModel
import app.quicksand.LabelText
import app.tracker.view.QuaneRioFragment

class ComposableBlock(
    private val target: Any,
    private val kind: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val changed = (changed as Number).toInt()
        when (kind) {
            0 -> {
                val journalEntryViewModel = target as JournalEntryViewModel
                // Emission is skipped only when changed and 0xb equals 2 and the composer is
                // skipping. For example, changed 2 while skipping skips, but changed 3 gives 3 and
                // emits.
                if ((changed and 0xb) != 2 || !(composer as Composer).skipping) {
                    TextButton(
                        AlertConfirmAction(journalEntryViewModel, 1), null, false, null, null, null, null, null, null,
                        JournalComposableSingletons.confirmLabel, composer as Composer, 805306368, 510
                    )
                } else {
                    (composer as Composer).skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                if ((changed and 0xb) != 2 || !(composer as Composer).skipping) {
                    val quaneRioFragment = target as QuaneRioFragment
                    InsightsScreenKt3.averageMoodCard(
                        quaneRioFragment.viewModel,
                        DateSelection(quaneRioFragment, 5),
                        composer as Composer,
                        8
                    )
                } else {
                    (composer as Composer).skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                if ((changed and 0xb) != 2 || !(composer as Composer).skipping) {
                    LabelText(null, false, target as String, 0L, 0, false, 0, 0, composer as Composer, 0, 251)
                } else {
                    (composer as Composer).skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
