/*
 * Routes clicks from many unrelated screens through a single View.OnClickListener. The integer
 * selector chosen at construction picks which branch runs, and that branch casts the two untyped
 * captures to the objects it needs. Branches dismiss dialogs, toggle views, update fragment or
 * activity state, log analytics or navigate. No state is kept between clicks. Every cast is
 * unchecked, so the captures' runtime types must match the selector or the click throws
 * ClassCastException; any selector outside 0 to 12 falls through to the feedback-dialog branch.
 */
package app.callbacks2

import com.dorrino.b2b.widgets.CustomActivity
import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.goals.adapter.GoalsListingAdapter
import app.ui.binding2.CalendarScreenBinding
import app.ui.binding2.DashboardBinding
import app.ui.binding2.ProfileScrollBinding
import app.ui.binding2.ScrollContentBinding
import app.ui.binding2.ScrollFormBinding
import app.ui.listeners2.ExpandableFragment
import app.ui.listeners2.GoalNavFragment
import app.ui.listeners2.GoalResultFragment
import app.ui.listeners2.ListFragment
import app.ui.listeners2.ParamsFragment
import screens.SearchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import torlelor.GoalDataHolder
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.DeeplinkCodeActivationActivity
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N20ScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.model.ScreenResult30Model
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

/** Shared click listener: [selector] picks the handler, the two captures hold the objects it works on. */
class ClickDispatcher(val selector: Int, val capture0: Any?, val capture1: Any?) : View.OnClickListener {

