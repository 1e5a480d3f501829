package ratings

/** The content of a custom rating widget: its icons by the rating value each stands for. */
class RatingsPayload(
    val icons: Map<Int, RatingIcon>,
) {
    override fun toString(): String = "RatingsPayload(icons=$icons)"
}

/** One icon of a custom rating scale; [name] is the value a rating action sends when it is chosen. */
data class RatingIcon(
    val name: String,
)
