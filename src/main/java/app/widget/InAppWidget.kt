package app.widget

/**
 * One widget of a native in-app campaign (a text, image, button, rating ... inside a container):
 * its id in the campaign and its parsed component (content and style), with the actions a tap on
 * it runs.
 */
class InAppWidget(
    val id: Int,
    val component: Any,
    val actions: List<Any>,
)
