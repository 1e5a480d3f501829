package cache

/** A map that keeps at most [maxSize] entries, dropping the least recently used one first. */
class SizedCache(private val maxSize: Int) : LinkedHashMap<Any, Any>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any>?): Boolean = size > maxSize
}
