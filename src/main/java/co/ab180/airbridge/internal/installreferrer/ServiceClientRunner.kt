package co.ab180.airbridge.internal.installreferrer

import co.ab180.airbridge.internal.referrer.service.base.ServiceClient

/**
 * Generic runner wrapper for ServiceClient-based runners.
 * Handles single-use client semantics and service connections.
 *
 * Pattern:
 * 1. Close old client if exists
 * 2. Create new client
 * 3. Use client with .use {}
 * 4. Reset after completion
 */
internal class ServiceClientRunner<T>(
    private val creator: () -> ServiceClient<T>?,
) {
    private var cachedClient: ServiceClient<T>? = null

    /**
     * Execute a request using a fresh client.
     * Automatically closes the old client and creates a new one for each request.
     * Client is reset after request completes.
     */
    suspend fun request(): T? {
        // Close old client if exists
        cachedClient?.close()

        // Create new client and request
        val newClient = creator()
        // Stored before the request so reset() from close() can close a client still in use by a
        // running request.
        cachedClient = newClient
        // use closes the client even if request throws; the cache is cleared only on normal
        // return.
        return newClient?.use { it.request() }.also {
            // Reset after use
            cachedClient = null
        }
    }

    /**
     * Reset the runner, closing any cached client.
     * Call this in Runner.close().
     */
    fun reset() {
        // Closing here can interrupt a request running in another coroutine, which then fails
        // inside its own use block.
        cachedClient?.close()
        cachedClient = null
    }
}
