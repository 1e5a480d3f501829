package app.tasks5

import app.widget.WidgetContext

/**
 * Base of the in-app widgets (button, text, image, video, rating, close button): each keeps what
 * it is built with.
 */
open class NavRoutes(val widgetContext: WidgetContext)
