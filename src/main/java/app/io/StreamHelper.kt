package app.io

import java.io.InputStream

/** Reads streams handed over from other threads. */
object StreamHelper {

    /** Reads [stream] to its end and closes it; returns the bytes read. */
    @JvmStatic
    fun process(stream: InputStream): ByteArray = stream.use { it.readBytes() }
}
