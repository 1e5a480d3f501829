/*
 * Builds a log message when invoked, confirming that the view with the given id was removed.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class ViewRemovedLog(val viewId: String) : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "InApp_8.7.1_ViewEngineUtils removeViewOnAppBackgroundIfRequired() : view removed for $viewId"
  }
}
