// Stands in for Airbridge's internal NetworkClient and RequestBuilder
// (co.ab180.airbridge.internal.network, not served by the registry). Attribution is a plain
// stand-in here: no connection is opened, so close() only marks the part closed.
package co.ab180.airbridge.internal.network

import co.ab180.airbridge.internal.ClosablePart

internal interface NetworkClientListener

internal class NetworkClient : ClosablePart(), NetworkClientListener

internal interface RequestListener

internal class RequestBuilder : ClosablePart(), RequestListener
