package app.library.listeners

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import app.callbacks2.CallbackDispatcher3
import app.callbacks2.CallbackDispatcher4
import app.callbacks2.EventCallback
import app.dashboard.cards.CaseDispatchSupplier
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ItemCardBinding
import app.ui.listeners2.ActHolderFragment
import app.ui.listeners2.DurationPickerFragment
import app.ui.listeners2.GoalListFragment
import app.ui.listeners2.GoalNavFragment
import app.ui.listeners2.TimeSetListener3
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment
import com.dorrino.b2b.model.ScreenResult16Model
import com.dorrino.b2b.model.ScreenResult19Model
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import kotlin.jvm.internal.Ref
import java.util.Calendar

/** Click listener shared by several screens; [action] selects which behaviour runs. */
@Suppress("UNCHECKED_CAST")
class MultiActionClickListener(
    val target: Any,
    val firstArg: Any,
    val secondArg: Any,
    val action: Int,
) : View.OnClickListener {

    /**
     * Each branch casts target, firstArg and secondArg to the types it expects. The casts run
     * before any try block, so a constructor call whose arguments do not match its action throws
     * ClassCastException when the view is clicked.
     */
    override fun onClick(view: View?) {
        // Actions 0 to 3 have their own branches. Every other value, including negative ones,
        // falls through to the time-picker branch at the end.
        when (action) {
            0 -> {
                val libraryAllResourcesFragment = target as LibraryAllResourcesFragment
                val filters = firstArg as ArrayList<String>
                val bottomSheetDialog = secondArg as Dialog
                // An empty filter list hides the filter-applied icon, and any other list shows it.
                // Both calls go through safe calls, so nothing happens while binding is null.
                if (filters.isEmpty()){
                    libraryAllResourcesFragment.binding?.filterAppliedIcon?.visibility = View.GONE
                }
                else
                {
                    libraryAllResourcesFragment.binding?.filterAppliedIcon?.visibility = View.VISIBLE
                }
                // This assignment happens before the analytics bundle and the fetch below. Both of
                // those read the fragment's selected filters through getSelectedFilters().
                libraryAllResourcesFragment.selectedFilterItems = filters
                val bundle = Bundle()
                bundle.putString("resource_chip ", libraryAllResourcesFragment.resourceChip)
                bundle.putStringArrayList("filters_selected_during_apply ", libraryAllResourcesFragment.getSelectedFilters())
                AnalyticsHelper.logEvent("lib_resource_filter_apply_click", bundle)
                // The chip is fetched with the selected filters as a list. When
                // getSelectedFilters() is empty, predefinedPostTypeFilters is sent in their place.
                libraryAllResourcesFragment.libraryResourcesViewModel.fetchRaldaNixResources(
                    libraryAllResourcesFragment.resourceChip,
                    if(libraryAllResourcesFragment.getSelectedFilters().isNotEmpty()){
                        libraryAllResourcesFragment.getSelectedFilters().toList()
                    } else {
                        libraryAllResourcesFragment.predefinedPostTypeFilters
                    }
                )
                // The bottom sheet closes only after the fetch has been requested, so the sheet
                // still shows if an earlier step throws.
                bottomSheetDialog.dismiss()
            }

            // This branch toggles a goal log. isResultLogged chooses between removeGoalLog and
            // addGoalLog. An observer is attached before each view-model call is made.
            1 -> {
                val fragment = target as ActHolderFragment
                val goalId = firstArg as String
                val result = secondArg as ScreenResult16Model
                try {
                    fragment.act.setLoading(true)
                    // Only the add path changes the flag. It sets isResultLogged to true before
                    // addGoalLog is called.
                    if (fragment.act.isResultLogged) {
                        val goalsViewModel: FirestoreGoalsViewModel =
                            fragment.viewModelLazy.value as FirestoreGoalsViewModel
                        goalsViewModel.dayCount.observe(fragment.viewLifecycleOwner, ActHolderFragment.ObserverAdapter(CallbackDispatcher3(fragment, 13)))
                        goalsViewModel.removeGoalLog(result, goalId)
                    } else {
                        fragment.act.isResultLogged = true
                        val goalsViewModel: FirestoreGoalsViewModel =
                            fragment.viewModelLazy.value as FirestoreGoalsViewModel
                        goalsViewModel.selectedDayIndex.observe(fragment.viewLifecycleOwner, ActHolderFragment.ObserverAdapter(CallbackDispatcher4(fragment, 17)))
                        goalsViewModel.addGoalLog(result, goalId)
                    }
                } catch (e: Exception) {
                    // Anything thrown inside the try, including from setLoading or the view-model
                    // calls, is logged and swallowed. Whatever loading state was already set stays
                    // as it is.
                    LogHelper.e(fragment.logTag, "exception", e)
                }
            }

            // answers must hold at least seven entries, since indices 0 through 6 are read and any
            // extras are ignored. A shorter list throws IndexOutOfBoundsException, which the catch
            // below logs.
            2 -> {
                val fragment = target as GoalListFragment
                val answers = firstArg as ArrayList<String>
                val goalId = secondArg as String
                try {
                    (fragment.requireActivity() as? TemplateActivity)?.setLoading(true)
                    // The result combines the current time from Utils.getTimeInSeconds() with the
                    // seven answers, passed in list order.
                    val result = ScreenResult19Model(
                        Utils.getTimeInSeconds(),
                        answers[0], answers[1], answers[2], answers[3], answers[4], answers[5], answers[6]
                    )
                    val goalsViewModel: FirestoreGoalsViewModel =
                        fragment.viewModelLazy.value as FirestoreGoalsViewModel
                    goalsViewModel.addGoalLog(result, goalId)
                    // Here the observer is attached after addGoalLog. Branch 1 attaches its
                    // observer before the call.
                    goalsViewModel.selectedDayIndex.observe(
                        fragment.viewLifecycleOwner,
                        GoalListFragment.ObserverAdapter(EventCallback(fragment, 20))
                    )
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, "exception in on click listener", e)
                }
            }

            // This branch converts the minutes and seconds fields into a duration in milliseconds
            // for the picker fragment.
            3 -> {
                val binding =
                    target as ItemCardBinding // include containing minutes,seconds ids
                val fragment = firstArg as DurationPickerFragment
                val bottomDurationPickerDialog = secondArg as Dialog

                val eet = binding.titleView as? QuicksandEditText // minutes edit text
                // An empty minutes field only sets the field error, and the dialog stays open.
                if (!eet?.text.isNullOrEmpty()) {
                    // A non-numeric minutes value makes Integer.parseInt throw
                    // NumberFormatException, and this branch does not catch it. Zero minutes or
                    // fewer shows the invalid-duration toast instead.
                    if (Integer.parseInt(eet?.text.toString()) >= 1) {
                        val eet2 = binding.subtitleView as? QuicksandEditText // seconds edit text
                        // Seconds above 60 are overwritten with "60" in the field itself, so the
                        // calculation below reads 60.
                        if (!eet2?.text.isNullOrEmpty() && Integer.parseInt(eet2?.text.toString()) > 60) {
                            eet2?.setText("60")
                        }
                        // For example, 2 minutes and 30 seconds gives 2*60000 + 30*1000 = 150000
                        // ms. An empty seconds field adds 0.
                        fragment.durationMillis = (Integer.parseInt(eet?.text.toString())*60000).toLong() + (if(eet2?.text.isNullOrEmpty()) 0L else (Integer.parseInt(eet2?.text.toString())*1000L))
                        // The remaining time starts at the full duration.
                        fragment.remainingMillis = fragment.durationMillis
                        bottomDurationPickerDialog.dismiss()
                        // isDurationSet is set before onDurationSelected() runs, so the callback
                        // sees it as true.
                        fragment.isDurationSet = true
                        fragment.onDurationSelected()
                    } else {
                        Utils.showCustomToast(fragment.activity, fragment.invalidDurationMessage)
                    }
                } else {
                    eet?.error = "Set minutes"
                }
            }

            else -> {
                val fragment = target as GoalNavFragment
                // The Calendar sits in a Ref.ObjectRef, and that same holder object is handed to
                // TimeSetListener3.
                val calendarRef = firstArg as Ref.ObjectRef<Calendar>
                val supplier = secondArg as CaseDispatchSupplier

                // The picker opens at the hour and minute currently held in calendarRef.element.
                // The final false asks for a 12-hour display rather than a 24-hour one.
                val timePickerDialog: TimePickerDialog = TimePickerDialog(
                    fragment.requireActivity(),
                    TimeSetListener3(2, calendarRef, supplier), calendarRef.element.get(Calendar.HOUR_OF_DAY), calendarRef.element.get(Calendar.MINUTE), false
                )
                timePickerDialog.setTitle("Select Time")
                timePickerDialog.show()
            }

        }

    }
}
