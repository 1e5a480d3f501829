package listeners

import app.binding.SessionStore

/** The callback a [sockets.SocketWrapper]'s delegate is given for one [SessionStore]. */
class TypeSelectionCallback(val store: SessionStore)
