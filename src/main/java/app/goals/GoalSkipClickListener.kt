/*
 * Confirms a goal skip from the skip dialog. The dialog's icon, buttons and titles are hidden and
 * its loader is shown. The goal is then tracked with value 3, carrying the dialog's shared
 * analytics bundle with is_skipped set to yes.
 */
package app.goals

import android.os.Bundle
import android.view.View
import app.ui.binding2.GoalSkipDialogBinding
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible

class GoalSkipClickListener(
    val views: GoalSkipDialogBinding,
    val analyticsBundle: Bundle,
    val fragment: GoalsRevampListingFragment,
    val goal: FirestoreGoal,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        views.apply {
            ivSkipIcon.gone()
            btnSkipUndo.gone()
            btnSkipYes.gone()
            tvSkipTitle.gone()
            tvGoalTitle.gone()
            loaderLayout.visible()
        }
        analyticsBundle.putString("is_skipped", "yes")
        fragment.getGoalsViewModel().trackGoal(
            goal, position, 3,
            analyticsBundle
        )
    }
}
