package writing

import java.io.Closeable

/** Where values are written to; closed when the writer is done. */
interface OutputSink : Closeable {
    fun write(value: Long)
}
