package app.filter

/** A set of allowed values; empty means everything is allowed. */
data class SetFilter(val values: Set<String> = emptySet()) {
    fun allows(value: String): Boolean = values.isEmpty() || values.contains(value)
}
