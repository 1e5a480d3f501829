/*
 * Holds a click callback and a log tag, and passes its WidgetContext to NavRoutes.
 */
package inapp.widget

import android.view.View
import app.tasks5.NavRoutes
import app.widget.WidgetContext

internal class ButtonWidget(widgetContext: WidgetContext, val clickAction: (View) -> Unit) :
    NavRoutes(widgetContext) {
    val tag = "InApp_8.7.1_ButtonWidget"
}
