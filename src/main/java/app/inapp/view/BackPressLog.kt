/*
 * Builds a back-press log message only when it is invoked, from the engine's tag, the key code and
 * the event's action.
 */
package app.inapp.view

import android.view.KeyEvent
import kotlin.jvm.internal.Lambda

class BackPressLog(
  val engine: HtmlViewEngine,
  val keyCode: Int,
  val event: KeyEvent,
) : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "${engine.tag} handleBackPress() : onKey() : $keyCode ${event.action}"
  }
}
