package app.rules.values

/**
 * A non-date operand of a trigger rule. Two numbers compare by their numeric value, two booleans
 * as booleans, anything else by its text; an operand without a value comes before every other.
 */
class ComparableValue(private val raw: Any?) : ValueAccessor, Comparable<ComparableValue> {

    override fun value(): Any? = raw

    override fun compareTo(other: ComparableValue): Int {
        val mine = raw
        val theirs = other.raw
        return when {
            mine == null && theirs == null -> 0
            mine == null -> -1
            theirs == null -> 1
            mine is Number && theirs is Number -> mine.toDouble().compareTo(theirs.toDouble())
            mine is Boolean && theirs is Boolean -> mine.compareTo(theirs)
            else -> mine.toString().compareTo(theirs.toString())
        }
    }
}
