package common

/**
 * A shared value slot an empty list-item binding starts with: [kind] tells which state it holds,
 * [value] is what was last put in it (null until then).
 */
class SharedState(@JvmField val kind: Int) {
    @JvmField
    var value: Any? = null
}
