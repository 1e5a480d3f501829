package com.dorrino.b2b.persistence

/** Told by LocationPersistence.fetchLocationInfo whether the location lookup was stored. */
interface LocationInterface {
    fun locationFetchSuccess()

    fun locationFetchFailure()
}
