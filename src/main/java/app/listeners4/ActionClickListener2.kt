/*
 * Routes clicks from many screens through one listener: the mode fixed at construction picks a
 * branch of onClick, and that branch casts the untyped binding1 and binding2 to the types it
 * needs. Because the casts happen inside onClick, a listener built with a mode and arguments that
 * don't match fails with a ClassCastException on its first click, not when it is created. The
 * branches toggle views, log analytics, write into a TemplateActivity's templateData before
 * replacing its fragment, post navigation through a view model, or build a delete-reflection
 * dialog whose buttons get their own listeners. Any mode other than 0 to 8 falls to the else
 * branch.
 */
package app.listeners4

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.FragmentNavigatorExtras
import app.analytics.AnalyticsHelper
import app.callbacks6.JournalDetailFragment
import app.dashboard.listeners.ViewClickHandler
import app.ui.listeners2.BackHandlerFragment
import app.ui.listeners2.ClickDispatcher
import app.ui.listeners2.ConfirmFragment
import app.ui.listeners2.ExpandableCardFragment
import app.ui.listeners2.GoalDataFragment
import app.ui.listeners2.ResultScreenFragment
import app.ui.binding2.ChipDotsBinding
import app.ui.binding2.DashboardBinding
import app.ui.binding2.DialogBinding
import app.ui.binding2.ReflectionDetailsBinding
import app.ui.binding2.ScrollBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampCoreListingFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampReflectionDetailsFragment
import com.dorrino.b2b.components.goals.revamp.model.GoalTrackStatus
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.model.ScreenResult6Model
import com.dorrino.b2b.network.model.ResendVerifyEmailModel
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.isVisible
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.widgets.QuicksandTextView
import app.goals.CoreListingToSelectGoal
import app.library.JournalTemplates
import torlelor.SubHeadingCardAdapter
import recommendations.RecommendedActivityHandler

/**
 * mode is only read inside onClick, so an instance runs the same branch on every click; what
 * binding1 and binding2 must be depends on mode, e.g. mode 2 expects a Dialog and a
 * V3DashboardFragment, mode 7 a GoalsRevampCoreListingFragment and a DialogBinding.
 */
