package app.library

/**
<<<<<<< HEAD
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
=======
 * The three journal templates: free text, today's question and the thought record. value is the
 * key an entry is stored under (JournalModel.templateType: "regular", "question", "thought");
 * analyticsName (also read as template) is the name analytics events carry for it.
 */
enum class JournalTemplates(val value: String, val analyticsName: String) {
    TEXT("regular", "free_text_journal"),
    QUESTION("question", "question"),
    THOUGHT("thought", "thought_journal");

    val template: String
        get() = analyticsName

    companion object {
        @JvmField val REGULAR = TEXT
        @JvmField val TODAYS_QUESTION = QUESTION
        @JvmField val NOTE_YOUR_THOUGHTS = THOUGHT

        /** The analytics name of a stored template key; an unknown key is passed on as it is. */
        @JvmStatic
        fun analyticsName(templateType: String): String =
            entries.firstOrNull { it.value == templateType }?.analyticsName ?: templateType

        @JvmStatic
        fun templateName(templateType: String): String = analyticsName(templateType)

        @JvmStatic
        fun toTemplateKey(templateType: String): String = analyticsName(templateType)

        @JvmStatic
        fun getAnalyticsTemplateName(templateType: String): String = analyticsName(templateType)
>>>>>>> journal-inapp
    }
}
