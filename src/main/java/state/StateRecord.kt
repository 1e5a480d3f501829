package state

/** A recorded state value: current() reads it, accepts(value) tells whether value matches it. */
interface StateRecord {
    fun current(): Any?
    fun accepts(value: Any?): Boolean
}
