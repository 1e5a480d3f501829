package app.library

/**
 * The three journal templates, in the order the entry screen numbers them: a regular entry,
 * today's question and a thought note. [value] is the key an entry is stored and logged under.
 */
enum class JournalTemplates(val value: String) {
    REGULAR("regular"),
    TODAYS_QUESTION("question"),
    NOTE_YOUR_THOUGHTS("thought");

    val template: String get() = value

    val analyticsName: String get() = value

    /** Route names of each template's entry screens; a screen's route contains its template's. */
    object RegularEntry { const val route = "JournalRegularEntryScreen" }
    object QuestionEntry { const val route = "JournalQuestionEntryScreen" }
    object ThoughtEntry { const val route = "JournalThoughtEntryScreen" }

    companion object {
        /** The template of a stored entry's type key; an unknown key is a regular entry. */
        private fun fromKey(templateType: String?): JournalTemplates =
            entries.firstOrNull { it.value == templateType } ?: REGULAR

        fun templateName(templateType: String?): String = fromKey(templateType).value

        fun analyticsName(templateType: String?): String = fromKey(templateType).analyticsName
    }
}
