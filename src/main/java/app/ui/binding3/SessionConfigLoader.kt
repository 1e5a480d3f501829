package app.ui.binding3

import analytics.EventLogger
import config.ConfigRepository
import session.SessionStore

/** What loads a session's configuration works with; built anew by [PerThreadValue]'s factory role on each get(). */
class SessionConfigLoader(
    val configRepository: ConfigRepository,
    val sessionStore: SessionStore,
    val eventLogger: EventLogger,
)
