/*
 * Serializable route with a source string and an onboarding flag encoded as isOnboarding.
 */
package app.journal.routes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorrino.b2b.components.journal.compose.navGraph.routes.JournalTipsLearnMore")
data class JournalTipsLearnMoreRoute(
    val source: String,
    @SerialName("isOnboarding") val onboarding: Boolean
) {

    /**
     * The no-argument form gives source journal_list and onboarding false.
     */
    constructor() : this("journal_list", false)

    override fun toString(): String {
        return "JournalTipsLearnMore(source=$source, isOnboarding=$onboarding)"
    }
}
