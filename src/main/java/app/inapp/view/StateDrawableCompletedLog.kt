/*
 * Supplies one shared, fixed log message marking getStateLisDrawable() as completed.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class StateDrawableCompletedLog : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "InApp_8.7.1_ViewEngineUtils getStateLisDrawable() : completed"
  }

  companion object {
    val INSTANCE = StateDrawableCompletedLog()
  }
}
