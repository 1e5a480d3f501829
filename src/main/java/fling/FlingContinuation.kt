package fling

import kotlin.coroutines.Continuation

/** Where a fling animation reports its result: the caller's continuation, resumed with the distance left. */
class FlingContinuation(val delegate: Continuation<Any?>)
