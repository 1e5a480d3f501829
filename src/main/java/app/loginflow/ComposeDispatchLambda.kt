/*
 * Picks one of four composable calls from an integer switch and casts the two stored references to
 * the types that branch needs. Any switch other than 0, 1 or 2 falls through to the no-internet
 * screen.
 */
package app.loginflow

import androidx.compose.runtime.Composable
import app.dialogs.NoInternetScreen
import app.dispatch3.LambdaDispatcher
import app.profile.ui.FamilyAndActivityItems
import app.ui.actions.FeatureActionRunner
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

public class ComposeDispatchLambda(receiverRef: Any, switchId: Int, extra: Any) {
    private val switchId: Int = switchId
    private val receiverRef: Any = receiverRef
    private val extra: Any = extra

    @Composable
    public fun `invoke`() {
        // If a stored reference does not match the type the chosen branch casts to, composition
        // throws ClassCastException.
        when (switchId) {
            0 -> InsightsTopBar(receiverRef as () -> Unit, extra as MoodTrackerActions)
            1 -> (receiverRef as EvveTecActivityNew).renderHappinessPointsSection(extra as Array<Int>)
            2 -> FamilyAndActivityItems(receiverRef as () -> Unit, extra as () -> Unit)
            else -> NoInternetScreen(receiverRef as LambdaDispatcher, extra as FeatureActionRunner)
        }
    }
}
