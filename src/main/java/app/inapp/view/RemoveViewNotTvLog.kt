/*
 * Supplies one shared, fixed log message saying that the platform type is not TV during background
 * view removal.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class RemoveViewNotTvLog : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "InApp_8.7.1_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : platform type is not tv"
  }

  companion object {
    val INSTANCE = RemoveViewNotTvLog()
  }
}
