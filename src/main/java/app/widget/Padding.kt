package app.widget

/** The padding of an in-app widget as the campaign's style gives it, per side. */
data class Padding(
    val left: Double,
    val right: Double,
    val top: Double,
    val bottom: Double
)
