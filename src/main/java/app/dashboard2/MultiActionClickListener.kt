/*
 * Routes one click to one of four handlers chosen by kind, with the four Any? slots cast back to
 * the types that handler needs, so the slot order at construction must match the casts below. Kind
 * 0 flags a click and forwards option 4. Kind 1 toggles an item in an adapter's selection. Kind 2
 * saves a result into the current goal, pushes the update and navigates. Any other kind removes a
 * pending text, its row and its model, then closes the dialog.
 */
package app.dashboard2

import app.dashboard2.ErrorDialogFactory as FeedBackViewModel
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.recycler.SelectableAdapter
import app.ui.binding2.CardGridBinding
import app.ui.binding2.DualButtonBinding
import app.monetization.PlansFragment
import app.country.binding.ListItem
import app.ui.listeners2.DeboardingNavigation
import app.ui.listeners2.ListFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref

// kind selects the click handler; the four values are the arguments that handler captured
class MultiActionClickListener(
    private val target: Any?,
    private val owner: Any?,
    private val extra: Any?,
    private val extra2: Any?,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Places the arguments in the slots that branch 2 reads: clicked as target, owner as owner,
     * toSave as extra and dual1Binding as extra2.
     */
    constructor(
        owner: DeboardingNavigation,
        clicked: Ref.BooleanRef,
        toSave: Ref.ObjectRef<ScreenResult1Model>,
        dual1Binding: DualButtonBinding
    ) : this(clicked, owner, toSave, dual1Binding, 2)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val clicked = target as Ref.BooleanRef
                val owner = owner as FeedBackViewModel
                val dialogBinding = extra as CardGridBinding
                val parentActivity = extra2 as Activity
                // The shared flag is set before option 4 is handed to handleSelection with the
                // dialog binding and activity.
                clicked.element = true
                owner.handleSelection(4, dialogBinding, parentActivity)
            }
            1 -> {  // toggles the item's selection and its highlight
                val owner = target as SelectableAdapter
                val itemCardContainer = extra as ConstraintLayout
                val fragment = extra2 as PlansFragment
                val it = owner.selectedItems
                // Here the owner slot carries the item key rather than an owner object. A second
                // click on the same item removes it again and clears the tint, so two clicks leave
                // selectedItems as it was.
                val item = this.owner as String
                if (it.contains(item)) {
                    it.remove(item)
                    itemCardContainer.backgroundTintList = null
                } else {
                    it.add(item)
                    itemCardContainer.backgroundTintList =
                        ContextCompat.getColorStateList(fragment.root.context, R.color.theme_base)
                }
            }
            2 -> {
                val owner = owner as DeboardingNavigation
                val clicked = target as Ref.BooleanRef
                val toSave = extra as Ref.ObjectRef<ScreenResult1Model>
                val dual1Binding = extra2 as DualButtonBinding
                try {
                    val goal = owner.act.currentGoal()
                    if (goal != null) {
                        // Only a flagged click saves; an unflagged click goes straight to
                        // navigation.
                        if (clicked.element) {
                            // The title is read from the bound text field at click time, not when
                            // the listener was built.
                            toSave.element.title = dual1Binding.titleText.text.toString()
                            // Once results have started, each save replaces the newest result_1
                            // entry instead of appending, so repeated clicks keep the list length;
                            // for example, [a, b] becomes [a, new].
                            if (owner.act.resultsStarted) {
                                if (goal.data.containsKey("result_1")) {
                                    val listToSave =
                                        goal.data["result_1"] as ArrayList<ScreenResult1Model>
                                    // An empty result_1 list makes removeAt(-1) throw, which the
                                    // catch below logs, and no navigation follows.
                                    listToSave.removeAt(listToSave.size - 1)
                                    listToSave.add(toSave.element)
                                    goal.data["result_1"] = listToSave
                                } else {
                                    goal.data["result_1"] = arrayListOf<ScreenResult1Model>()
                                    (goal.data["result_1"] as ArrayList<ScreenResult1Model>).add(toSave.element)
                                }
                            } else {
                                // The first save marks results as started and appends, creating
                                // result_1 if it is absent.
                                owner.act.resultsStarted = true
                                if (!goal.data.containsKey("result_1"))
                                    goal.data["result_1"] = arrayListOf<ScreenResult1Model>()
                                (goal.data["result_1"] as ArrayList<ScreenResult1Model>).add(toSave.element)
                            }
                            // Scrolls to the last saved entry: three entries give index 2, and a
                            // missing or non-list value gives 0.
                            FirebaseSingleton.updateUserOnFirebase()
                            (owner.requireActivity() as? TemplateActivity)?.scrollToItem(
                                (goal.data["result_1"] as? ArrayList<*>)?.size?.minus(1) ?: 0
                            )
                        }
                        // Returns to goals only when the source extra is exactly goals, otherwise
                        // the flow finishes; the same choice is made below when there is no
                        // current goal.
                        if ((owner.activity as TemplateActivity).intent.hasExtra("source") && (owner.act.intent.getStringExtra(
                                "source"
                            ) == "goals")
                        )
                            (owner.activity as TemplateActivity).returnToGoals()
                        else
                            owner.act.finishFlow()
                    } else {
                        if ((owner.activity as TemplateActivity).intent.hasExtra("source") && (owner.act.intent.getStringExtra(
                                "source"
                            ) == "goals")
                        )
                            (owner.activity as TemplateActivity).returnToGoals()
                        else
                            owner.act.finishFlow()
                    }
                } catch (e: Exception) {
                    // Any failure above, such as a failed cast, is logged, and the navigation step
                    // after it does not run.
                    LogHelper.e(owner.logTag, "exception", e)
                }
            }
            else -> {  // removes the entry and its row, then closes the dialog
                val owner = target as ListFragment
                // In this branch the owner slot carries the text to remove.
                val it = this.owner as String
                val parentItemView = extra as ListItem
                val dialog = extra2 as Dialog
                // If the fragment is no longer added, nothing changes and the dialog stays open.
                if (owner.isAdded) {
                    owner.pendingTexts.remove(it)
                    (owner.binding?.subtitleText as LinearLayout?)?.removeView(parentItemView.root)
                    if (owner.screenState().isPersisted) {
                        // Only the last model whose task equals the text is removed, and only when
                        // the screen state is persisted; earlier duplicates stay.
                        val temp = owner.models.findLast { it1 -> it1.task == it }
                        if (temp != null)
                            owner.models.remove(temp)
                    }
                    dialog.dismiss()
                }
            }
        }
    }
}
