package app.ui.callbacks

import app.goals.adapter.GoalsListingAdapter
import app.analytics.AnalyticsHelper
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ui.binding2.HomeScreenBinding
import app.ui.binding2.MotionChipBinding
import bindings.ReflectionBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.goals.revamp.model.GoalReflection
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.components.lock.activity.LockScreenActivity
import com.dorrino.b2b.model.ScreenResult23Model
import com.dorrino.b2b.model.ScreenResult9Model
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.CustomActivity
import app.experiment.ui.DispatchingCallback
import app.library.JournalTemplates.JournalTemplateType
import app.binding.LayoutBinding
import raldanix.RaldaNixAdapter
import screens.ModalBottomSheetResult
import app.ui.listeners2.BackPressFragment2
import app.ui.listeners2.ItemSelectionFragment
import app.ui.listeners2.ListFragment
import templates.SelectionFragment
import app.ui.listeners2.SleepScreenFragment
import app.ui.listeners2.SleepTimeFragment
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Single click listener that runs a different action for each value of kind, with target and
 * payload cast inside each branch to the types that kind expects. The creator must pair kind with
 * matching objects: every cast uses as, so a mismatched pair throws ClassCastException on click.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {
    /**
     * The clicked view v is ignored; all inputs come from the constructor. Any kind not matched
     * from 0 to 10 falls to the else branch, which saves a goal reflection.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Journal entry: toggles the top-right menu and logs the click
                val binding = target as HomeScreenBinding
                val journalModel = payload as JournalModel
                val menuLayout = binding.buttonOne
                // with(Extensions) brings the gone() and visible() extensions into scope for the
                // toggle below.
                with(Extensions) {
                    // Flips the menu: if it is currently visible it becomes gone, otherwise it
                    // becomes visible.
                    if (menuLayout.isVisible) menuLayout.gone() else menuLayout.visible()
                }
                AnalyticsHelper.logEvent(
                    "journal_right_top_menu_click",
                    Bundle().apply {
                        // The template type is logged as the key from JournalTemplateType.toKey,
                        // and the entry id comes straight from the model.
                        putString("template", JournalTemplateType.toKey(journalModel.templateType))
                        putString("entry_id", journalModel.id)
                    }
                )
            }
            1 -> {
                // RaldaNixExperimentActivity — "Read" filter chip
                val binding = target as MotionChipBinding
                val activity = payload as RaldaNixExperimentActivity
                // The safe cast as? means a list adapter of another type skips only the search
                // query; the icon, sheet, colour and analytics steps below still run.
                val adapter = binding.listFirst.adapter as? RaldaNixAdapter
                adapter?.setSearchQuery("Read")
                binding.iconThird.visibility = View.VISIBLE
                // The bottom sheet holding the filters is collapsed once a filter is picked.
                BottomSheetBehavior.from(binding.container).state = BottomSheetBehavior.STATE_COLLAPSED
                // textSecond gets R.color.N0 while textFirst and textThird get R.color.N600,
                // marking the second chip apart from the other two.
                binding.textSecond.setTextColor(ContextCompat.getColor(activity, R.color.N0))
                binding.textThird.setTextColor(ContextCompat.getColor(activity, R.color.N600))
                binding.textFirst.setTextColor(ContextCompat.getColor(activity, R.color.N600))
                AnalyticsHelper.logEvent(
                    "cm_post_filter_apply",
                    Bundle().apply {
                        // The course name is read through user?, so the value put in the bundle is
                        // null when there is no user.
                        putString("course", FirebaseSingleton.user?.currentCourseName)
                        putString("filter_selected", "read")
                    }
                )
            }
            2 -> {
                // Logout dialog: cancel
                val dialog = target as Dialog
                // BooleanRef is a mutable box, so element is read at click time and reflects any
                // change made after this listener was built.
                val logoutAllDevices = payload as Ref.BooleanRef
                AnalyticsHelper.logEvent("dashboard_logout_cancel", Bundle().apply { putBoolean("is_logout_all_devices", logoutAllDevices.element) })
                dialog.dismiss()
            }
            3 -> {
                // Resend verification pop-up: dismiss
                val dialog = target as Dialog
                val fragment = payload as V3DashboardFragment
                AnalyticsHelper.logEvent("b2b_resend_verification_pop_up_dismiss_click", null)
                dialog.dismiss()
                // The listener is called after the dialog is dismissed; the ?. call does nothing
                // when no verificationListener is set.
                fragment.verificationListener?.onVerificationPopupDismissed()
            }
            4 -> {
                // Remove lock pin: yes
                val dialog = target as Dialog
                val self = payload as LockScreenActivity
                dialog.dismiss()
                // The stored pin is deleted before the toast, the analytics event and finish(), so
                // it is already gone when the activity closes.
                ApplicationPersistence.getInstance().deleteKey("user_lock_code")
                Utils.showCustomToast(self, "Your security pin has been removed!")
                fireAnalytics("lock_remove_yes", getAnalyticsBundle())
                self.finish()
            }
            5 -> {
                // These two casts sit outside the try, so a type mismatch here is not caught by
                // it.
                val self = target as ItemSelectionFragment
                val lb = payload as LayoutBinding
                try {
                    // bindRow runs first so that rowBinding is set before its second view's text
                    // is copied into selectedText; any exception is only logged.
                    self.bindRow(lb)
                    self.selectedText = (self.rowBinding?.second)?.text.toString()
                } catch (e: Exception) {
                    LogHelper.e(self.logTag, "exception", e)
                }
            }
            6 -> {
                val self = target as ListFragment
                val extras = payload as HashMap<*, *>
                try {
                    // While the goals source is active, the click only calls handleLoading, and
                    // return leaves onClick without touching the selection.
                    if (self.viewModel.goalsSourceActive) {
                        self.handleLoading()
                        return
                    }
                    val users = self.selectedUsers
                    // With no users selected, the toast text is the "s84_error" extra turned into
                    // a string by paramsMapToString.
                    if (users.isEmpty()) {
                        Utils.showCustomToast(
                            self.activity,
                            paramsMapToString(extras["s84_error"])
                        )
                    } else {
                        // Each of the three keys gets its own new ArrayList copy of the selected
                        // users.
                        self.viewModel.params.put("list", ArrayList(users))
                        self.viewModel.params.put("S84_user_list", ArrayList(users))
                        self.viewModel.params.put("userAdded", ArrayList(users))
                        // resultList is rebuilt from scratch: one ScreenResult23Model per user
                        // with the time in epoch seconds, e.g. 1700000000123 ms / 1000 =
                        // 1700000000, the user key and 0L.
                        self.resultList.clear()
                        for (userKey in users) {
                            self.resultList.add(ScreenResult23Model(Calendar.getInstance().timeInMillis / 1000, userKey, 0L))
                        }
                        val templateModel = (self.activity as TemplateActivity).templateModel
                        val label = templateModel?.label
                        // Goal log removal and the observer run only when the template has a
                        // label; otherwise only params and resultList change.
                        if (label != null) {
                            val vm = self.goalsViewModel.value
                            val params = HashMap<String, Any>()
                            params["list"] = self.resultList
                            vm.removeGoalLog(params, label)
                            val lifecycleOwner = self.viewLifecycleOwner
                            // DispatchingCallback with code 9 is registered on dayCount against
                            // the fragment's view lifecycle owner, not the fragment itself.
                            val observerImpl = DispatchingCallback(self, 9)
                            vm.dayCount.observe(lifecycleOwner, Observer(observerImpl))
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(self.logTag, "exception in on click listener", e)
                }
            }
            7 -> {
                // Accepts between one and two selected items
                @Suppress("UNCHECKED_CAST")
                val checkedItem = target as Ref.ObjectRef<ArrayList<*>>
                val self = payload as SelectionFragment
                // Worked cases: size 0 shows the minimum-selection error, size 3 shows max_two,
                // and size 1 or 2 stores the list and proceeds.
                val listCount = checkedItem.element.size
                if (listCount == 0) {
                    Utils.showCustomToast(self.requireActivity(), self.getString(R.string.goals_min_selection_error))
                } else if (listCount > 2) {
                    Utils.showCustomToast(self.requireActivity(), self.getString(R.string.max_two))
                } else {
                    (self.activity as TemplateActivity).templateData.put("list", checkedItem.element)
                    (self.activity as CustomActivity).proceed()
                }
            }
            8 -> {
                val self = target as SleepTimeFragment
                val templateActivity = payload as TemplateActivity
                val selfActivity = self.activity as TemplateActivity
                // True only when the intent of self's activity has a "source" extra and the intent
                // of templateActivity has "source" equal to "goals".
                val hasGoalsSource = selfActivity.intent.hasExtra("source") && templateActivity.intent.getStringExtra("source") == "goals"
                if (hasGoalsSource) {
                    (self.activity as TemplateActivity).goalsSourceActive = true
                    templateActivity.replaceFragment(SleepScreenFragment())
                } else {
                    // Without the goals source, the click behaves like the system back button.
                    templateActivity.onBackPressedDispatcher.onBackPressed()
                }
            }
            9 -> {
                val lastElement = target as ModalBottomSheetResult
                val screenResult = payload as ScreenResult9Model
                val activity = lastElement.activity
                // The result and a log flag are written to the activity params before
                // BackPressFragment2 is swapped in.
                activity.params.put("data", screenResult)
                activity.params.put("log", true)
                activity.replaceFragment(BackPressFragment2())
            }
            10 -> {
                val self = target as GoalsListingAdapter
                val goal = payload as FirestoreGoal
                // The adapter does no work of its own here and only passes the clicked goal to its
                // listener.
                self.listener.onGoalClicked(goal)
            }
            else -> {
                // Saves the goal reflection unless a save is already running
                val self = target as GoalsRevampAddReflectionFragment
                val reflectionBinding = payload as ReflectionBinding
                // isSaving guards against a second save while one is pending; the else branch only
                // shows a wait message.
                if (!self.isSaving) {
                    val text = reflectionBinding.input.text.toString()
                    // trim().isBlank() treats input made only of whitespace as empty.
                    if (text.trim().isBlank()) {
                        Toast.makeText(self.requireContext(), self.getString(R.string.please_enter_your_reflection), Toast.LENGTH_SHORT).show()
                    } else {
                        val goalReflection = GoalReflection()
                        // Only the first attached image is kept; if its uploaded URL is null, an
                        // empty string is stored in its place.
                        if (self.attachedImages.size > 0) {
                            val first = self.attachedImages.firstOrNull()
                            val imageURL = first?.imageUploadedURL ?: ""
                            goalReflection.images = arrayListOf(imageURL)
                        }
                        // The reflection stores the input text exactly as typed, without trimming.
                        goalReflection.reflection = reflectionBinding.input.text.toString()
                        goalReflection.date.time = Calendar.getInstance().timeInMillis
                        val goalDateObj = self.goalDate
                        // If goalDate is null, nothing is saved, no message is shown and isSaving
                        // stays false.
                        if (goalDateObj != null) {
                            goalDateObj.reflection = goalReflection
                            self.viewModel.saveGoal(self.goalId, goalDateObj)
                            // isSaving is set after saveGoal is called, and this listener never
                            // clears it, so later clicks get the wait message.
                            self.isSaving = true
                        }
                    }
                } else {
                    Toast.makeText(self.requireContext(), self.getString(R.string.reflection_is_saving_please_wait), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
