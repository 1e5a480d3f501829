/*
 * Passes its WidgetContext to NavRoutes and keeps only a log tag.
 */
package inapp.widget

import app.tasks5.NavRoutes
import app.widget.WidgetContext

internal class CloseButtonWidget(widgetContext: WidgetContext) : NavRoutes(widgetContext) {
    val tag = "InApp_8.7.1_CloseButtonWidget"
}
