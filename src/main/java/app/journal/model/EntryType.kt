package app.journal.model

/** The kinds of journal entries the entry screen shows, each with its own layout. */
enum class EntryType {
    ENTRY,
    NOTE,
    THOUGHT_RECORD
}
