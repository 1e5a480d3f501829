/*
 * Supplies one shared, fixed message with the removeViewOnAppBackgroundIfRequired() prefix and no
 * further detail.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class RemoveViewLog : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "InApp_8.7.1_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : "
  }

  companion object {
    val INSTANCE = RemoveViewLog()
  }
}
