/*
 * Routes clicks from several screens through one listener: kind picks a branch, and each branch
 * casts payload, payload2 and payload3 to the types it expects, so payloads in another order or of
 * another type throw ClassCastException. Kind 0 toggles a row of SelectableListAdapter. Kinds 1
 * and 2 add or remove a goal log through the fragment's view model while showing a progress dialog
 * and observing the result. Kind 3 opens a prefix screen, kind 4 checks a text input before
 * submitting it, and every other kind runs a reflection callback and closes its dialog.
 */
package app.recycler

import android.app.Dialog
import android.view.View
import android.widget.ImageButton
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.data.N34AItemListModel
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.ScreenResult18Model
import com.dorrino.b2b.model.ScreenResult28Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandEditText
import app.callbacks.DispatchCallback
import app.handlers.FragmentAction
import app.results.ResultAction
import app.library.log.ActivityBackFragment
import app.ui.listeners2.ActivityHolderFragment
import app.ui.listeners2.GoalDetailsFragment
import app.ui.listeners2.NavigationFragment
import app.ui.listeners2.PrefixScreenFragment

// One click listener shared by several screens; kind selects the action
class ClickHandler(

    val payload: Any?,
    val payload2: Any?,
    val payload3: Any?,
    val kind: Int

) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {


            // Passing isIconClick as false moves the status to 1, or back to -1 when it is already
            // 1.
            0 -> {
                val holder = payload as SelectableListAdapter.SelectableViewHolder
                val item = payload2 as N34AItemListModel
                val onItemSelected = payload3 as DispatchCallback
                SelectableListAdapter.SelectableViewHolder.toggleSelection(holder.binding, false, item, onItemSelected)
            }

            1 -> {

                val fragment = payload as ActivityBackFragment
                // The list needs at least four entries, since list[0] to list[3] fill the model
                // along with the current time in seconds; a shorter list throws inside the try and
                // is only logged.
                val list = payload2 as ArrayList<String>
                val screenName = payload3 as String?
                try {
                    fragment.apply {
                        this.act.showProgressDialog(true)
                        ScreenResult18Model(Utils.getTimeInSeconds(), list[0], list[1], list[2], list[3]).let { model ->
                            val value = viewModel.value
                            // A null screenName throws here, so nothing is saved and the exception
                            // is logged.
                            value.addGoalLog(model, screenName!!)
                            value.selectedDayIndex.observe(this.viewLifecycleOwner, ActivityBackFragment.ObserverCallback(ResultAction(this, 11)))
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, "exception in on click listener", e)
                }
            }

            2 -> {
                val fragment = payload as ActivityHolderFragment
                val columnKey = payload2 as String?
                val data = payload3 as ScreenResult28Model?
                try {
                    fragment.apply {
                        this.act.showProgressDialog(true)
                        // The inner catch covers the view model calls and the outer one covers the
                        // progress dialog call; both only log.
                        try {
                            // act.resultSaved makes the button a toggle: the first click sets it
                            // and adds the log while watching selectedDayIndex. This branch never
                            // clears it, so each later click removes the log and watches dayCount
                            // instead.
                            if (!act.resultSaved) {
                                act.resultSaved = true
                                viewModel.value.let {
                                    it.selectedDayIndex.observe(this.viewLifecycleOwner, ActivityHolderFragment.ObserverCallback(ResultAction(this, 7)))
                                    it.addGoalLog(data!!, columnKey!!)
                                }
                            } else {
                                viewModel.value.dayCount.observe(this@apply.viewLifecycleOwner, ActivityHolderFragment.ObserverCallback(FragmentAction(this, 12)))
                                viewModel.value.removeGoalLog(data!!, columnKey!!)
                            }
                        } catch (e: Exception) {
                            LogHelper.e(fragment.logTag, "exception on click listener", e)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, "exception on click listener", e)
                }

            }

            3 -> {
                val screenId = payload as String?
                val fragment = payload2 as NavigationFragment
                val activity = payload3 as TemplateActivity?
                try {
                    // Only the ids s124 and s118-b navigate; any other id, including null, leaves
                    // the screen as it is.
                    if (screenId == "s124") {
                        (fragment.activity as CustomActivity).replaceFragment(
                            PrefixScreenFragment()
                        )
                    } else if (screenId == "s118-b") {
                        // The prefix parameter is set on the activity before the fragment is
                        // replaced, and a null activity throws here and is logged.
                        activity!!.screenParams["prefix"] = "s86"
                        (fragment.activity as CustomActivity).replaceFragment(
                            PrefixScreenFragment()
                        )
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, "exception", e)
                }
            }

            4 -> {
                val input = payload as QuicksandEditText
                val fragment = payload2 as GoalDetailsFragment
                val imgAdd = payload3 as ImageButton

                // The check is on length only, so input made of spaces counts as filled.
                if (input.text.toString().length == 0) {
                    Utils.showCustomToast(
                        fragment.activity,
                        fragment.getString(R.string.activity_log_error)
                    )
                } else {
                    imgAdd.visibility = View.GONE
                    fragment.submitDescription()
                }


            }

            else->{
                // This branch runs for every kind other than 0 to 4; the callback gets the goal
                // before the dialog is dismissed.
                val onAddReflectionClick = payload as (FirestoreGoal) -> Unit
                val goal = payload2 as FirestoreGoal
                val selectReflectionDialog = payload3 as Dialog
                onAddReflectionClick.invoke(goal)
                selectReflectionDialog.dismiss()
            }

        }
    }
}
