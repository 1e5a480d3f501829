package app.di

import javax.inject.Provider

/** Helpers of the hand-built object graph. */
object ProviderUtil {

    /**
     * Wraps [provider] so that it is asked once: the first get() builds the instance (under a lock,
     * so two threads never build two) and every later get() returns that same instance.
     */
    @JvmStatic
    fun <T> memoize(provider: Provider<T>): Provider<T> {
        if (provider is Memoized<*>) return provider
        return Memoized(provider)
    }

    private class Memoized<T>(private var delegate: Provider<T>?) : Provider<T> {
        @Volatile
        private var value: Any? = UNSET

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val first = value
            if (first !== UNSET) return first as T
            synchronized(this) {
                if (value === UNSET) {
                    value = delegate!!.get()
                    delegate = null
                }
                return value as T
            }
        }
    }

    private val UNSET = Any()
}
