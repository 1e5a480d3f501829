package sinks

import writing.OutputSink

/** Closes a sink once nothing more is written to it. */
object SinkCloser {
    @JvmStatic
    fun close(sink: OutputSink) {
        sink.close()
    }
}
