/*
 * Renders DeactivationScreen as a Compose function body that takes the composer and a changed-bits
 * int. It passes the held viewModel's deactivationInfo and five callback objects, each built from
 * viewModel plus an integer selector, and always passes changed = 0.
 */
package app.deactivation

import androidx.compose.runtime.Composer
import app.callbacks2.CallbackDispatcher
import app.dispatch3.LambdaDispatcher
import app.journal.ui.ClickActionLambda2
import app.ui.actions.AuthActionRunner
import app.ui.actions.FeatureActionRunner

class PostDeactivationContent(
    val viewModel: PreDeactivationBottomSheet
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, int: Int) {
        // Skips only when the masked changed bits equal 2 and the composer is skipping; for
        // example, int 2 gives 2 and 0xb = 2.
        if (!((int and 0xb) != 2 || !composer.skipping)) {
            composer.skipToGroupEnd()
            return
        }

        val viewModel = viewModel
        DeactivationScreen(
            onBackPress = LambdaDispatcher(viewModel, 14),
            onNavigateToVideoCall = FeatureActionRunner(viewModel, 19),
            onNavigateToAuth = AuthActionRunner(viewModel, 15),
            onNavigateToTopics = ClickActionLambda2(viewModel, 16),
            onUnderstood = CallbackDispatcher(viewModel, 16),
            deactivationInfo = viewModel.deactivationInfo,
            composer = composer,
            changed = 0
        )
    }
}
