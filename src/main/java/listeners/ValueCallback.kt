package listeners

/** Handed one value at a time; what it does with the value is up to the implementer. */
fun interface ValueCallback<T> {
    fun accept(value: T)
}
