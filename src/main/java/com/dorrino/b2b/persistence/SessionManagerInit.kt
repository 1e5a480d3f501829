package com.dorrino.b2b.persistence

/** Told on the main thread when SessionManagerNew.initialiseSessionManager has loaded the session. */
interface SessionManagerInit {
    fun sessionManagerInitComplete()

    fun sessionManagerInitFailure()
}
