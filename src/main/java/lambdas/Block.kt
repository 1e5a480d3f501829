package lambdas

import runtime.Slot
import runtime.Tracker

/** A block of work run against a slot at an index, reporting through the tracker. */
fun interface Block {
    fun call(slot: Slot, tracker: Tracker, index: Int)
}
