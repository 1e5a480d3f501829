// Stands in for Airbridge's internal Clock (co.ab180.airbridge.internal.scrapper, not served by
// the registry): the time source the SDK stamps events with.
package co.ab180.airbridge.internal.scrapper

internal interface Clock {
    fun currentTimeMillis(): Long
}

internal class ClockImpl : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
