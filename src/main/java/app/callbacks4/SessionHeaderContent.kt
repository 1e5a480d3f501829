/*
 * Holds the data for one session and, when invoked with a composer, renders
 * showMultiNspSessionCard through callComposable. It carries a start date and a duration, and both
 * action objects are wrapped in no-argument lambdas that run only when the card calls them.
 */
package app.callbacks4

import app.journal.ui.ActionHandler
import app.ui.actions.FeatureActionRunner
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable

internal class SessionHeaderContent(
    private val sessionIndex: Int,
    private val changedBits: Int,
    private val sessionAction: FeatureActionRunner,
    private val providerModel: ActionHandler,
    private val providerName: String,
    private val providerImageUrl: String,
    private val startDateFormatted: String,
    private val sessionTime: String,
    private val sessionDuration: String,
    private val sessionId: String,
    private val isVideoCall: Boolean
) : Function2<Composer?, Int, Unit> {
    /**
     * composer!! throws if the body is invoked with a null composer.
     */
    override fun invoke(composer: Composer?, n: Int) {
        callComposable(composer!!) {
            // sessionIndex is passed right after the image URL, ahead of the date, time and
            // duration strings, which is not its place in the constructor.
            showMultiNspSessionCard(
                isVideoCall,
                providerName,
                providerImageUrl,
                sessionIndex,
                startDateFormatted,
                sessionTime,
                sessionDuration,
                sessionId,
                { sessionAction() },
                { providerModel() }
            )
        }
    }
}
