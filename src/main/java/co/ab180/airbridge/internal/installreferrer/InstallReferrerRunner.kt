package co.ab180.airbridge.internal.installreferrer

import java.io.Closeable

/**
 * Unified install referrer runner interface.
 * All runners follow the same lifecycle: request(), close()
 */
internal interface InstallReferrerRunner<R> : Closeable {
    /**
     * Returns null when the source has nothing to report; a runner may also return a result that
     * carries an error instead.
     */
    suspend fun request(): R?
    override fun close()
}
