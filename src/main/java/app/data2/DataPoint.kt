/*
 * Holds an id, a detail string and a time, with a readable toString.
 */
package app.data2

class DataPoint(
    val id: Long,
    val details: String,
    val time: Long
) {
    override fun toString(): String {
        return "DataPoint(id=$id, time=$time, details='${details}')"
    }
}
