/*
 * Handles a click in one of two ways chosen by mode: mode 0 adds or removes a goal log from a
 * GoalsFragment, and any other mode deletes a goal reflection shown in
 * GoalsRevampReflectionDetailsFragment. The four untyped constructor values are cast differently
 * in each mode, so callers must pass the matching types in that order. In mode 0, an observer is
 * attached to a view model LiveData just before the add or remove call, so its callback receives
 * the result.
 */
package app.ui.listeners2

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks2.CallbackDispatcher
import app.callbacks2.CallbackDispatcher3
import app.callbacks2.CallbackDispatcher4
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampReflectionDetailsFragment
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.fireAnalytics
import kotlin.jvm.internal.Ref

class ClickDispatcher(
    val payload: Any?,
    val host: Fragment,
    val extra: Any?,
    val details: Any?,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // These casts sit outside the try, so a wrong argument type throws
                // ClassCastException from onClick instead of being logged below.
                val duration = payload as Ref.BooleanRef
                val fragment = host as GoalsFragment
                val goalId = extra as String
                val resultModel = details as ScreenResult4Model
                try {
                    // When the flag is false, nothing is sent to the view model and only a
                    // selection error is shown.
                    if (!duration.element) {
                        fragment.showSelectionError()
                    } else {
                        fragment.act.toggleGoalLoader(true)
                        val intent = fragment.act.intent
                        // When the activity was opened with a source extra equal to goals, the
                        // click removes the log in every case.
                        if (intent != null && intent.hasExtra("source") && fragment.act.getIntent().getStringExtra(
                                "source"
                            ) == "goals"
                        ) {
                            with(fragment.viewModel) {
                                // The observer is tied to the fragment's view lifecycle and is
                                // registered before removeGoalLog runs, so the result it posts
                                // reaches the callback.
                                dayCount.observe(
                                    fragment.viewLifecycleOwner,
                                    GoalsFragment.ResultObserver(CallbackDispatcher3(fragment, 15))
                                )
                                removeGoalLog(resultModel, goalId)
                            }
                        } else if (fragment.act.goalLogAdded) {
                            with(fragment.viewModel) {
                                dayCount.observe(
                                    fragment.viewLifecycleOwner,
                                    GoalsFragment.ResultObserver(CallbackDispatcher4(fragment, 19))
                                )
                                removeGoalLog(resultModel, goalId)
                            }
                        } else {
                            // Setting the flag before adding makes clicks toggle. The first click
                            // from a non-goals source adds the log, and the next click takes the
                            // else-if branch and removes it.
                            fragment.act.goalLogAdded = true
                            with(fragment.viewModel) {
                                selectedDayIndex.observe(
                                    fragment.viewLifecycleOwner,
                                    GoalsFragment.ResultObserver(CallbackDispatcher(fragment, 8))
                                )
                                addGoalLog(resultModel, goalId)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, "exception in on click listener", e)
                }
            }

            else -> {
                val reflection = payload as GoalDateObj
                val screen = host as GoalsRevampReflectionDetailsFragment
                val dialog = extra as Dialog
                val bundle = details as Bundle
                // The reflection is cleared on the object first, and the changed object is then
                // passed to updateTrack for the current goal while a loader is shown.
                reflection.removeGoalReflection()
                screen.viewModel.updateTrack(screen.goalId, reflection)
                screen.setLoading(true)
                dialog.dismiss()
                // The caller's bundle is changed in place and then sent with the delete analytics
                // event.
                bundle.putBoolean("is_deleted", true)
                fireAnalytics("goals_reflection_delete", bundle)
            }
        }
    }
}