class ActionClickListener2(

    val mode: Int,

    val binding1: Any,

    val binding2: Any

) : View.OnClickListener {

    /**
     * The clicked view v is not used; every branch takes its data from the constructor fields.
     */
    override fun onClick(v: View) {

        when (mode) {

            // -------------------------------------------------
            // HIDE KEYBOARD OF FOCUSED INPUT
            // -------------------------------------------------
            0 -> {

                val loginBinding = binding1 as ScrollBinding
                val fragment = binding2 as ImageRemoveDialogFragment

                // Password focus is checked before email focus, and there is no else, so a click
                // while neither input has focus does nothing.
                when {

                    // Hide password keyboard
                    loginBinding.passwordInput.hasFocus() -> {
                        UiUtils.hideKeyboardFrom(
                            fragment.requireContext(),
                            loginBinding.passwordInput
                        )
                    }

                    // Hide email keyboard
                    loginBinding.emailInput.hasFocus() -> {
                        UiUtils.hideKeyboardFrom(
                            fragment.requireContext(),
                            loginBinding.emailInput
                        )
                    }

                }

            }

            // -------------------------------------------------
            // JOURNAL DETAIL FRAGMENT
            // -------------------------------------------------
            1 -> {

                val detailBinding = binding1 as ChipDotsBinding
                val fragment = binding2 as JournalDetailFragment

                // Each click flips sectionFour between visible and gone, so two clicks bring it
                // back to its starting state.
                if (detailBinding.sectionFour.isVisible) {

                    detailBinding.sectionFour.gone()

                } else {

                    detailBinding.sectionFour.visible()

                }

                // Analytics
                AnalyticsHelper.logEvent(
                    "journal_right_top_menu_click",
                    Bundle().apply {

                        // The !! on selectedEntry throws when the view model has no selected
                        // entry, and by then sectionFour has already been toggled.
                        putString(
                            "template",
                            JournalTemplates.analyticsName(
                                fragment.viewModel.selectedEntry!!.templateType
                            )
                        )

                        putString(
                            "entry_id",
                            fragment.viewModel.selectedEntry!!.id
                        )

                    }
                )

            }

            // -------------------------------------------------
            // EMAIL VERIFICATION DIALOG
            // -------------------------------------------------
            2 -> {

                val verifyDialog = binding1 as Dialog
                val fragment = binding2 as V3DashboardFragment

                // Logged before the uid lookup, so the click is recorded even when no request is
                // sent.
                AnalyticsHelper.logEvent(
                    "b2b_resend_verification_pop_up_click",
                    null
                )

                // User UID
                val uid =
                    SessionManager.getInstance()
                        .getStringValue("uid")
                        .takeIf { !it.isBlank() }

                // Resend verification email
                if (uid != null) {

                    // takeIf turns a blank stored uid into null, so the resend request is only
                    // made for a non-blank uid; the dialog is dismissed in both cases.
                    fragment.v3ViewModel.resendVerifyEmail(

                        ResendVerifyEmailModel(
                            uid
                        )

                    )

                }

                // Dismiss dialog
                verifyDialog.dismiss()

                // popupViewModel is nullable, so the closed callback is skipped when it is absent;
                // it still runs after the dismiss whether or not a request was sent.
                fragment.popupViewModel?.onVerificationPopupClosed()

            }

            // -------------------------------------------------
            // BACK NAVIGATION
            // -------------------------------------------------
            3 -> {

                // The fragment's host activity, cast to TemplateActivity, is what gets closed or
                // sent back; the separate activity argument is only asked whether its source extra
                // is "goals".
                val result6Fragment = binding1 as ResultScreenFragment
                // When the host intent has a source extra and the activity reports source "goals",
                // the activity is closed outright; otherwise interceptBackPress is set to false
                // before the back press is dispatched, so the dispatch runs with interception
                // turned off.
                val activity = binding2 as TemplateActivity

                if (
                    (result6Fragment.activity as TemplateActivity)
                        .intent
                        .hasExtra("source") &&

                    activity.hasIntentExtra(
                        "source",
                        "goals"
                    )

                ) {

                    (result6Fragment.activity as TemplateActivity).closeActivity()

                } else {

                    (result6Fragment.activity as TemplateActivity).interceptBackPress = false

                    (result6Fragment.activity as TemplateActivity)
                        .onBackPressedDispatcher
                        .onBackPressed()

                }

            }

            // -------------------------------------------------
            // CARD EXPANDER
            // -------------------------------------------------
            4 -> {

                // rowFour acts as the toggle, labelEight as the title, imageFour as the icon and
                // labelThree as the container that is expanded or collapsed.
                val cardBinding =
                    binding1 as DashboardBinding

                val fragment =
                    binding2 as ExpandableCardFragment

                val expandButton =
                    cardBinding.rowFour

                val title =
                    cardBinding.labelEight

                val icon =
                    cardBinding.imageFour

                val container =
                    cardBinding.labelThree

                // The tag records the state: "+" is written after expanding and "-" after
                // collapsing. A view with no tag yet takes the else branch, so the first click
                // expands and sets "+", and the next click collapses and sets "-".
                if (expandButton.tag == "+") {

                    expandButton.tag = "-"

                    Utils.collapse(container)

                    fragment.onCardCollapsed(
                        expandButton,
                        title,
                        icon
                    )

                } else {

                    expandButton.tag = "+"

                    Utils.expand(container)

                    fragment.onCardExpanded(
                        expandButton,
                        title,
                        icon
                    )

                }

                // changeState(4) is only called when the fragment is not already in state 4, so
                // repeated toggles don't repeat the state change.
                if (fragment.currentState != 4) {

                    fragment.changeState(4)

                }

            }

            // -------------------------------------------------
            // CONFIRM FRAGMENT
            // -------------------------------------------------
            5 -> {

                val activity = binding1 as TemplateActivity
                val confirmFragment = binding2 as ConfirmFragment

                // The user list is written under "s60_user_list" before replaceFragment runs, so
                // it is already in templateData when BackHandlerFragment replaces the current
                // screen.
                activity.templateData[
                    "s60_user_list"
                ] = confirmFragment.getUserList()

                activity.replaceFragment(
                    BackHandlerFragment()
                )

            }

            // -------------------------------------------------
            // GOAL DATA SCREEN
            // -------------------------------------------------
            6 -> {

                // The model goes into the adapter's activity's templateData under "data" before
                // GoalDataFragment replaces the current fragment.
                val onboardingFragment =

                    binding1 as SubHeadingCardAdapter

                val goalsModel =

                    binding2 as ScreenResult6Model

                // Activity access
                (onboardingFragment.activity).also { activity ->

                    // Store model
                    activity.templateData[
                        "data"
                    ] = goalsModel

                    // Navigate
                    activity.replaceFragment(
                        GoalDataFragment()
                    )

                }

            }

            // -------------------------------------------------
            // CORE VALUE LISTING
            // -------------------------------------------------
            7 -> {

                val fragment =
                    binding1 as GoalsRevampCoreListingFragment

                val dialogBinding =
                    binding2 as DialogBinding

                val coreValue =
                    fragment.coreValue

                // One try covers both the analytics event and the navigation; any exception is
                // logged under the fragment's logTag and swallowed, so the click never crashes the
                // screen.
                try {

                    AnalyticsHelper.logEvent(
                        "goals_select_core_value",
                        Bundle().apply {

                            putString(
                                "core_value",
                                coreValue.name
                            )

                            putString(
                                "source",
                                "goals_onboarding_core_value_list"
                            )

                        }
                    )

                    val action =
                        CoreListingToSelectGoal(
                            coreValue
                        )

                    // The name is built from the core value id, e.g. id 7 gives "card_7", and it
                    // is paired with cvGoalRevampCard in FragmentNavigatorExtras so that card
                    // becomes the shared element of the transition.
                    val transitionName =
                        "card_${coreValue.id}"

                    // Shared element transition on the selected card
                    fragment.viewModel.value
                        .postNavigation(

                            argsProvider = action,

                            extras =
                                FragmentNavigatorExtras(

                                    dialogBinding.goalCardLayout.cvGoalRevampCard
                                            to
                                            transitionName

                                )

                        )

                } catch (e: Exception) {

                    LogHelper.e(
                        fragment.logTag,
                        e
                    )

                }

            }

            // -------------------------------------------------
            // REFLECTION DETAILS
            // -------------------------------------------------
            8 -> {

                val detailBinding =
                    binding1 as ReflectionDetailsBinding

                val fragment =
                    binding2 as GoalsRevampReflectionDetailsFragment

                // The options menu and its overlay are hidden first, even when no goal below
                // matches.
                detailBinding.optionsMenu.gone()

                detailBinding.optionsMenuOverlay.gone()

                // Fetch goal
                val viewModel =
                    fragment.viewModel

                // find returns the first goal whose goalId equals the fragment's goalId; when none
                // matches, no event is fired and no dialog is shown.
                val goal =
                    viewModel.goals.find {

                        it.goalId ==
                                fragment.goalId

                    }

                goal?.let {

                    // Analytics bundle
                    val bundle = Bundle().apply {

                        // isCoreValue == true treats null as false. Within core-value goals, a
                        // goal without presetGoalId is reported as "custom" and not by its name.
                        if (goal.isCoreValue == true) {

                            putString(
                                "core_value_goal_item",

                                if (goal.presetGoalId != null) {

                                    goal.goalName

                                } else {

                                    "custom"

                                }
                            )

                            // The core value name is looked up in coreValues by the goal's
                            // coreValueId; when no entry matches, null is stored.
                            putString(
                                "core_value",

                                viewModel.coreValues
                                    .value
                                    .find {

                                        it.id ==
                                                goal.coreValueId

                                    }
                                    ?.name
                            )

                        } else {

                            putString(
                                "core_value_goal_item",
                                goal.goalName
                            )

                            putString(
                                "core_value",
                                fragment.getString(
                                    R.string.my_custom_goal
                                )
                            )

                        }

                        // A null anywhere in the chain, or no first image, falls back to "", which
                        // is blank, so is_image_added is false.
                        val isImageAttached =

                            !(fragment.goalDate
                                ?.reflection
                                ?.images
                                ?.getOrNull(0)
                                ?: "")

                                .isBlank()

                        putBoolean(
                            "is_image_added",
                            isImageAttached
                        )

                        // The goal date's time is used when goalDate and its date exist, else
                        // Utils.getTodayTimeInSeconds(); the chosen value is multiplied by 1000
                        // and formatted with isoFormatPattern.
                        putString(
                            "date",

                            fragment.subscriptions.formatMillis(

                                (fragment.goalDate
                                    ?.date
                                    ?.time
                                    ?: Utils.getTodayTimeInSeconds())

                                        * 1000,

                                fragment.isoFormatPattern

                            )
                        )

                        // The when has no else, so it covers exactly the three statuses: TRACKED
                        // reports "done", SKIPPED "skip" and UNTRACKED "none".
                        putString(
                            "current_status",

                            when (goal.trackStatus) {

                                GoalTrackStatus.TRACKED -> {
                                    "done"
                                }

                                GoalTrackStatus.SKIPPED -> {
                                    "skip"
                                }

                                GoalTrackStatus.UNTRACKED -> {
                                    "none"
                                }

                            }
                        )

                        putString(
                            "source",
                            "reflection_view_details"
                        )

                    }

                    // The event fires before the dialog is built, so it is logged even when
                    // goalDate is null and no dialog appears.
                    fireAnalytics(
                        "goals_reflection_go_to_delete",
                        bundle
                    )

                    // The dialog is only built when goalDate is non-null; below, it refers to that
                    // goalDate, except inside window?.let, where it is the window.
                    fragment.goalDate?.let {

                        // Dialog
                        UiUtils.getStyledDialog(

                            R.layout.goal_revamp_delete_reflection_daily_dialog,

                            fragment.requireContext(),

                            R.style.scaled_dialog

                        ).apply {

                            // Sets the enter and exit animation on the dialog's window when the
                            // dialog has one.
                            window?.let {

                                it.attributes
                                    ?.windowAnimations =

                                    R.style.DialogAnimation

                            }

                            // The description formats the reflection's own date with
                            // dateFormatPattern, not the ISO pattern used for analytics, and falls
                            // back to today when the reflection or its date is null.
                            findViewById<
                                    QuicksandTextView
                                    >(R.id.tv_dialog_delete_reflection_desc)

                                .text =

                                fragment.getString(

                                    R.string.dialog_delete_reflection_desc,

                                    fragment.subscriptions.formatMillis(

                                        (it.reflection?.date
                                            ?.time
                                            ?: Utils.getTodayTimeInSeconds())

                                                * 1000,

                                        fragment.dateFormatPattern

                                    )

                                )

                            findViewById<
                                    QuicksandTextView
                                    >(R.id.tv_dialog_delete_reflection_reason)

                                .text =

                                fragment.getString(
                                    R.string.why_are_you_deleting
                                )

                            findViewById<
                                    QuicksandTextView
                                    >(R.id.btn_dialog_delete_reflection_delete)

                                .text =

                                fragment.getString(
                                    R.string.delete
                                )

                            // The cancel and delete buttons are found with a safe call, so a
                            // missing button simply gets no listener. Cancel gets a
                            // ViewClickHandler with mode 6, and delete gets a ClickDispatcher with
                            // mode 1 that receives the goal date, the fragment, this dialog and
                            // the same analytics bundle.
                            findViewById<
                                    View
                                    >(R.id.btn_dialog_delete_reflection_cancel)
                                ?.setOnClickListener(

                                    ViewClickHandler(

                                        bundle,

                                        this,

                                        6

                                    )

                                )

                            findViewById<
                                    View
                                    >(R.id.btn_dialog_delete_reflection_delete)
                                ?.setOnClickListener(

                                    ClickDispatcher(

                                        it,

                                        fragment,

                                        this,

                                        bundle,

                                        1

                                    )

                                )

                        }.show()

                    }

                }

            }

            // -------------------------------------------------
            // DEFAULT
            // -------------------------------------------------
            else -> {

                // Every mode not matched above ends here: the holder's onItemClick callback
                // receives the recommended activity model.
                val activityViewHolder =
                    binding1 as RecommendedActivityHandler

                val recommendedActivityModel =
                    binding2 as RecommendedActivityModel

                activityViewHolder.onItemClick.invoke(
                    recommendedActivityModel
                )

            }

        }

    }

}
