// Stands in for Airbridge's internal EventSender (co.ab180.airbridge.internal.event, not served by
// the registry): sends the stored event packets. Attribution is a plain stand-in here: nothing is
// sent; the sender keeps the event database it reads from.
package co.ab180.airbridge.internal.event

import co.ab180.airbridge.internal.event.database.EventDatabase

internal interface EventSender

internal class EventSenderImpl(val database: EventDatabase) : EventSender
