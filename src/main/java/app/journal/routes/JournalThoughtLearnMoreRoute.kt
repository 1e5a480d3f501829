/*
 * Serializable route carrying a source string and an onboarding flag that is encoded under the key
 * isOnboarding.
 */
package app.journal.routes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dorrino.b2b.components.journal.compose.navGraph.routes.JournalThoughtLearnMore")
data class JournalThoughtLearnMoreRoute(
    val source: String,
    @SerialName("isOnboarding") val onboarding: Boolean
) {

    /**
     * Prints the encoded key name rather than the property name.
     */
    override fun toString(): String {
        return "JournalThoughtLearnMore(source=$source, isOnboarding=$onboarding)"
    }
}
