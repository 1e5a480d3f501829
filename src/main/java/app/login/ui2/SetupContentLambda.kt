/*
 * Composable body that renders EmailUnverifiedBanner with two callbacks cached in the composition:
 * one wrapping the navigation action, the other being the state action itself. Each callback sits
 * in its own replace group and is rebuilt only when its key action changes or its slot is still
 * empty on first composition.
 */
package app.login.ui2

import androidx.compose.runtime.Composer
import app.login.ui.LoginSignupNavigationAction
import app.login.ui.LoginSignupStateAction
import app.ui.actions.ActionWrapper

class SetupContentLambda(
    val navigationAction: LoginSignupNavigationAction,
    val stateAction: LoginSignupStateAction,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // When the masked flags equal 2 and the composer reports skipping, the whole body is
        // skipped and the previously composed banner stays.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Remembered callbacks, recreated only when their captured action changes
            composer.startReplaceGroup(572851254)
            val navigationChanged = composer.changed(navigationAction)
            var onContinue = composer.rememberedValue()
            if (navigationChanged || onContinue === Composer.Empty) {
                // ActionWrapper gets the navigation action and 15; a new wrapper is stored only
                // under the rebuild condition above.
                onContinue = ActionWrapper(navigationAction, 15)
                composer.updateRememberedValue(onContinue)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(572852636)
            val stateChanged = composer.changed(stateAction)
            var onBack = composer.rememberedValue()
            if (stateChanged || onBack === Composer.Empty) {
                // The back callback only runs the state action, which is itself a () -> Unit.
                onBack = stateAction
                composer.updateRememberedValue(onBack)
            }
            composer.endReplaceGroup()
            EmailUnverifiedBanner(onContinue as () -> Unit, onBack as () -> Unit, composer, 0)
        }
    }
}
