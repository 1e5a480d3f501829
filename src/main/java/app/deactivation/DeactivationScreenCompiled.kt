package app.deactivation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.callbacks2.CallbackDispatcher
import app.dispatch3.LambdaDispatcher
import app.journal.ui.ClickActionLambda2
import app.ui.actions.AuthActionRunner
import app.ui.actions.FeatureActionRunner

/**
 * [DeactivationScreen] in the compiled form the deactivation sheet's content lambdas call: back,
 * video call, sign-in, topics link and "understood" actions, the deactivation details, then the
 * composer and its changed flags.
 */
internal fun DeactivationScreen(
    onBackPress: LambdaDispatcher,
    onNavigateToVideoCall: FeatureActionRunner,
    onNavigateToAuth: AuthActionRunner,
    onNavigateToTopics: ClickActionLambda2,
    onUnderstood: CallbackDispatcher,
    deactivationInfo: DeactivationStatus,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    DeactivationScreen(onBackPress, onNavigateToVideoCall, onNavigateToAuth, onNavigateToTopics, onUnderstood, deactivationInfo)
}
