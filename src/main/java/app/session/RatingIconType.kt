package app.session

/** The icons a rating widget draws its scale with. */
enum class RatingIconType {
    STAR
}
