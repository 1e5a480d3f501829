// Stands in for Airbridge's public OnSuccess callback (co.ab180.airbridge.common, not served by
// the registry).
package co.ab180.airbridge.common

fun interface OnSuccess<T> {
    fun invoke(result: T)
}
