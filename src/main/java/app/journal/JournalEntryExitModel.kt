/*
 * Two flags: whether to exit the entry flow and whether to show a saved-entry toast.
 */
package app.journal

data class JournalEntryExitModel(val exitFlow: Boolean, val showSavedEntryToast: Boolean)
