package app.library

/** The journal entry code names the journal templates TemplateTypes as well. */
typealias TemplateTypes = JournalTemplates
