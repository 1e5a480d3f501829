/*
 * Routes clicks from many screens through one View.OnClickListener. The integer fixed at
 * construction picks a branch, and that branch casts the stored target to the fragment, binding,
 * dialog, presenter or adapter it expects. Most branches read or change state on that target or
 * its view model, log an analytics event with a Bundle of context, and then navigate, show a
 * dialog or toast, or launch an intent through a launcher the target owns. The listener keeps only
 * its two constructor values, so each click re-reads the target's current state, and callers must
 * pair each type with a target of the matching class.
 */
package app.callbacks2

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.analytics.AnalyticsHelper
import app.callbacks.ClickRouter
import app.callbacks6.JournalDetailFragment
import app.callbacks6.JournalLearnMoreFragment
import app.goals.adapter.GoalsListingAdapter
import app.library.JournalTemplates
import app.journal.viewmodel2.JournalViewModel
import app.library.CollectionsFragmentPlaceholder
import app.listeners4.ImageRemoveDialogFragment
import app.ui.callbacks.JournalEntryFragment
import app.observers.ObserverCallback
import app.tracker.view.QuaneRioFragment
import app.ui.binding2.TorleLorActivityBinding
import app.ui.binding2.MotionLayoutBinding
import app.ui.binding2.RootLayoutBinding
import app.ui.listeners2.ActHolderFragment
import app.ui.listeners2.ActivityHolderFragment
import app.ui.listeners2.CustomFragment
import app.ui.listeners2.ExitFragment
import app.ui.listeners2.GoalFragment
import app.ui.listeners2.GoalFragmentPresenter
import app.ui.listeners2.GoalResultFragment
import app.ui.listeners2.GoalScreen
import app.ui.listeners2.TemplateActivityHolder
import app.ui.listeners2.TemplateFragment
import app.ui.listeners2.TemplateInputFragment
import app.ui.listeners2.TemplateNavFragment
import app.helpers.BundleHelper as JournalBundleUtils
import com.facebook.internal.WebDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N30ScreenFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllResourcesFragment
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerAddActivityFragmentNew
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandTextView
import monetization.MonetizationPrefs
import java.util.Calendar

/**
 * Shared click listener; [type] selects which handler runs for the given [target].
 */
class SwitchClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // The cast happens only when the click arrives, so a type paired with a target of the
        // wrong class compiles fine but throws ClassCastException on the first tap.
        when (type) {
            0 -> {
                val fragment = target as PaywallFragment2
                // The plan is stored before onPlanSelected runs so that the handler sees "plus" as
                // the current choice.
                fragment.viewModel().selectedPlan = "plus"
                fragment.viewModel().onPlanSelected()
            }
            1 -> {
                val fragment = target as BasicMonetizationOnboardingMiniFragment
                val activity = fragment.requireActivity()
                val intent = (if (MonetizationPrefs.preferences.getBoolean("campaign_active", false))
                    Intent(activity, MonetizationActivity::class.java)
                else
                    Intent(activity, MonetizationActivity::class.java))
                    .putExtra("source", "OnboardingMiniMonetization")
                // The activity is started through the fragment's own launcher, so its result comes
                // back to that fragment rather than to this listener.
                fragment.activityLauncher.launch(intent)
            }
            2 -> {
                val fragment = target as ImageRemoveDialogFragment
                // The limit is strict: with 7 images the picker opens, and with 8 or more only the
                // toast appears. Both paths log the same event, and limit_reached tells them
                // apart.
                if (fragment.images.size < 8) {
                    val bundle = Bundle()
                    bundle.putString("template", fragment.viewModel.template.key())
                    bundle.putBoolean("limit_reached", false)
                    AnalyticsHelper.logEvent("journal_image_add_click", bundle)
                    // The PICK intent is wrapped in a chooser so the user can pick which app
                    // supplies the image, and the picked result goes back through
                    // imagePickerLauncher.
                    val intent = Intent("android.intent.action.PICK", MediaStore.Downloads.EXTERNAL_CONTENT_URI)
                    intent.type = "image/*"
                    val chooser = Intent.createChooser(intent, "Select File")
                    fragment.imagePickerLauncher.launch(chooser)
                } else {
                    Toast.makeText(fragment.requireActivity(), "You can add only eight images", Toast.LENGTH_SHORT).show()
                    val bundle = Bundle()
                    bundle.putString("template", fragment.viewModel.template.key())
                    bundle.putBoolean("limit_reached", true)
                    AnalyticsHelper.logEvent("journal_image_add_click", bundle)
                }
            }
            3 -> {
                val fragment = target as JournalEntryFragment
                fragment.viewModel
                val context = fragment.requireContext()
                val dialog = fragment.viewModel.createDeleteDialog(context)
                // The dialog's confirm and cancel views are found after the dialog is created. If
                // either lookup returns null, that button simply gets no listener and the dialog
                // still shows.
                val confirmView = dialog.findViewById<QuicksandTextView>(2131365643)
                confirmView?.setOnClickListener(MultiClickListener(0, fragment, dialog))
                val cancelView = dialog.findViewById<QuicksandTextView>(2131365646)
                cancelView?.setOnClickListener(ClickRouter(2, fragment, dialog))
                dialog.show()
                // The analytics event is logged only when an entry is selected, and the delete
                // dialog is shown either way.
                val journal = fragment.viewModel.selectedEntry
                if (journal != null) {
                    val bundle = Bundle()
                    bundle.putString("entry_id", journal.id)
                    bundle.putBoolean("is_draft", false)
                    bundle.putLong("user_entered_date", journal.userEnteredDate)
                    bundle.putBoolean("is_favourite", journal.isFavourite)
                    JournalBundleUtils.putTemplate(journal, JournalTemplates.Companion, bundle, "template")
                    AnalyticsHelper.logEvent("journal_delete_click", bundle)
                }
            }
            4 -> {
                val fragment = target as JournalDetailFragment
                // The flag is flipped first, so the toast, the entry update, the icon and the
                // event name all read the new value. For example, an unfavourited entry becomes
                // favourite and logs journal_fav_icon_click.
                fragment.isFavourite = !fragment.isFavourite
                val viewModel = fragment.viewModel
                // The non-null assertion throws NullPointerException if no entry is selected, and
                // by then the flag has already been flipped.
                val journal = fragment.viewModel.selectedEntry!!
                val activity = fragment.requireActivity()
                val messageRes = if (fragment.isFavourite) 2132017263 else 2132019534
                Toast.makeText(activity, fragment.getString(messageRes), Toast.LENGTH_SHORT).show()
                journal.isFavourite = fragment.isFavourite
                viewModel.updateEntry(journal)
                val binding = fragment.binding
                // The binding can be null when the fragment's view is gone. In that case the icon
                // update is skipped, but the entry is still saved and the event is still logged.
                if (binding != null) {
                    binding.iconFour.setImageResource(if (fragment.isFavourite) 2131231838 else 2131231837)
                }
                val event = if (fragment.isFavourite) "journal_fav_icon_click" else "journal_unfav_icon_click"
                val bundle = Bundle()
                val templateType = fragment.viewModel.selectedEntry!!.templateType
                bundle.putString("template", JournalTemplates.templateName(templateType))
                bundle.putString("entry_id", fragment.viewModel.selectedEntry!!.id)
                AnalyticsHelper.logEvent(event, bundle)
            }
            5 -> {
                val fragment = target as JournalLearnMoreFragment
                AnalyticsHelper.logEvent("journal_learn_more_skip", fragment.analyticsBundle())
                // The source string decides which host activity the fragment is cast to. A host of
                // the other type throws ClassCastException.
                if (fragment.source == "journal_list") {
                    (fragment.requireActivity() as JournalActivity).proceedFromLearnMore(fragment.templateId)
                } else {
                    (fragment.requireActivity() as JournalParentActivity).proceedFromLearnMore()
                }
            }
            6 -> {
                val fragment = target as QuaneRioFragment
                // Moving forward one week keeps tappedNextCount plus tappedPrevCount unchanged, and
                // startTimeMillis moves by seven calendar days.
                fragment.tappedNextCount++
                fragment.tappedPrevCount--
                val calendar = Calendar.getInstance()
                // Calendar.add rolls over month and year borders, so a start on the 28th of a
                // 31-day month lands on the 4th of the next month.
                calendar.timeInMillis = fragment.startTimeMillis
                calendar.add(Calendar.DAY_OF_MONTH, 7)
                fragment.startTimeMillis = calendar.timeInMillis
                // These three calls run after startTimeMillis is stored, so the label, the stats
                // and the button states all use the new week.
                fragment.updateDateRange()
                fragment.loadStats()
                fragment.updateNavButtons()
            }
            7 -> {
                val fragment = target as MoodTrackerAddActivityFragmentNew
                val root = fragment.clWorkItemsContainer.root
                val state = fragment.viewModel.activitySelectionLiveData.value
                // When the LiveData holds no value yet, the expanded state is passed as null.
                fragment.onItemExpandToggled(root, 1, state?.isWorkExpanded)
            }
            8 -> {
                val binding = target as RootLayoutBinding
                binding.progressBar.progress = 0
            }
            9 -> {
                val fragment = target as LibraryAllResourcesFragment
                val bundle = Bundle()
                // The event is logged before back navigation, while the fragment and its selected
                // chip are still available.
                bundle.putString("resource_chip", fragment.selectedChip)
                bundle.putString("source_of_action", "resource_list_view")
                AnalyticsHelper.logEvent("lib_resource_list_view_back_click", bundle)
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            10 -> {
                val fragment = target as CollectionsFragmentPlaceholder
                // Without connectivity the click does nothing at all: no event is logged, the
                // filter stays unchanged and there is no navigation.
                if (Utils.checkConnectivity(fragment.requireActivity())) {
                    val bundle = Bundle()
                    bundle.putString("torleLor_chip_selected", fragment.shortCoursesChipFilter)
                    AnalyticsHelper.logEvent("lib_course_see_all_click", bundle)
                    // The filter is set even when sectionListener is null. In that case the click
                    // only changes the filter and does not open a section.
                    fragment.libraryViewModel().setCourseFilter(null, "all_short_courses")
                    fragment.sectionListener?.openSection("short_courses")
                }
            }
            11 -> (target as WebDialog).cancel()
            12 -> {
                val binding = target as MotionLayoutBinding
                val motionLayout = binding.motionLayout
                // The comparison is exact, so only a fully finished transition goes back to the
                // start. Any other progress, such as 0.4 mid-animation, goes to the end.
                if (motionLayout.progress == 1.0f) {
                    motionLayout.transitionToStart()
                } else {
                    motionLayout.transitionToEnd()
                }
            }
            13 -> {
                val binding = target as TorleLorActivityBinding
                // The sheet is hidden first, and then the cancel is logged. If there is no
                // signed-in user, the course value is null.
                BottomSheetBehavior.from(binding.npsBottomSheet).state = BottomSheetBehavior.STATE_HIDDEN
                val bundle = Bundle()
                val user = FirebaseSingleton.user
                bundle.putString("course", user?.currentCourseName)
                bundle.putString("type", "foundation_course")
                AnalyticsHelper.logEvent("self_care_nps_cancel", bundle)
            }
            14 -> {
                val fragment = target as N14AScreenFragment
                // If infoDialog is null, the safe call skips showing it and nothing happens.
                fragment.infoDialog?.show(fragment.requireActivity().supportFragmentManager, "infoDialog")
            }
            15 -> {
                val fragment = target as N19ScreenFragment
                fragment.selectDay("friday", fragment.binding?.tvFriday)
            }
            16 -> {
                val fragment = target as N30ScreenFragment
                val bundle = Bundle()
                val user = FirebaseSingleton.user
                bundle.putString("course", user?.currentCourseName)
                val viewModelLazy = fragment.viewModelLazy
                // Reading viewModelLazy.value creates the view model on first access, and later
                // reads return the same instance.
                bundle.putString("activity_name", viewModelLazy.value.activityName)
                bundle.putBoolean("main_activity", viewModelLazy.value.isMainActivity)
                bundle.putBoolean("is_revamped", true)
                AnalyticsHelper.logEvent("activity_related_do_later", bundle)
                // The event is logged before exitActivity(false) is called. If activityCallback is
                // null, nothing exits.
                fragment.activityCallback?.exitActivity(false)
            }
            17 -> {
                val dayPicker = target as DatePickerDialog
                dayPicker.show()
            }
            18 -> {
                val fragment = target as ActHolderFragment
                fragment.handleBack()
            }
            19 -> {
                val fragment = target as ActivityHolderFragment
                // A failed cast or any exception from goToNextScreen is logged under the
                // fragment's tag, and the click is dropped instead of crashing.
                try {
                    (fragment.activity as CustomActivity).goToNextScreen()
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, "exception on click listener", e)
                }
            }
            20 -> {
                val fragment = target as GoalResultFragment
                (fragment.activity as CustomActivity).onBackPressedDispatcher.onBackPressed()
            }
            21 -> {
                val fragment = target as GoalFragment
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            22 -> {
                val presenter = target as GoalFragmentPresenter
                presenter.act.onBackPressedDispatcher.onBackPressed()
            }
            23 -> {
                val holder = target as TemplateActivityHolder
                holder.act.goToNextScreen()
            }
            24 -> {
                val fragment = target as TemplateFragment
                (fragment.activity as TemplateActivity).replaceFragment(TemplateNavFragment())
            }
            25 -> {
                val fragment = target as GoalScreen
                // Integer division truncates to whole seconds, so 90,500 ms becomes 90.
                fragment.timestampSeconds = fragment.calendar.timeInMillis / 1000
                val label = fragment.act.templateModel?.label
                val uid = FirebaseAuth.getInstance().currentUser?.uid
                // The goal is saved only when both a template label and a signed-in user exist.
                // Otherwise the flow moves straight to the next screen.
                if (label != null && uid != null) {
                    val viewModel = fragment.viewModelLazy.value
                    viewModel.updateGoalOnActivity(uid, label, fragment.goalVisible, fragment.notificationOn, fragment.timestampSeconds)
                    // The observer is bound to viewLifecycleOwner, so LiveData stops delivering to
                    // it once the fragment's view is destroyed.
                    viewModel.selectedGoal.observe(
                        fragment.viewLifecycleOwner,
                        Observer(ObserverCallback(4, viewModel, fragment))
                    )
                } else {
                    (fragment.activity as CustomActivity).goToNextScreen()
                }
            }
            26 -> {
                val fragment = target as CustomFragment
                (fragment.activity as CustomActivity).goToNextScreen()
            }
            27 -> {
                val fragment = target as TemplateInputFragment
                // Screen "s147-b" always goes back, whatever the source extra says.
                if (fragment.screenId == "s147-b") {
                    fragment.templateActivity().onBackPressedDispatcher.onBackPressed()
                } else if ((fragment.activity as TemplateActivity).intent.hasExtra("source")
                    && fragment.templateActivity().intent.getStringExtra("source") == "goals"
                ) {
                    (fragment.activity as TemplateActivity).isFromGoals = true
                    (fragment.activity as TemplateActivity).finishWithGoals()
                } else {
                    fragment.templateActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            28 -> {
                val fragment = target as ExitFragment
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                // Any type outside 0 to 28, including negative values, falls here and expects a
                // GoalsListingAdapter.
                val adapter = target as GoalsListingAdapter
                adapter.addGoalListener.onAddGoalClicked()
            }
        }
    }
}
