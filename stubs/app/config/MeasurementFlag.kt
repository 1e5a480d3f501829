// Stand-in for Play measurement's flag (play-services-measurement, not served): a named value with
// a default; get(override) answers the override when one is given, else the default.
package app.config

class MeasurementFlag<V>(@JvmField val name: String, private val defaultValue: V) {
    fun get(override: V?): V = override ?: defaultValue
}
