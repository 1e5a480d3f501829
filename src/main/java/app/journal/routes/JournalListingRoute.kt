/*
 * Serializable singleton route; ComponentFactory kind 0 builds its serializer under this same
 * name.
 */
package app.journal.routes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorrino.b2b.components.journal.compose.navGraph.routes.JournalListing")
object JournalListingRoute
