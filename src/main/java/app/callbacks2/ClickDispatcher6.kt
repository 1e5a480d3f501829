/*
 * Routes clicks from many unrelated screens through two View.OnClickListener classes that each
 * hold a target object and an integer kind. onClick switches on kind, casts target to the type
 * that branch expects, and runs that screen's action. The casts are unchecked, so a listener must
 * be built with a target that matches its kind, or the click throws ClassCastException. Many
 * branches first read or write state on the target (bindings, view models, player fields,
 * persisted flags) or log an analytics event, then navigate back, open a popup or dialog, or
 * launch an external intent. Neither class keeps any state of its own between clicks.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.children
import app.adapters.MenuItemListener
import app.adapters.ResultCallbackRouter
import app.analytics.AnalyticsHelper
import app.assessment.ui.InitialAssessmentOfferingFragment
import app.callbacks6.JournalLearnMoreFragment
import app.zenlemex.flow.CallbackDispatcher
import app.dashboard.callbacks.GoalsRevampDashboardFragment
import app.goals2.GoalsRevampBottomSheet
import app.journal.viewmodel2.JournalViewModel
import app.library.log.ActivityBackFragment
import app.recommended.audio.ActivityStopFragment
import app.recommended.audio.CancelStopListener
import app.recommended.audio.RecommendedActivityDetailFragment
import app.recommended.audio.ResetTimerClickListener
import app.session.SessionFragment
import app.ui.binding2.RootLayoutBinding
import app.ui.binding2.SectionBinding
import app.ui.listeners.JournalFilterFragment
import app.ui.listeners2.AccountFragment
import app.ui.listeners2.BackPressFragment2
import app.ui.listeners2.ExpandableCardFragment
import app.ui.listeners2.FeedbackFragment4
import app.ui.listeners2.GoalSuccessFragment
import app.ui.listeners2.GoalsFragment
import app.ui.listeners2.GoalsRevampFragment2
import app.ui.listeners2.OptionsMenuFragment
import com.google.android.material.chip.Chip
import com.moengage.sdk.debugger.MoEDebuggerActivity
import app.debugger.MessageType
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import com.dorrino.b2b.components.goals.revamp.model.GoalBottomSheetOptions
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixArticleExperimentActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentVideoActivity
import com.dorrino.b2b.components.monetization.activitiy.ManageSubscriptionActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.CustomActivity
import java.util.Locale
import app.assessment.ui.TelecomOptionsFragment
import app.ui.callbacks.JournalEntryFragment

/**
 * One instance serves one button. kind is fixed at construction and picks one of 25 numbered
 * branches (0 through 24). Every other value, negative ones included, lands in the final else
 * branch, which expects a ManageSubscriptionActivity.
 */
