package app.journal

/**
 * Where a journal analytics event takes an entry's template from. DEFAULT: the template type the
 * entry is stored with.
 */
enum class JournalTemplateProvider {
    DEFAULT
}
