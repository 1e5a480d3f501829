package app.profile.validation

/** The state an input field shows: untouched, being typed in, accepted or in error. */
enum class FieldStatus {
    NONE,
    TYPING,
    SUCCESS,
    ERROR
}
