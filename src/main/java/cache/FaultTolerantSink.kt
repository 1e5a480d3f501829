/*
 * Forwards writes, flushes and closes to a delegate sink but catches their IOExceptions. Each one
 * sets hasErrors and is passed to onException. Once hasErrors is set, later writes drop their
 * bytes.
 */
package cache

import okio.Sink
import okio.Buffer
import okio.ForwardingSink

import java.io.IOException

class FaultTolerantSink(
    delegate: Sink,
    val onException: Callback2
) : ForwardingSink(delegate) {

    var hasErrors = false

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasErrors = true
            // With a Callback2 of kind 0, this call sets hasFailed on the JournalCache it holds.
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

    override fun write(source: Buffer, byteCount: Long) {
        // After a failure, incoming bytes are skipped instead of written.
        if (hasErrors) {
            // Skipping still removes the bytes from the source, as a real write would.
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
