/*
 * Supplies one shared, fixed log message for the view removal step of back-key handling.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class RemovingViewKeyLog : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : removing view"
  }

  companion object {
    val INSTANCE = RemovingViewKeyLog()
  }
}
