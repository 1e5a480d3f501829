package co.ab180.airbridge.internal.referrer.service.base

import java.io.Closeable

/**
 * A single-use client of a store or platform service: request() asks once and answers null when
 * the service has nothing; close() releases the connection.
 */
internal abstract class ServiceClient<T> : Closeable {
    abstract suspend fun request(): T?

    override fun close() {
    }
}
