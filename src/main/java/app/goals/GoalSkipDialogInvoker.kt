/*
 * Builds and shows the skip confirmation dialog for one goal, replacing the fragment's dialog
 * field with a new styled dialog that holds the inflated binding. Undo sets is_skipped to no in
 * the shared analytics bundle and dismisses the dialog. The confirm button hands the same views
 * and bundle to GoalSkipClickListener.
 */
package app.goals

import app.ui.binding2.GoalSkipDialogBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.fireAnalytics

class GoalSkipDialogInvoker(
    val fragment: GoalsRevampListingFragment,
    val goal: FirestoreGoal,
    val position: Int
) : Function0<Unit> {
    override fun invoke() {
        val analyticsBundle = fragment.getGoalsViewModel().getGoalAnalyticsBundle(goal)
        analyticsBundle.putString("source", "goals_dashboard")
        val views = GoalSkipDialogBinding.inflate(fragment.layoutInflater)
        fragment.dialog = UiUtils.getStyledDialog(
            2131558837, fragment.requireContext(),
            R.style.MyDialogTheme
        )

        fragment.dialog?.setContentView(views.root)

        fragment.dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimationTop
        views.btnSkipUndo.setOnClickListener {
            analyticsBundle.putString("is_skipped", "no")
            fragment.dialog?.dismiss()
        }
        views.btnSkipYes.setOnClickListener(
            GoalSkipClickListener(
                views,
                analyticsBundle,
                fragment, goal, position
            )
        )
        fragment.dialog?.show()
        // The skip event is fired as the dialog opens, not when one of its buttons is pressed.
        fireAnalytics("goals_skip_cta", analyticsBundle)
    }
}
