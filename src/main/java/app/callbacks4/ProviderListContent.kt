/*
 * Turns a set of captured screen values and callback objects into a composable body of type
 * (Composer?, Int) -> Unit. When invoked, it renders showUpcomingSession inside the given
 * composer. It passes through the modifier, the provider list, the session model and the enabled
 * flag. Each captured callback object is wrapped in a plain lambda, so it runs only when
 * showUpcomingSession calls it.
 */
package app.callbacks4

import app.journal.ui.ActionDispatcher2
import app.journal.ui.ActionHandler
import app.callbacks2.SwitchLambda
import app.ui.actions.FeatureActionRunner
import app.journal.ui.MultiActionCallback
import app.zenlemex.CallbackDispatchFunction
import app.dashboard.cards.ProviderSelectionCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel

/**
 * The provider list is a SnapshotStateList, so changes made to it through the snapshot system can
 * trigger recomposition of whatever reads it.
 */
internal class ProviderListContent(
    private val modifier: Modifier,
    private val assignedProvidersList: SnapshotStateList<TeleConsultationAssignedProvidersModel>,
    private val upcomingSessionModel: TeleConsultationUpcomingSessionDisplayModel,
    private val isEnabled: Boolean,
    private val providerCallbacks: ProviderSelectionCallback,
    private val providerSessionState: CallbackDispatchFunction,
    private val providerModel: ActionHandler,
    private val clinicianModel: FeatureActionRunner,
    private val sessionCallbacks: ActionDispatcher2,
    private val clinicianActions: MultiActionCallback,
    private val navigationState: SwitchLambda,
    private val listStateModel: () -> Unit,
    private val changedBits: Int,
    private val changedBits2: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The composer is forced non-null with !!, so invoking with null throws a
     * NullPointerException.
     */
    override fun invoke(composer: Composer?, n: Int) {
        val assignedProvidersList = this.assignedProvidersList
        val providerSessionState = this.providerSessionState
        // n is never read.
        callComposable(composer!!) {
            // The selection lambda splits the chosen provider into its uuid and providerType
            // before calling providerCallbacks. The other six callback objects are called with no
            // arguments, and listStateModel is passed along unwrapped.
            showUpcomingSession(
                modifier,
                assignedProvidersList,
                upcomingSessionModel,
                isEnabled,
                { provider -> providerCallbacks(provider.uuid, provider.providerType) },
                { providerSessionState() },
                { providerModel() },
                { clinicianModel() },
                { sessionCallbacks() },
                { clinicianActions() },
                { navigationState() },
                listStateModel
            )
        }
    }
}
