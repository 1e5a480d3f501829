/*
 * Reacts to a one-shot event whose content is a Pair with a goal as its second item, and chooses
 * how the list screen is filled. Outside goal flows it shows the held list as is. In goal flows it
 * either fetches the latest log entry and marks the fragment waiting, or starts an empty list.
 */
package app.ui.listeners2

import app.goals.firestore.FirestoreGoalsViewModel
import templates.ListScreenFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.SingleUseEvent
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class SingleUseEventHandler(val fragment: ListScreenFragment, val goalRepository: FirestoreGoalsViewModel, val key: String, val listHolder: Ref.ObjectRef<ArrayList<*>>) : kotlin.Function1<Any?, kotlin.Unit> {

    override fun invoke(it: Any?) {
        val singleUseEvent = it as SingleUseEvent<*>
        // A null result leaves the screen untouched, and a non-null one must be a Pair or the cast
        // throws.
        val content = singleUseEvent.getContentIfNotHandled() as Pair<*, *>?
        if (content != null) {
            if (!(fragment.activity as TemplateActivity).fromGoal && !(fragment.activity as TemplateActivity).fromGoalLog) {
                fragment.showList(key, listHolder.element)
                return
            }
            val goal = content.second as FirestoreGoal?
            // Goals of this type load their saved entry instead of starting an empty list
            if (goal?.dataTypeKey == "list_result_19") {
                goalRepository.fetchLatestGoalLogEntry(key, false)
                fragment.awaitingGoalData = true
            } else {
                // One new list is shared by listHolder, templateData and the shown screen.
                listHolder.element = ArrayList<Any?>()
                (fragment.activity as TemplateActivity).templateData["list"] = listHolder.element
                fragment.showList(key, listHolder.element)
            }
        }
    }
}
