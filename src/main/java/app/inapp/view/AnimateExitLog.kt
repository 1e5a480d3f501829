/*
 * Supplies one shared, fixed log message for the exit animation step of back-key handling.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class AnimateExitLog : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : animate exit"
  }

  companion object {
    val INSTANCE = AnimateExitLog()
  }
}
