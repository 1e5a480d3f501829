package app.logs

/**
 * The core module's event handler (log tag Core_EventHandler): LogMessageSupplier and
 * LogMessageProvider name it as the owner of their flush and opt-out messages.
 */
class EventHandler
