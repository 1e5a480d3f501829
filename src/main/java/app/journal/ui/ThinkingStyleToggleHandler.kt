/*
 * Updates a journal view model from UI events: mode 0 toggles whether one thinking-style item is
 * expanded, and other modes store the new title text value.
 */
package app.journal.ui

import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.AnalyticsHelper
import app.journal.viewmodel.JournalEntryViewModel

    class ThinkingStyleToggleHandler(
        val viewModel: JournalEntryViewModel,
        val mode: Int,
    ) : (Any?) -> Unit {
        override operator fun invoke(p1: Any?) {
            when (mode) {
                0 -> {
                    val idx = p1 as Int
                    val items = viewModel.describeImages
                    // Indices at or past the end are ignored.
                    if (idx < items.size) {
                        items[idx] = items[idx].copy(isExpanded = !items[idx].isExpanded)
                        // This is checked after the replacement, so the event is logged only when
                        // an item opens and never when it collapses; the title comes from the
                        // updated copy.
                        if (items[idx].isExpanded) {
                            AnalyticsHelper.logEvent(
                                "journal_thinking_style_expand",
                                Bundle().apply {
                                    putString("thinking_style", items[idx].title)
                                },
                            )
                        }
                    }
                }

                else -> {
                    viewModel.titleFieldState.value = p1 as TextFieldValue
                }
            }
        }
    }
