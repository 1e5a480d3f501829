/*
 * Lists the journal entry screens as a sealed set of serializable singleton objects, so each can
 * be encoded and decoded with kotlinx.serialization.
 */
package app.journal

import kotlinx.serialization.Serializable

sealed class JournalScreen {
    @Serializable
    data object JournalQuestionEntryScreen: JournalScreen()
    @Serializable
    data object JournalRegularEntryScreen : JournalScreen()
    @Serializable
    data object JournalThoughtEntryScreen1: JournalScreen()
    @Serializable
    data object JournalThoughtEntryScreen2: JournalScreen()
    @Serializable
    data object JournalThoughtEntryScreen3: JournalScreen()
    @Serializable
    data object JournalThoughtEntryScreen4: JournalScreen()

    /**
     * The only summary screen in the set; the thought screens otherwise number four.
     */
    @Serializable
    data object JournalThoughtSummaryScreen: JournalScreen()
}
