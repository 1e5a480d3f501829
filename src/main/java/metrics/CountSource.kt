package metrics

/**
 * Functional interface for providing a count value.
 */
fun interface CountSource {
    /**
     * Returns the current count value.
     * @return The count (int)
     */
    fun getCount(): Int
}
