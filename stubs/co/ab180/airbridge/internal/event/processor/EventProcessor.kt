// Stands in for Airbridge's internal EventProcessor (co.ab180.airbridge.internal.event.processor,
// not served by the registry): turns tracked events into packets. Attribution is a plain stand-in
// here, so no event is processed.
package co.ab180.airbridge.internal.event.processor

internal interface EventProcessor

internal class EventProcessorImpl : EventProcessor
