/*
 * Lets the composer re-run DeactivationScreen with the arguments captured when this object was
 * created.
 */
package app.deactivation

import app.dispatch3.LambdaDispatcher
import app.ui.actions.AuthActionRunner
import app.ui.actions.FeatureActionRunner
import app.journal.ui.ClickActionLambda2
import app.callbacks2.CallbackDispatcher
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.deactivation.DeactivationStatus

class DeactivationContentLambda(val sheetState: LambdaDispatcher, val resources: FeatureActionRunner, val actions: AuthActionRunner, val strings: ClickActionLambda2, val analyticsSink: CallbackDispatcher, val deactivationInfo: DeactivationStatus, val changed: Int) : Function2<Composer, Int, Unit> {
    /**
     * The incoming flags are ignored. The stored flags, with the lowest bit set, force
     * DeactivationScreen to recompose rather than skip.
     */
    override fun invoke(composer: Composer, i: Int) {
        val content = deactivationInfo
        val changed = updateChangedFlags(this.changed or 1)
        DeactivationScreen(sheetState, resources, actions, strings, analyticsSink, content, composer, changed)
    }
}
