package app.widget

/**
 * The background of an in-app view in its focused state: a colour and, optionally, image content
 * drawn over it.
 */
data class Background(
    val color: String?,
    val content: String?
)
