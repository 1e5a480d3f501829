/*
 * Serializable singleton navigation route with type-based equality and a short display name.
 */
package app.journal.routes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorrino.b2b.components.journal.compose.navGraph.routes.JournalEntrySummary")
object JournalEntrySummaryRoute {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is JournalEntrySummaryRoute
    }

    /**
     * The hash is a constant, so it agrees with equals, which accepts every instance of the type.
     */
    override fun hashCode(): Int {
        return 1338080307
    }

    override fun toString(): String {
        return "JournalEntrySummary"
    }
}
