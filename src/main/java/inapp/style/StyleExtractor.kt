package inapp.style

import app.widget.WidgetPayload
import style.ContainerStyle

fun getContainerStyle(payload: WidgetPayload): ContainerStyle {
    // A payload with no primary container is an error here, not an empty style.
    val container = payload.primaryContainer ?: throw IllegalStateException("no primary container found")
    // Throws ClassCastException if the container style is some other style type.
    return container.style as ContainerStyle
}
