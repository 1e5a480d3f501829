package app.inapp.view

import android.view.KeyEvent
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class KeyEventLog(
  val source: Any,
  val keyCode: Int,
  val mode: Int,
) : Lambda<Any>(0), () -> Any {
  /**
   * Mode 0 requires source to be a KeyEvent; any other mode requires a callback taking an Int, and
   * returns Unit.
   */
  override fun invoke(): Any {
    return when (mode) {
      0 -> "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : action: ${(source as KeyEvent).action} keyCode: $keyCode"
      else -> {
        // In this mode the source is a callback that receives the key code.
        @Suppress("UNCHECKED_CAST")
        (source as Function1<Int, *>).invoke(keyCode)
        Unit
      }
    }
  }
}
