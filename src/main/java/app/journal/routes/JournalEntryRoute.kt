/*
 * Serializable singleton navigation route with type-based equality, a constant hash and a short
 * display name.
 */
package app.journal.routes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorrino.b2b.components.journal.compose.navGraph.routes.JournalEntry")
object JournalEntryRoute {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any instance of the type counts as equal, which agrees with the constant hash.
        return other is JournalEntryRoute
    }

    override fun hashCode(): Int {
        return 289078259
    }

    override fun toString(): String {
        return "JournalEntry"
    }
}
