/*
 * Passes its WidgetContext to NavRoutes; of its constructor arguments, only that context is used,
 * and the class keeps just a log tag.
 */
package inapp.widget

import android.widget.RelativeLayout
import app.tasks5.NavRoutes
import app.widget.WidgetContext

internal class ImageWidget( widgetContext: WidgetContext, layout: RelativeLayout) :
    NavRoutes(widgetContext) {
    val tag = "InApp_8.7.1_ImageWidget"
}
