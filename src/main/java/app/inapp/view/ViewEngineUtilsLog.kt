/*
 * Returns one of two fixed log messages, chosen by which constructor built the object. The arity
 * constructor, which the shared instance uses, gives the getStateLisDrawable message. The engine
 * constructor gives the missing-activity margin message.
 */
package app.inapp.view

import kotlin.jvm.internal.Lambda

class ViewEngineUtilsLog : Lambda<Any>, () -> Any {
  val mode: Int

  /**
   * Mode is 0 whatever arity is passed.
   */
  constructor(arity: Int) : super(arity) {
    mode = 0
  }

  // The engine only selects the setContainerMargin message.
  constructor(engine: HtmlViewEngine) : super(0) {
    mode = 1
  }

  override fun invoke(): String {
    return when (mode) {
      0 -> "InApp_8.7.1_ViewEngineUtils getStateLisDrawable() : "
      else -> "InApp_8.7.1_BaseViewEngine setContainerMargin() : Activity is null, returning"
    }
  }

  companion object {
    val INSTANCE = ViewEngineUtilsLog(0)
  }
}
