// Stands in for Airbridge's internal Store and SessionTracker (co.ab180.airbridge.internal.scrapper,
// not served by the registry). Attribution is a plain stand-in here: no session is tracked and
// nothing is stored, so close() only marks the tracker closed.
package co.ab180.airbridge.internal.scrapper

import co.ab180.airbridge.internal.ClosablePart

internal interface Store

internal class StoreImpl : Store

internal interface SessionListener

internal class SessionTracker : ClosablePart(), SessionListener
