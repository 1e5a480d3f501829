package bounds

/** A range of character offsets, [start] inclusive to [end] exclusive. */
data class Span(val start: Int, val end: Int)
