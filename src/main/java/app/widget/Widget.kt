/*
 * Pairs a widget type with its in-app widget definition.
 */
package app.widget

import app.session.WidgetType

data class Widget(
    val type: WidgetType,
    val inAppWidget: InAppWidget
) {

}