    /**
     * The view argument is ignored and everything comes from the captures. A null capture throws
     * on its cast unless the target type is nullable, and only selector 12 allows that.
     */
    override fun onClick(view: View?) {
        when (selector) {
            0 -> {
                val binding = capture0 as CalendarScreenBinding
                val screen = capture1 as CalendarScreenHost

                // Swaps icon1 for icon2 and hides the container before the host is moved to state
                // 1.
                binding.icon1.visibility = View.GONE
                binding.icon2.visibility = View.VISIBLE
                (binding.container as AppCompatImageView).visibility = View.GONE
                screen.setState(1)
            }
            1 -> {
                val dialog = capture0 as Dialog
                val activity = capture1 as CustomActivity

                // The dialog is dismissed before its activity finishes, so it is closed while that
                // activity is still alive.
                dialog.dismiss()
                activity.finish()
            }
            2 -> {
                val dialog = capture0 as Dialog
                val fragment = capture1 as V3DashboardFragment

                dialog.dismiss()
                // popupViewModel may be null; then no card is dismissed, but the analytics event
                // below is still logged.
                fragment.popupViewModel?.dismissCard()
                AnalyticsHelper.logEvent(
                    "topical_remove_dialog_positive",
                    getAnalyticsBundle()
                )
            }
            3 -> {
                val dialog = capture0 as Dialog
                val activity = capture1 as DeeplinkCodeActivationActivity

                dialog.dismiss()
                activity.finish()
            }
            4 -> {
                val fragment = capture0 as N16AScreenFragment
                val binding = capture1 as ScrollContentBinding

                val viewModel = fragment.viewModel
                // Only the first attachment's uploaded URL is saved, and null is passed when there
                // are no attachments. The list is cleared afterwards, so a second click would save
                // null.
                val attachedImageUrl = fragment.attachments.firstOrNull()?.imageUploadedURL
                viewModel.repository.saveScreen2(attachedImageUrl)
                fragment.attachments.clear()
                // Hides the first icon and the content area, then shows the second icon.
                binding.iconOne.gone()
                binding.contentLayout.gone()
                binding.iconTwo.visible()
            }
            5 -> {
                val fragment = capture0 as N20ScreenFragment
                val binding = capture1 as ScrollFormBinding

                // Marks the fragment collapsed and sets its presenter, if any, to loading before
                // restyling the action, label and header from fixed resource ids.
                fragment.isExpanded = false
                fragment.presenter?.setLoading(true)
                (binding.action as QuicksandTextView).setTextColor(
                    ContextCompat.getColor(
                        fragment.requireActivity(),
                        2131100693
                    )
                )
                (binding.label as QuicksandTextView).setTextColor(
                    ContextCompat.getColor(
                        fragment.requireActivity(),
                        2131100684
                    )
                )

                val actionBackground = binding.formContainer as LinearLayout
                // The tint is cleared first, so the new background drawable shows without any tint
                // left over from before.
                actionBackground.backgroundTintList = null
                actionBackground.background = ContextCompat.getDrawable(
                    fragment.requireActivity(),
                    2131230936
                )

                val actionIconDrawable = ContextCompat.getDrawable(
                    fragment.requireActivity(),
                    2131230923
                )
                val actionIcon = binding.header as LinearLayout
                actionIcon.background = actionIconDrawable
                // Unlike the container, the header keeps a tint: a single-colour ColorStateList
                // applied over its new drawable.
                actionIcon.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        fragment.requireActivity(),
                        2131100679
                    )
                )

                // The course name comes from the current user and is null when there is none.
                // is_revamped and dynamicV1 are always true.
                val payload = Bundle().apply {
                    putString("course", FirebaseSingleton.user?.currentCourseName)
                    putString("activity_name", fragment.viewModel.activityName)
                    putBoolean("main_activity", fragment.viewModel.mainActivity)
                    putBoolean("is_revamped", true)
                    putBoolean("dynamicV1", true)
                }
                AnalyticsHelper.logEvent("s32_no_click", payload)
            }
            6 -> {
                val binding = capture0 as DashboardBinding
                val fragment = capture1 as ExpandableFragment

                val section = binding.rowFour
                // The section's tag records its state: "+" means expanded, so a click collapses it
                // and sets "-". Any other tag, including null on the first click, counts as
                // collapsed and expands it.
                val expanded = section.tag == "+"
                val arrow = binding.imageFour
                val header = binding.labelEight
                val content = binding.labelThree
                if (expanded) {
                    section.tag = "-"
                    Utils.collapse(content)
                    fragment.collapseSection(section, header, arrow)
                } else {
                    section.tag = "+"
                    Utils.expand(content)
                    fragment.expandSection(section, header, arrow)
                }
                // Whichever way the section toggled, the fragment is moved to state 4 unless it is
                // already there.
                if (fragment.state != 4) {
                    fragment.setState(4)
                }
            }
            7 -> {
                val fragment = capture0 as ParamsFragment
                val act = capture1 as TemplateActivity

                // True only when the host activity's intent has a source extra that hasIntentExtra
                // matches to goals. The fragment must be attached to a TemplateActivity, or each
                // cast throws.
                val hasVisitedGoalsScreen = (fragment.activity as TemplateActivity).intent.hasExtra("source") &&
                    (fragment.activity as TemplateActivity).hasIntentExtra("source", "goals")
                // From goals, with a current goal whose id differs from that fixed id, the
                // activity switches to editing and refreshes instead of going back. currentGoal()
                // must be non-null here, or !! throws.
                if (hasVisitedGoalsScreen &&
                    (fragment.activity as TemplateActivity).currentGoal()!!.goalId != "trlaIGthnGTmcverPNnj"
                ) {
                    (fragment.activity as TemplateActivity).isEditing = true
                    (fragment.activity as TemplateActivity).refresh()
                    return
                }
                // Otherwise back goes through the captured activity's dispatcher, so any
                // registered back callbacks run.
                act.onBackPressedDispatcher.onBackPressed()
            }
            8 -> {
                val binding = capture0 as ProfileScrollBinding
                val fragment = capture1 as ListFragment

                // The text is read untrimmed, so whitespace-only input counts as non-empty here.
                val queryField = binding.toolbar as QuicksandEditText
                val query = queryField.text.toString()
                // Empty input shows a toast from a string resource. Otherwise the field is cleared
                // first and the query is then handed to submitText.
                if (query.isEmpty()) {
                    Utils.showCustomToast(
                        fragment.activity,
                        fragment.getString(2132017911)
                    )
                } else {
                    queryField.setText("")
                    fragment.submitText(query)
                }
            }
            9 -> {
                val fragment = capture0 as SearchFragment
                val text = capture1 as String

                // Any exception from saving or closing is logged under the fragment's tag and
                // swallowed. If saveText throws, closeSearch is skipped.
                try {
                    fragment.saveText(text)
                    fragment.closeSearch()
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, "Exception", e)
                }
            }
            10 -> {
                val fragment = capture0 as GoalNavFragment
                val act = capture1 as TemplateActivity

                val hasVisitedGoalsScreen = (fragment.activity as TemplateActivity).intent.hasExtra("source") &&
                    (fragment.activity as TemplateActivity).hasIntentExtra("source", "goals")
                // Same goals-source check as selector 7 but without the goal id test: from goals
                // the fragment finishes its goals flow, otherwise back is dispatched.
                if (hasVisitedGoalsScreen) {
                    fragment.finishGoals()
                } else {
                    act.onBackPressedDispatcher.onBackPressed()
                }
            }
            11 -> {
                val holder = capture0 as GoalDataHolder
                val goalData = capture1 as ScreenResult30Model

                // The result model and a true log flag are stored in the activity's shared
                // extraData under the keys data and log before it navigates to a new
                // GoalResultFragment.
                holder.activity.extraData.apply {
                    put("data", goalData)
                    put("log", true)
                }
                holder.activity.navigateTo(GoalResultFragment())
            }
            12 -> {
                val adapter = capture0 as GoalsListingAdapter
                // The goal may be null and is passed unchanged to the adapter's listener.
                val goal = capture1 as FirestoreGoal?

                adapter.listener.onGoalSelected(goal)
            }
            else -> {
                // Default branch: every selector not listed above handles the mini monetization
                // feedback dialog.
                val dialog = capture0 as Dialog
                val activity = capture1 as MiniMonetizationActivity

                val text = dialog.findViewById<View>(R.id.et_feedback_report_miniMonetization) as QuicksandEditText
                // text!! throws if the field's text is null. Only spaces are stripped, and only
                // for the emptiness check. Example: "  " becomes "" and shows the toast, while "
                // ok " is submitted as is, spaces included.
                val feedbackText = text.text!!.toString()
                if (feedbackText.replace(" ", "").isNotEmpty()) {
                    // When offline, nothing happens: no toast, no submission, and the dialog stays
                    // open.
                    if (ConnectionStatusReceiver.isConnected()) {
                        val viewModel = activity.dashboardViewModel()
                        // Submission runs on the IO dispatcher in the view model's scope. The
                        // dialog is dismissed right after the launch, without waiting for the
                        // submission to finish.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.submitFeedback(feedbackText)
                        }
                        dialog.dismiss()
                    }
                } else {
                    Toast.makeText(activity, "Enter Feedback", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
