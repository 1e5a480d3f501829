package cache

import okio.Sink as J_2
import okio.Buffer as g_2
import okio.ForwardingSink as p_2

import java.io.IOException

/**
 * Turns IOExceptions from write, flush and close into a hasErrors flag plus an onException call
 * instead of throwing them.
 */
class FaultTolerantSink(
    delegate: J_2,
    val onException: Callback2
) : p_2(delegate) {

    var hasErrors = false

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun write(source: g_2, byteCount: Long) {
        // After a failure, incoming bytes are skipped instead of written.
        if (hasErrors) {
            // The source still advances by byteCount, so the caller sees the write as complete.
            source.skip(byteCount)
            return
        }

        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }
}
