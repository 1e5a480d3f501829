/*
 * Builds a log message when invoked that names the view id being removed on app background.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class RemovingViewLog(val viewId: String) : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "InApp_8.7.1_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : removing $viewId"
  }
}
