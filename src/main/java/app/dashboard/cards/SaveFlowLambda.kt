/*
 * Re-runs ProviderAssessmentCard on the host with the captured arguments and the composer supplied
 * at call time. The stored changed flags have their lowest bit set and pass through
 * updateChangedFlags.
 */
package app.dashboard.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class SaveFlowLambda(
    private val host: TeleEntryPointVariantGDashboardFragment,
    private val flow: String?,
    private val providerId: Int?,
    private val providerName: String?,
    private val isTherapy: Boolean?,
    private val isRedirect: Boolean,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(p0: Composer?, p1: Int) {
        with(host) {
            ProviderAssessmentCard(
                flow,
                providerId,
                providerName,
                isTherapy,
                isRedirect,
                p0,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
