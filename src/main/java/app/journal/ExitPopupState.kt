package app.journal

import app.library.JournalTemplates

/**
 * The journal editor's leave-the-entry popup: whether it shows, the template the user wants to
 * go to instead (null when leaving the editor), whether the entry would be kept as a draft, and
 * what asked for it ("screen_back", "hard_back" ...).
 */
data class ExitPopupState(
    val show: Boolean = false,
    val target: JournalTemplates? = null,
    val isDraft: Boolean = false,
    val source: String = ""
)
