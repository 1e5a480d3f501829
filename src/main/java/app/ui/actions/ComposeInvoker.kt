/*
 * Calls one of two composables with arguments stored in fields when it is given a Composer. With
 * switchId 0, the first three fields hold text values and a flag mask derived from changedFlags is
 * forwarded. Any other id reads the same fields as padding, a NavHostController and a profile view
 * model for ProfileScaffold. Because every field is untyped, each id must be built with values of
 * the types that its branch casts to.
 */
package app.ui.actions

import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.updateChangedFlags
import app.journal.ui.CardActions
import com.dorrino.b2b.components.profileRevamp.model.UiClickAction
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.components.profileRevamp.activity.LaunchSmsConsentFunction
import profile.revamp.navigation.ProfileScaffold

/**
 * Restart lambda for composables with five captured arguments; [switchId] selects the composable.
 */
class ComposeInvoker(
    val padding: Any?,
    val navController: Any?,
    val viewModel: Any?,
    val callback: Function<*>,
    val onAction: Function0<Any?>,
    /** The `$changed` bitmask of the original call site. */
    val changedFlags: Int,
    val switchId: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed argument is never read, so only the stored changedFlags affect what is
     * forwarded.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (switchId) {
            // callback and onAction must be the primary and secondary card actions, or the casts
            // throw ClassCastException. The lowest bit of changedFlags is set before
            // updateChangedFlags adjusts the mask.
            0 ->
                (callback as CardActions.PrimaryAction).let { primaryAction ->
                    (onAction as CardActions.SecondaryAction).let { secondaryAction ->
                        invokeGoalsRevampCardEditable(
                            padding as CharSequence,
                            navController as CharSequence,
                            viewModel as String,
                            primaryAction,
                            secondaryAction,
                            composer,
                            updateChangedFlags(changedFlags or 1),
                        )
                    }
                }
            else ->
                (padding as PaddingValues).let { additionalPadding ->
                    (navController as NavHostController).let { navHost ->
                        (viewModel as ProfileRevampParentViewModel).let { parentViewModel ->
                            callComposable(composer) {
                                // This call runs inside callComposable, which supplies the
                                // composer, and no stored flags are forwarded on this path.
                                ProfileScaffold(
                                    additionalPadding,
                                    navHost,
                                    parentViewModel,
                                    callback as LaunchSmsConsentFunction,
                                    onAction as (UiClickAction) -> Unit,
                                )
                            }
                        }
                    }
                }
        }
    }
}
