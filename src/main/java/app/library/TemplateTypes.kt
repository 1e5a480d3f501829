package app.library

/** The journal's entry templates under the name the journal's save jobs and factory use. */
typealias TemplateTypes = JournalTemplates