class ClickDispatcher6(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The with block gives branch 23 a label to return from, so a missing binding there ends
        // the click without showing the dialog.
        with(target) {
    when (kind) {
        // Kind 0 picks the quarterly plan, while ClickDispatcher5 kind 0 picks the monthly one on
        // the same fragment type.
        0 -> {
    (target as PaywallFragment2).selectPlan("quarterly")
}
1 -> {
    val fragment = target as HowPaymentWorksFragment
    // Any exception from inflating, styling or showing the dialog is logged under the fragment's
    // tag instead of escaping the click. The analytics event logged first is still sent even when
    // the dialog fails.
    try {
        val bundle = Bundle()
        bundle.putString("screen", fragment.screenName)
        bundle.putString("variant", "0")
        AnalyticsHelper.logEvent("how_payment_works_click", bundle)
        val sectionBinding = SectionBinding.inflate(fragment.layoutInflater)
        val builder = UiUtils.getStyledDialog(
            sectionBinding.root,
            fragment.activity,
            R.style.AppTheme_RoundedCornersDialog
        )
        // Stretches the built dialog's window to fill the screen in both directions.
        builder.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        sectionBinding.apply {
            // LinkMovementMethod makes links inside the title and subtitle text respond to taps;
            // the icon only dismisses the dialog.
            title.movementMethod = LinkMovementMethod.getInstance()
            subtitle.movementMethod = LinkMovementMethod.getInstance()
            icon.setOnClickListener { builder.dismiss() }
        }
        builder.show()
    } catch (e: Exception) {
        LogHelper.e(fragment.logTag, e)
    }
}
2 -> {
    val fragment = target as JournalFilterFragment
    // checkedChipIds holds the id of each checked chip in groupA. Each id is matched back to its
    // child Chip so that its visible title can be mapped to a template type. If binding is null,
    // the list stays null rather than empty.
    val chipA: List<Int>? = fragment.binding?.groupA?.checkedChipIds
    val chipAStrings = chipA?.let {
        ArrayList<String>().apply {
            it.forEach { chipId ->
                fragment.getViewModel()
                val chip: Chip? = fragment.binding?.groupA?.children?.firstOrNull { view ->
                    view.id == chipId
                } as? Chip

                val chipName = chip?.text?.toString()
                // A chip that cannot be found gives a null name, which is passed on as an empty
                // string, so each checked id adds exactly one entry either way.
                add(fragment.getViewModel().titleToTemplateType(chipName.orEmpty()))
            }
        }
    }
    // -1 stands for nothing checked, both from the view and when the binding is gone, and it
    // leaves selectedChipText empty.
    val selectedChipId = fragment.binding?.chipGroup?.checkedChipId ?: -1
    var selectedChipText = ""
    if (selectedChipId != -1) {
        (fragment.binding?.chipGroup?.children?.firstOrNull { view ->
            view.id == selectedChipId
        } as? Chip)?.let {
            selectedChipText = it.text?.toString() ?: ""
        }
    }

    // The view model is updated before the refresh calls so that they read the new selection.
    fragment.getViewModel().selectedTypes.value = chipAStrings
    fragment.getViewModel().selectedFilter.value = selectedChipText

    fragment.refreshFilterViews()
    fragment.refreshEntries()
    // The icon hides only when the filter is known to be empty. For example, two checked groupA
    // chips or any chipGroup text keep it visible, and so does a null chip list from a missing
    // binding.
    fragment.binding?.iconThree?.visibility =
        if (chipAStrings != null && chipAStrings.isEmpty() && selectedChipText.isEmpty())
            View.GONE
        else
            View.VISIBLE

    AnalyticsHelper.logEvent(
        "journal_filter_apply",
        Bundle().apply {
            // getFilterValues is read after the view model update, so the event reports the filter
            // just applied. is_filter_applied is true when that array has at least one value.
            val filterValues = fragment.getFilterValues()
            putStringArray("filter_value", filterValues)
            putBoolean("is_filter_applied", !filterValues.isEmpty())
        }
    )
}
3 -> {
    val fragment = target as JournalLearnMoreFragment
    // When navigation is disabled, the click does nothing, not even logging.
    if (fragment.isNavigationEnabled) {
        AnalyticsHelper.logEvent("journal_learn_more_previous_step", fragment.getStepBundle())
        // Steps back one with a floor of zero: step 2 becomes 1, and step 0 stays 0 while still
        // logging, scrolling and updating the views.
        fragment.currentStep = if (fragment.currentStep > 0) fragment.currentStep - 1 else 0
        fragment.binding?.stepsList?.smoothScrollToPosition(fragment.currentStep)
        fragment.updateStepViews()
    }
}
4 -> {
    (target as RaldaNixArticleExperimentActivity).onBackPressedDispatcher.onBackPressed()
}
5 -> {
    (target as RaldaNixExperimentVideoActivity).finish()
}
6 -> {
    (target as MoEDebuggerActivity).apply {
        val debuggerViewModel = viewModel
        debuggerViewModel.sdkInstance.taskHandler.submit(Ba.a_2(debuggerViewModel, 2))
        val message = getString(R.string.message_debugger_hidden)
        S(message, MessageType.TOAST)
    }
}

7 -> {
    val fragment = target as GoalsRevampDashboardFragment
    // goal_onboarding_completed reports the persisted intro-shown flag, or false if it was never
    // stored. The event is logged before the listing opens.
    AnalyticsHelper.logEvent(
        "dashboard_goals_click",
        bundleOf(
            "source" to "dashboard",
            "goal_onboarding_completed" to (
                ApplicationPersistence.getInstance().getBooleanValue(
                    "is_goals_revamp_intro_screen_shown",
                    false
                )
                )
        )
    )
    fragment.openGoalsListing()
}

8 -> {
    (target as RootLayoutBinding).apply {
        // Kind 8 here sets the seek bar to 9, while ClickDispatcher5 kind 8 sets it to 8 on the
        // same binding type.
        seekBar.progress = 9
    }
}
// Finishes the host activity. If the fragment is detached, activity is null and the click does
// nothing.
9 -> {
    (target as SessionFragment).activity?.finish()
}
10 -> {
    val fragment = target as N19ScreenFragment
    fragment.selectDay("monday", fragment.binding?.mondayView)
}
11 -> {
    val fragment = target as OptionsMenuFragment
    // The popup anchors to the options icon and appears only if the binding, the header and the
    // icon are all present. MenuItemListener with kind 5 handles the chosen item, and the branches
    // for kinds 13, 14 and 18 follow the same pattern with their own handler and kind.
    fragment.binding?.headerBinding?.optionsIcon?.apply {
        PopupMenu(fragment.requireContext(), this).apply {
            menuInflater.inflate(R.menu.menu_popup_delete, menu)
            setOnMenuItemClickListener(MenuItemListener(fragment, 5))
            show()
        }
    }
}

12 -> {
    val fragment = target as GoalSuccessFragment
    (fragment.activity as TemplateActivity).apply {
        // Both flags are set before dispatching back so that the activity's back handling sees
        // them on this press. The cast throws if the host is not a TemplateActivity.
        handleBackPress = false
        forceBack = true
        onBackPressedDispatcher.onBackPressed()
    }
}

13 -> {
    val fragment = target as ExpandableCardFragment
    fragment.binding?.includedItem?.optionsIcon?.apply {
        PopupMenu(fragment.requireContext(), this).apply {
            menuInflater.inflate(R.menu.menu_popup_delete, menu)
            setOnMenuItemClickListener(MenuItemListener(fragment, 6))
            show()
        }
    }
}

14 -> {
    val fragment = target as AccountFragment
    fragment.binding?.headerLayout?.optionsIcon?.apply {
        PopupMenu(fragment.requireContext(), this).apply {
            menuInflater.inflate(R.menu.menu_popup_delete, menu)
            setOnMenuItemClickListener(ResultCallbackRouter(fragment, 5))

            show()
        }
    }
}

15 -> {
    val fragment = target as GoalsFragment
    (fragment.activity as TemplateActivity).apply {
        handleBackPress = false
        forceBack = true
        onBackPressedDispatcher.onBackPressed()
    }
    // After the first back press, a second one is sent only when the host intent's source extra is
    // goals and the template label is one of the two listed values.
    if ((fragment.activity as TemplateActivity).intent.hasExtra("source") &&
        fragment.act.intent.getStringExtra("source") == "goals"
    ) {
        if (arrayListOf(
                "xe7jcogqngzLjogc87oW",
                "RCfsgyebKg3VgYxlEI8b"
            ).contains((fragment.activity as TemplateActivity).templateModel?.label)
        ) {
            (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
    // When the current goal id is one of the two listed values, four more back presses are
    // dispatched, independent of the source check above. Up to six presses can therefore run on
    // one click.
    if (arrayOf("Q3xwy0JpjsDxMhMSz2iJ", "RLbI0uYgeQkUhcwxMMn9").contains((fragment.activity as TemplateActivity).currentGoal()?.goalId)) {
        (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
        (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
        (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
        (fragment.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
    }
}

16 -> {
    (target as BackPressFragment2).apply {
        // The null-checked call makes a detached fragment ignore the click.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}

17 -> {
    (target as GoalsRevampFragment2).apply {
        // The flag is set before updateIntroScreen so that this call sees the intro as requested.
        showGoalsRevampIntroScreen = true
        updateIntroScreen()
    }
}
18 -> {
    val fragment = target as FeedbackFragment4
    val context = fragment.requireContext()
    fragment.binding?.included?.optionsIcon?.apply {
        PopupMenu(context, this).apply {
            menuInflater.inflate(R.menu.menu_popup_delete, menu)
            setOnMenuItemClickListener(CallbackDispatcher(fragment, 9))
            show()
        }
    }
}
19 -> {
    val fragment = target as GoalsRevampListingFragment
    // Feedback is marked as given before the store is opened, so the flag is stored whether or not
    // a launch succeeds.
    ApplicationPersistence.getInstance().setBooleanValue("play_store_feedback_given", true)
    val uri: Uri = Uri.parse("market://details?id=" + fragment.requireActivity().packageName)
    val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
    // These flags keep the store screen out of the back stack and open it as a separate document
    // in its own task.
    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
    // If launching the market link throws, the error is logged and the same listing is opened as a
    // web page instead.
    try {
        fragment.startActivity(myAppLinkToMarket)
    } catch (e: Exception) {
        LogHelper.e("dashboardactivity", "error in showing play store ", e)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + fragment.requireActivity().packageName))
        fragment.startActivity(intent)
    }
    // The card animation and the goal_feedback_shown flag run only after a launch returns without
    // throwing.
    fragment.animateFeedbackCard(true, false)
    ApplicationPersistence.getInstance().setBooleanValue("goal_feedback_shown", true)
    "goal_play_store_feedback_submit".fireAnalytics(getAnalyticsBundle())

}
20 -> {
    val fragment = target as GoalsRevampBottomSheet
    // The listener receives REFLECTION before the sheet is dismissed; ClickDispatcher5 kind 26
    // does the same with UNTRACK.
    fragment.listener.invoke(GoalBottomSheetOptions.REFLECTION)
    fragment.dismiss()
}

21 -> {
    val fragment = target as InitialAssessmentOfferingFragment
    // The listener is nullable, so with none set only the analytics event is logged.
    fragment.listener?.goToNextScreen()
    AnalyticsHelper.logEvent(
    "onboarding_offering_selection",
    bundleOf(
    "offering" to "self-care",
    "course" to FirebaseSingleton.user?.currentCourseName,
    "a3_variant" to "b"
    )
    )
}

22 -> {
    val fragment = target as RecommendedActivityDetailFragment
    // There are three paths. A pending resume on a prepared player restarts playback. Otherwise,
    // audio that is available offline or a connected device leads to a replay or a start. Anything
    // else shows the no-internet state. For example, a completed track while online resets
    // elapsedSeconds, the timestamps and progress to zero, marks a replay and rebuilds the player
    // rather than starting it directly.
    if (fragment.resumePending && fragment.isPlayerPrepared()) {
        // resumePending is cleared first so that a later click takes the normal path.
        fragment.resumePending = false
        fragment.startPlayback(true)
    } else {
        if (fragment.isOfflineAvailable || ConnectionStatusReceiver.isConnected()) {
            if (fragment.isCompleted) {
                fragment.elapsedSeconds = 0
                fragment.startTime = 0L
                fragment.pausedTime = 0L
                fragment.progress = 0f
                fragment.showNoInternet(false)
                fragment.isReplay = true
                fragment.setupPlayer(false)
            } else {
                // The player is created from audioSource only when it is missing, and then
                // playback starts.
                if (fragment.player == null) fragment.initPlayer(fragment.audioSource)
                fragment.startPlayback(true)
            }
        } else if (!ConnectionStatusReceiver.isConnected()) fragment.showNoInternet(true)
    }
}

23 -> {
    val fragment = target as ActivityStopFragment
    // The stop event is logged before the binding check, so it is sent even when no dialog
    // follows.
    AnalyticsHelper.logEvent(
        "activity_stop_click",
        bundleOf(
            "course" to FirebaseSingleton.user?.currentCourseName,
            "activity_id" to fragment.getGoal().goalId,
            "activity_name" to fragment.getGoal().title,
            "type" to fragment.getGoal().templateType.lowercase(Locale.ENGLISH),
            "source" to (fragment.getArgs().source),
            "goal_added" to fragment.goalAdded
        )
    )
    try {
        // A null binding returns from the outer with block, which ends the click with no dialog.
        val shortAudioBuilder = fragment.binding ?: return@with
        with(
            AlertDialog.Builder(fragment.requireActivity())
        ) {
            // The message and button labels come from the fragment's dialogTexts map. The positive
            // button is handled by ResetTimerClickListener with the binding, and the negative one
            // by CancelStopListener.
            val textMap = fragment.dialogTexts
            try {
                setMessage(textMap["stop_dialog_text"])
                setPositiveButton(
                    textMap["stop_dialog_positive_cta"],
                    ResetTimerClickListener(fragment, shortAudioBuilder)
                )
                setNegativeButton(
                    textMap["stop_dialog_negative_cta"],
                    CancelStopListener()
                )
                show()
            } catch (e: Exception) {
                LogHelper.e(fragment.logTag, e)
            }
        }
    } catch (e: Exception) {
        LogHelper.e(fragment.logTag, e)
    }

}
24 -> {
    (target as ActivityBackFragment).apply {
        (activity as CustomActivity).onBackPressedDispatcher.onBackPressed()
    }
}
else -> {
    // Any kind outside 0 to 24 arrives here. The event is logged before the cast, so it is sent
    // even if target is another type.
    AnalyticsHelper.logEvent("manage_subscription_grace_update_now_click", null)
    (target as ManageSubscriptionActivity).apply {
        // The URL carries the purchase plan as sku and this app's package name, giving
        // sku=<plan>&package=<packageName>.
        val uri = "https://play.google.com/store/account/subscriptions?sku=${
            getPurchaseDetails().plan
        }&package=$packageName"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }
}

}
        }
    }
}

/**
 * Click listener shared by several screens. [kind] selects the handler and [target] is the object
 * that handler works on; any kind not listed falls to the last branch, so target must then be a
 * TelecomOptionsFragment.
 */
class ClickDispatcher5(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as PaywallFragment2).selectPlan("monthly")
            // Goes back through the host activity's dispatcher. requireActivity throws if the
            // fragment is detached.
            2 -> (target as JournalEntryFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            // The NPS scale: this value sets the seek bar to 8.
            8 -> (target as RootLayoutBinding).seekBar.progress = 8
            26 -> {
                val bottomSheet = target as GoalsRevampBottomSheet
                // UNTRACK is delivered before dismiss, so the listener acts while the sheet is
                // still showing.
                bottomSheet.listener.invoke(GoalBottomSheetOptions.UNTRACK)
                bottomSheet.dismiss()
            }
            else -> (target as TelecomOptionsFragment).listener?.goToNextScreen()
        }
    }
}
