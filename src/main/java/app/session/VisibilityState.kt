package app.session

/** Whether an in-app widget starts shown or hidden (laid out but invisible). */
enum class VisibilityState {
    VISIBLE,
    HIDDEN
}
