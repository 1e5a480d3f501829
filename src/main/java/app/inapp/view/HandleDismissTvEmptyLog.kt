/*
 * Supplies one shared, fixed message with the handleDismissForTV() prefix and no further detail.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class HandleDismissTvEmptyLog : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "InApp_8.7.1_ViewEngineUtils handleDismissForTV() : "
  }

  companion object {
    val INSTANCE = HandleDismissTvEmptyLog()
  }
}
