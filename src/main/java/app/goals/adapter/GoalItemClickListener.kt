/*
 * Forwards a card click to the owner's listener as onMoreClicked, with the goal and the position
 * given at construction.
 */
package app.goals.adapter

import android.view.View
import com.dorrino.b2b.components.goals.model.FirestoreGoal

class GoalItemClickListener(
    val position: Int, val goal: FirestoreGoal,
    val owner: GoalsListingAdapter
) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.listener.onMoreClicked(goal, position)
    }
}
