package app.widget

import app.session.TemplateTypes
import inapp.style.InAppStyle

/**
 * One widget of a native in-app campaign (a text, image, button, rating ... inside a container):
 * its id in the campaign, its [type], its parsed component (content and style), the actions a tap
 * on it runs (null when it has none) and, on a TV, the widgets the remote's arrows move the focus
 * to (null when the campaign sets none).
 */
class InAppWidget(
    val id: Int,
    val type: TemplateTypes,
    val component: InAppComponent,
    val actions: List<Any>?,
    val navigationIds: NavigationIds?,
) {
    override fun toString(): String =
        "InAppWidget(id=$id, type=$type, component=$component, actions=$actions, navigationIds=$navigationIds)"
}

/** What a widget shows ([content]: its text, or the url of its image or video) and how ([style]). */
data class InAppComponent(
    val content: Any?,
    val style: InAppStyle,
)

/** The ids of the widgets the focus moves to from a widget with the remote's up, right, down and left keys. */
data class NavigationIds(
    val up: Int,
    val right: Int,
    val down: Int,
    val left: Int,
)
