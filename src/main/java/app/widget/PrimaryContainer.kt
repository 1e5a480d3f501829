package app.widget

/** The outermost container of a native in-app campaign and the style it is drawn with. */
class PrimaryContainer(
    val id: Int,
    val style: Any
)
