package com.dorrino.b2b.components.goals.revamp.model

/**
 * A goal's motivational interview waiting to be offered: when it was recorded and until when it
 * may be offered, both in seconds; validTill 0 means no limit.
 */
data class MiTrackEntry(
    val createdAt: Long = 0L,
    val validTill: Long = 0L,
)
