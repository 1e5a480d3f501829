package app.ui.actions

import androidx.compose.runtime.Composable
import app.journal.dialog.ConfirmationDialog
import app.dashboard.cards.TeleEntryPointVariantGDashboardFragment
import com.dorrino.b2b.network.model.TreatmentPlanData

// kind 0 shows the confirmation dialog, kind 1 the fragment's treatment plan card
class TreatmentPlanLambda private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val primary: Any,
    private val secondary: Any,
    private val changedFlags: Int
) : @Composable () -> Unit {

    /**
     * Builds kind 1, so invoke treats primary as the fragment and secondary as the plan.
     */
    constructor(
        fragment: TeleEntryPointVariantGDashboardFragment,
        plan: TreatmentPlanData,
        flag: Boolean,
        changedFlags: Int
    ) : this(1, flag, fragment, plan, changedFlags)

    /**
     * Builds kind 0, so primary is the dismiss callback and secondary the confirm callback, in
     * that order.
     */
    constructor(
        flag: Boolean,
        onDismissCta: () -> Unit,
        onConfirmCta: () -> Unit,
        changedFlags: Int
    ) : this(0, flag, onDismissCta, onConfirmCta, changedFlags)

    @Composable
    override fun invoke() {
        // Any kind other than 0 takes the card branch, so a wrong kind fails with a cast error
        // rather than being ignored.
        when (kind) {
            0 -> {
                // primary is the dismiss call to action and secondary the confirm one (see the
                // constructor), so they are passed by name.
                ConfirmationDialog(
                    onDeleteConfirm = secondary as Function0<Unit>,
                    onDeleteDismiss = primary as Function0<Unit>,
                    showDeleteConfirmation = flag
                )
            }
            else -> (primary as TeleEntryPointVariantGDashboardFragment).TreatmentPlanCard(
                secondary as TreatmentPlanData,
                flag
            )
        }
    }
}
