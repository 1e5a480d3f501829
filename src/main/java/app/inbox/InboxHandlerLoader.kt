/*
 * Loads the inbox handler once, by reflection, when the companion is first used. If the class is
 * absent or cannot be created, this is logged and the handler stays null for the life of the
 * process.
 */
package app.inbox

import app.trigger2.Logger2 as Logger

class InboxHandlerLoader private constructor() {
  companion object {
    internal val handler: InboxHandler? = try {
      val obj = Class.forName("com.moengage.inbox.core.internal.InboxHandlerImpl").newInstance()
        as InboxHandler
      obj
    } catch (e: Throwable) {
      Logger.print(message = { InboxHandlerMissingLog.INSTANCE().toString() })
      null
    }
  }
}
