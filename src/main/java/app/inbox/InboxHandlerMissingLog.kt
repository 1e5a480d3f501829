/*
 * Supplies one shared, fixed log message saying that the inbox module is not present.
 */
package app.inbox

import kotlin.jvm.internal.Lambda

class InboxHandlerMissingLog : Lambda<Any>(0), () -> Any {
  override fun invoke(): Any {
    return "Core_InboxManager loadInAppHandler() : Inbox Module not present "
  }

  companion object {
    val INSTANCE = InboxHandlerMissingLog()
  }
}
