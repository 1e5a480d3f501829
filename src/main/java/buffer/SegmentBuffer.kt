package buffer

/** A buffer kept as a queue of byte segments, the oldest first. */
class SegmentBuffer {
    val segments: ArrayDeque<ByteArray> = ArrayDeque()
}
