/*
 * Holds the data for one session and, when invoked with a composer, renders
 * showSingleNspSessionCard through callComposable. The two action objects are wrapped in
 * no-argument lambdas, so they run only when the card calls them.
 */
package app.callbacks4

import app.ui.actions.FeatureActionRunner
import app.journal.ui.ActionHandler
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

internal class SessionDetailsContent(
    private val sessionIndex: Int,
    private val changedBits: Int,
    private val sessionAction: FeatureActionRunner,
    private val providerModel: ActionHandler,
    private val providerName: String,
    private val providerImageUrl: String,
    private val dateFormatted: String,
    private val sessionType: String,
    private val sessionTime: String,
    private val sessionId: String,
    private val isVideoCall: Boolean
) : Function2<Composer?, Int, Unit> {
    /**
     * composer!! throws if the body is invoked with a null composer.
     */
    override fun invoke(composer: Composer?, n: Int) {
        callComposable(composer!!) {
            // The argument order differs from the constructor's order: isVideoCall comes first,
            // and sessionIndex comes after sessionTime.
            showSingleNspSessionCard(
                isVideoCall,
                providerName,
                providerImageUrl,
                dateFormatted,
                sessionType,
                sessionTime,
                sessionIndex,
                sessionId,
                { sessionAction() },
                { providerModel() }
            )
        }
    }
}
