package streams

import buffer.SegmentBuffer

/**
 * Reads into [buffer] in chunks of [chunkSize] bytes (app.data.AwaitKt.createReader gives a size
 * between 4 KiB and 1 MiB).
 */
class ChunkedReader(val buffer: SegmentBuffer, val chunkSize: Int)
