package app.inapp.view

import kotlin.jvm.internal.Lambda

/**
 * Each call returns the bare key-listener message prefix; the companion holds one shared instance.
 */
class SetOnKeyListenerLog : Lambda<Any>(0), () -> Any {
  override fun invoke(): String {
    return "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : "
  }

  companion object {
    val INSTANCE = SetOnKeyListenerLog()
  }
}
