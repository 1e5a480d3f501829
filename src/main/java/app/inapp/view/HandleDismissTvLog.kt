/*
 * Supplies one shared, fixed log message announcing that dismiss handling for TV is taking place.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class HandleDismissTvLog : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "InApp_8.7.1_ViewEngineUtils handleDismissForTV() : handle dismiss"
  }

  companion object {
    val INSTANCE = HandleDismissTvLog()
  }
}
