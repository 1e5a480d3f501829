package app.conversion

import app.values.ValueProvider

/** Turns a held value into the plain value it stands for. */
object ValueConverter {

    /**
     * The value behind [value]: a provider's value, a lazy's value (computed now), the element of
     * a one-element holder; any other value as it is.
     */
    @JvmStatic
    fun convert(value: Any?): Any? = when (value) {
        is ValueProvider -> value.provide()
        is Lazy<*> -> value.value
        is javax.inject.Provider<*> -> value.get()
        else -> value
    }
}
