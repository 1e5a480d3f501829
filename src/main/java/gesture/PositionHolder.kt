package gesture

/** The position a gesture has reached. */
class PositionHolder(var position: Float)
