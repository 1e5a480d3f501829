package app.widget

/** The margins, in pixels, that keep an in-app container clear of the system bars and cutouts. */
data class ContainerMargins(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
