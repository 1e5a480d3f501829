package app.session

/** The kinds of widget an in-app message's template lays out. */
enum class TemplateTypes {
    BUTTON,
    TEXT,
    FEEDBACK_TEXT,
    IMAGE,
    RATING,
    CUSTOM_RATING,
    CLOSE_BUTTON,
    VIDEO
}
