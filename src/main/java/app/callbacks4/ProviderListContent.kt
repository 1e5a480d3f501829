package app.callbacks4

import Ee.ActionDispatcher2
import Ee.ActionHandler
import Af.SwitchLambda
import app.ui.actions.FeatureActionRunner
import De.MultiActionCallback
import app.zenlemex.CallbackDispatchFunction
import Fg.ProviderSelectionCallback
import app.callbacks4.ProviderListItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel

/**
 * Restart lambda for the upcoming-session screen; stores every argument, including the shared
 * provider list, so recomposition can replay the call.
 */
internal class ProviderListContent(
    private val modifier: Modifier,
    private val assignedProvidersList: SnapshotStateList<String>,
    private val upcomingSessionModel: TeleConsultationUpcomingSessionDisplayModel,
    private val isEnabled: Boolean,
    private val providerCallbacks: ProviderSelectionCallback,
    private val providerSessionState: CallbackDispatchFunction,
    private val providerModel: ActionHandler,
    private val clinicianModel: FeatureActionRunner,
    private val sessionCallbacks: ActionDispatcher2,
    private val clinicianActions: MultiActionCallback,
    private val navigationState: SwitchLambda,
    private val listStateModel: ProviderListItem,
    private val changedBits: Int,
    private val changedBits2: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * Copying fields into locals fixes the list, state and flag values used for this one
     * invocation.
     */
    override fun invoke(composer: Composer?, n: Int) {
        val assignedProvidersList = this.assignedProvidersList
        val providerSessionState = this.providerSessionState
        val changedBits = this.changedBits
        val changedBits2 = this.changedBits2
        // Both flag words go through updateChangedFlags, but only the first is or'ed with 1, so
        // forcing recomposition depends on that first word; n is never read.
        showUpcomingSession(
            modifier,
            assignedProvidersList,
            upcomingSessionModel,
            isEnabled,
            providerCallbacks,
            providerSessionState,
            providerModel,
            clinicianModel,
            sessionCallbacks,
            clinicianActions,
            navigationState,
            listStateModel,
            composer,
            updateChangedFlags(changedBits or 1),
            updateChangedFlags(changedBits2)
        )
    }
}
