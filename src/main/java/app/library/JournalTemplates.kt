package app.library

/**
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
    }
}
