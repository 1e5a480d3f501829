package app.storage

/**
 * A named store whose memoized functions compute each key's value once, under the store's lock;
 * null results are kept as well.
 */
class LockedStorage(val debugName: String) {
    private val lock = Any()

    fun <K, V> memoize(compute: (K) -> V): (K) -> V {
        val cache = HashMap<K, V>()
        return { key ->
            synchronized(lock) {
                if (cache.containsKey(key)) {
                    @Suppress("UNCHECKED_CAST")
                    cache[key] as V
                } else {
                    compute(key).also { cache[key] = it }
                }
            }
        }
    }
}
