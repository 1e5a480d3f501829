package app.library

/**
 * The three journal templates, in the order the entry screen numbers them: a regular entry,
 * today's question and a thought note. [value] is the key an entry is stored under
 * (JournalModel.templateType: "regular", "question", "thought"); [analyticsName] (also read as
 * template) is the name analytics events carry for it.
 */
enum class JournalTemplates(val value: String, val analyticsName: String) {
    REGULAR("regular", "free_text_journal"),
    TODAYS_QUESTION("question", "question"),
    NOTE_YOUR_THOUGHTS("thought", "thought_journal");

    val template: String
        get() = analyticsName

    /** The key an entry of this template is stored under (the same as [value]). */
    val key: String
        get() = value

    /** Route names of each template's entry screens; a screen's route contains its template's. */
    object RegularEntry { const val route = "JournalRegularEntryScreen" }
    object QuestionEntry { const val route = "JournalQuestionEntryScreen" }
    object ThoughtEntry { const val route = "JournalThoughtEntryScreen" }

    /** Maps a stored template key to the name analytics events carry for it. */
    object JournalTemplateType {
        @JvmStatic
        fun toKey(templateType: String?): String = analyticsName(templateType)

        fun getTemplateType(templateType: String?): String = analyticsName(templateType)
    }

    companion object {
        /** The entry code's names for the same templates. */
        @JvmField val TEXT = REGULAR
        @JvmField val QUESTION = TODAYS_QUESTION
        @JvmField val THOUGHT = NOTE_YOUR_THOUGHTS

        /** The analytics name of a stored template key; an unknown key is passed on as it is. */
        @JvmStatic
        fun analyticsName(templateType: String?): String =
            entries.firstOrNull { it.value == templateType }?.analyticsName ?: templateType.orEmpty()

        @JvmStatic
        fun templateName(templateType: String?): String = analyticsName(templateType)

        @JvmStatic
        fun toTemplateKey(templateType: String): String = analyticsName(templateType)

        /** The lookup that entry callers reach as JournalTemplates.instance. */
        @JvmField val instance = JournalTemplateType

        /** The same lookup, under the names the analytics bundle helpers are handed it by. */
        @JvmField val templates = JournalTemplateType
        @JvmField val current = JournalTemplateType
        @JvmField val UPDATED = JournalTemplateType

        @JvmStatic
        fun getTypeFromInt(templateType: String?): String = analyticsName(templateType)

        @JvmStatic
        fun getAnalyticsTemplateName(templateType: String): String = analyticsName(templateType)

        @JvmField val defaultTypes = JournalTemplateType
    }
}
