package app.ui.binding3

import app.ui.binding3.SessionCache
import profile.UserProfile
import session.SessionStore
import settings.SettingsStore

/** The session's data sources together; built anew by [LazyViewFactory] on each get(). */
class SessionRepository(
    val sessionStore: SessionStore,
    val userProfile: UserProfile,
    val settingsStore: SettingsStore,
    val sessionCache: SessionCache,
    val sessionSync: SessionSync,
)
