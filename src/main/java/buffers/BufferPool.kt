package buffers

import java.util.ArrayDeque

/**
 * Keeps up to [maxBuffers] byte buffers for reuse: [obtain] hands out a kept buffer at least as
 * large as asked (or a new one), [release] takes one back while there is room.
 */
class BufferPool(private val maxBuffers: Int) {
    private val buffers = ArrayDeque<ByteArray>()

    @Synchronized
    fun obtain(size: Int): ByteArray {
        val iterator = buffers.iterator()
        while (iterator.hasNext()) {
            val buffer = iterator.next()
            if (buffer.size >= size) {
                iterator.remove()
                return buffer
            }
        }
        return ByteArray(size)
    }

    @Synchronized
    fun release(buffer: ByteArray) {
        if (buffers.size < maxBuffers) buffers.addLast(buffer)
    }
}
