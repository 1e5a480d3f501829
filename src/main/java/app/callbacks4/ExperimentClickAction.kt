/*
 * Runs one of three click behaviours chosen by kind, casting the stored values to what that
 * behaviour needs. Kind 0 passes a DialogActionRunner to the debounced click function, kind 1
 * stores a badge model in a state, and any other kind runs the auth action on the first click and
 * the feature action after that.
 */
package app.callbacks4

import androidx.compose.runtime.MutableState
import providerswitch.model.ProviderSwitchAcceptedState
import app.ui.actions.AuthActionRunner
import app.ui.actions.FeatureActionRunner
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew

class ExperimentClickAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when(kind) {
            0 -> {
                val debouncedClick = first as Function1<Function0<*>, *>
                val onCta1Click = second as Function0<*>
                val model = third as ProviderSwitchAcceptedState
                debouncedClick.invoke(DialogActionRunner(0, onCta1Click, model))
            }
            1 -> {
                val showBadgeBottomSheet = first as MutableState<Any?>
                // A null or too-short array counts as false, so the flag passed on is true.
                val badges = third as Array<Boolean?>?
                showBadgeBottomSheet.value = EvveTecActivityNew.buildBadgeModel(
                    "scheduledAnActivity",
                    !(badges?.getOrNull(2) == true)
                )
            }
            else -> {
                val clicked = first as MutableState<Boolean>
                if (!clicked.value) {
                    clicked.value = true
                    (second as AuthActionRunner).invoke()
                } else {
                    (third as FeatureActionRunner).invoke()
                }
            }
        }
    }
}
