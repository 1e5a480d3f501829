package app.session

/** How an in-app container lays out its widgets. */
enum class Orientation {
    VERTICAL,
    HORIZONTAL
}
