package app.path

/** A resource path as its segments; a collection path has an odd number of them. */
data class CollectionsUtil(val segments: List<String>) {

    fun lastSegment(): String = segments[segments.size - 1]

    /** The path without its last segment (the parent). */
    fun popLast(): CollectionsUtil = CollectionsUtil(segments.subList(0, segments.size - 1))

    companion object {
        /** The path with no segments. */
        @JvmField
        val EMPTY = CollectionsUtil(emptyList())
    }
}
