package inapp.trigger

import app.trigger.PathNode

/**
 * How far a triggered campaign got along its event path: the path's [nodes] (matched ones carry
 * isMatched) and when the primary event started it ([pathStartTime], -1 before it started).
 */
class EventProgression(
    val nodes: Set<PathNode>,
    var pathStartTime: Long = -1,
)
