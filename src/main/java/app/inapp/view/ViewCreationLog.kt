/*
 * Builds one of two log messages when invoked: mode 0 prints the engine's view creation metadata,
 * and any other mode prints the createWebView() prefix.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class ViewCreationLog(
  val engine: HtmlViewEngine,
  val mode: Int,
) : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return when (mode) {
      0 -> "InApp_8.7.1_BaseViewEngine setContainerMargin(): ViewCreationMeta : ${engine.viewCreationMeta}"
      else -> "${engine.tag} createWebView() : "
    }
  }
}
