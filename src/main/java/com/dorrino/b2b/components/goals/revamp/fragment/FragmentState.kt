package com.dorrino.b2b.components.goals.revamp.fragment

/** What a tracker screen handed back: a one-shot time range (start, end in milliseconds), or nothing. */
sealed class FragmentState {
    data class OneShot(val data: Pair<Long, Long>) : FragmentState()

    object None : FragmentState()
}
