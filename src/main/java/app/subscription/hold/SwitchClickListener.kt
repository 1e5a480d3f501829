/*
 * Runs one of many screen-specific click handlers on a single View click, chosen by the integer
 * kind fixed at construction. The target is stored as Any and cast inside each branch to the class
 * that branch expects, so a kind paired with the wrong target type throws ClassCastException at
 * click time, not at construction. The branches cover subscription hold and grace learn-more
 * cards, journal navigation, back navigation for library and goal screens, popup menus, list input
 * validation and panel toggling. Any kind outside 0 to 28 falls through to the bottom-sheet skip
 * handler. Branches share no state, and each reads and changes only its own target.
 */
package app.subscription.hold

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.ActionOnlyNavDirections
import app.adapters.ListenerAdapter
import app.adapters.JournalComposeConfirmDialog
import app.adapters.MenuItemClickListener
import app.analytics.AnalyticsHelper
import app.callbacks4.DialogActionRunner
import app.callbacks6.JournalDetailFragment
import app.callbacks6.JournalParentFragment
import app.goals2.GoalsRevampBottomSheet
import app.library.JournalTemplates
import app.ui.binding2.ActionCardBinding
import app.ui.binding2.CoursesBinding
import app.ui.listeners.JournalCardFragment
import app.ui.listeners2.CollapsibleFragment
import app.ui.listeners2.CustomFragment
import app.ui.listeners2.DownloadFragment
import app.ui.listeners2.GoalReviewFragment
import app.ui.listeners2.GoalsOptionsFragment
import app.ui.listeners2.GoalsRevampFragment2
import app.ui.listeners2.JournalTemplateFragment
import app.ui.listeners2.TemplateFragment4
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.fragments.N12CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N17AScreenFragment
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewAddOption1Fragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewUserEntryFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampCoreListingFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.goals.revamp.fragment.SelectAmahaGoalsFragment
import com.dorrino.b2b.components.goals.revamp.model.GoalBottomSheetOptions
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.activity.JournalParentActivity
import com.dorrino.b2b.components.journal.compose.activity.JournalComposeActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllCollectionsFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllShortCoursesFragment
import com.dorrino.b2b.components.dravoVia.activity.DravoViaDashboardActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError
import app.ui.listeners2.CustomActivityFragment
import inapp.nudge.display.VideoNudgeBuilder
import com.dorrino.b2b.widgets.CustomActivity

/**
 * Click listener that runs the handler selected by [kind] against [target].
 */
class SwitchClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    /**
     * The clicked view v is ignored, so one instance can be attached to several views and acts the
     * same for each; the behaviour depends only on kind and target.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val target = this.target as HoldMessageFragment
                val screen =  target.selectedScreen
                // Only the exact string "hold_dialog_4_shown" selects the don't-renew path; any
                // other value, including null, opens the learn-more action card instead.
                val isDontRenew = screen == "hold_dialog_4_shown"
                val bundle = target.analyticsBundle
                if (isDontRenew) {
                    // The cast requires the fragment to be hosted by DravoViaDashboardActivity,
                    // and screenIndex is incremented before showFragment, so showFragment runs
                    // with the advanced index.
                    val act = target.requireActivity() as DravoViaDashboardActivity
                    act.screenIndex += 1
                    act.showFragment(true, false)


                    // The don't-renew event is logged after the screen switch and carries the
                    // fragment's own analyticsBundle.
                    AnalyticsHelper.logEvent(
                        "hold_message_screen_dont_renew_click",
                        bundle
                    )
                } else {
                    // The try covers inflation, dialog building and listener wiring; any exception
                    // there is logged under the fragment's logTag and no dialog appears.
                    try {
                        // eventBundle holds the source and the current day and is captured by the
                        // action button lambda below; it is logged only when that button is
                        // pressed.
                        val eventBundle = Bundle()
                        eventBundle.putString("source", "account_hold_messaging")
                        eventBundle.putLong("day", target.currentDay)
                        AnalyticsHelper.logEvent(
                            "hold_message_screen_learn_more_click",
                            bundle
                        )
                        val binding: ActionCardBinding =
                            ActionCardBinding.inflate(target.layoutInflater)
                        val dialogView: View = binding.getRoot()
                        // The dialog is built around the inflated card root and styled with
                        // R.style.ActionCardFragment.
                        val dialog =
                            UiUtils.getStyledDialog(dialogView,
                                target.activity,
                                R.style.ActionCardFragment)
                        // Setting MATCH_PARENT for both width and height makes the card fill the
                        // window; the call is skipped when the dialog has no window.
                        dialog.getWindow()?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // The icon only closes the card, and nothing is logged on that path.
                        binding.iconView.setOnClickListener { dialog.dismiss() }
                        // The action button closes the card, logs action_card_clicked with
                        // eventBundle, and then opens PlanSelectionActivity.
                        binding.actionButton.setOnClickListener { v ->
                            dialog.dismiss()
                            AnalyticsHelper.logEvent(
                                AnalyticsHelper.action_card_clicked,
                                eventBundle
                            )
                            val activity = target.activity
                            // If the fragment has been detached by the time the button is pressed,
                            // activity is null and no screen opens, but the click event has
                            // already been logged.
                            if (activity != null) {
                                val intent = Intent(
                                    activity,
                                    PlanSelectionActivity::class.java
                                )
                                // Branches 0 and 1 pass the same fixed "screen" extra to
                                // PlanSelectionActivity.
                                intent.putExtra("screen", "subscription_expanded_timeline_dialog_click")
                                activity.startActivity(intent)
                            }
                        }
                        // LinkMovementMethod lets link spans in the title and subtitle respond to
                        // taps; without it the links are drawn but do nothing.
                        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
                        binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
                        dialog.show()
                    } catch (e: Exception) {
                        LogHelper.e(target.logTag, e)
                    }
                }
            }
            1 -> {
                // This branch builds the same full-screen action card as the learn-more path of
                // branch 0. It differs only in the source value and the event name.
                val target = this.target as GracePeriodMessagingFragment
                try {
                    val eventBundle = Bundle()
                    eventBundle.putString("source", "grace_period_messaging")
                    eventBundle.putLong("day", target.currentDay)
                    // The learn-more event uses the fragment's analyticsBundle, while eventBundle,
                    // with source "grace_period_messaging" and the day, is kept for the action
                    // button.
                    AnalyticsHelper.logEvent(
                        "grace_message_screen_learn_more_click",
                        target.analyticsBundle
                    )
                    val binding: ActionCardBinding =
                        ActionCardBinding.inflate(target.layoutInflater)
                    val dialogView: View = binding.getRoot()
                    val dialog =
                        UiUtils.getStyledDialog(dialogView,
                            target.activity,
                            R.style.ActionCardFragment)
                    dialog.getWindow()?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    binding.iconView.setOnClickListener { dialog.dismiss() }
                    binding.actionButton.setOnClickListener { v ->
                        dialog.dismiss()
                        AnalyticsHelper.logEvent(
                            AnalyticsHelper.action_card_clicked,
                            eventBundle
                        )
                        val activity = target.activity
                        if (activity != null) {
                            val intent = Intent(
                                activity,
                                PlanSelectionActivity::class.java
                            )
                            intent.putExtra("screen", "subscription_expanded_timeline_dialog_click")
                            activity.startActivity(intent)
                        }
                    }
                    binding.titleText.movementMethod = LinkMovementMethod.getInstance()
                    binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
                    dialog.show()
                } catch (e: Exception) {
                    LogHelper.e(target.logTag, e)
                }
            }
            2 -> {
                val target = this.target as JournalCardFragment

                // These props tag the click as coming from the dashboard's main card.
                val analyticsProps = Bundle().apply{
                    putString("action", "main_card")
                    putString("source", "dashboard")
                }

                val intent = Intent(target.requireActivity(), JournalComposeActivity::class.java)

                // templateQuestionSent is a one-shot flag on the fragment. On the first click the
                // flag becomes true and the intent gets type "template_question". Every later
                // click opens the compose screen without that extra.
                if (target.templateQuestionSent.not()) {
                    target.templateQuestionSent = true
                    intent.putExtra("type", "template_question")
                }

                AnalyticsHelper.logEvent("journal_card_click", analyticsProps)
                // The intent goes through the fragment's journalLauncher rather than
                // startActivity.
                target.journalLauncher.launch(intent)

            }
            3 -> {
                // Every selectedEntry access uses !!, so this branch throws NullPointerException
                // when no entry is selected. If the host is not a JournalActivity, openEntry is
                // skipped but the event is still logged.
                val target = this.target as JournalDetailFragment
                (target.requireActivity() as? JournalActivity)?.openEntry(target.viewModel.selectedEntry!!.id, target.viewModel.selectedEntry!!.templateType)
                AnalyticsHelper.logEvent(
                    "journal_edit_option_click",
                    Bundle().apply {
                        // The integer templateType is turned into a string by
                        // JournalTemplates.getTypeFromInt for the "template" property, and
                        // is_draft is always false on this path.
                        putString(
                            "template", JournalTemplates.getTypeFromInt(
                                target.viewModel.selectedEntry!!.templateType
                            )
                        )
                        putString("entry_id", target.viewModel.selectedEntry!!.id)
                        putBoolean("is_draft", false)
                    }
                )
            }
            4 -> {
                val target = this.target as JournalParentFragment
                // The host must be JournalParentActivity or the cast throws.
                val parentActivity = target.requireActivity() as JournalParentActivity
                // If dateFormatUtil or uploadQueue is null, currentOption is null. Otherwise the
                // current list's selection is reset to 0 and currentOption becomes that list's
                // first option. Example: currentIndex 2 with selectedIndices[2] equal to 3 becomes
                // 0, giving options[2][0].
                val currentOption = parentActivity.dateFormatUtil?.uploadQueue?.apply {
                    selectedIndices[currentIndex] = 0
                }?.let { queue ->
                    queue.options[queue.currentIndex][queue.selectedIndices[queue.currentIndex]]
                }

                // showSelection receives the slide animation pair and the reset option, which may
                // be null.
                parentActivity.showSelection(R.anim.slide_down, R.anim.slide_up, currentOption)


                // Refresh contents only if the current list has more than one item
                val hasMultipleOptions = (parentActivity.dateFormatUtil?.uploadQueue
                    ?.options?.get(
                        parentActivity.dateFormatUtil?.uploadQueue?.currentIndex
                            ?: 0
                    )?.size ?: 0) > 1

                // A missing queue or list counts as size 0, so refreshOptions is skipped in that
                // case, just as it is for a single-option list.
                if (hasMultipleOptions) parentActivity.refreshOptions()


            }
            5 -> {
                val target = this.target as VideoNudgeBuilder
                // Pausing the VideoView keeps the playback position; nothing else about the nudge
                // changes.
                target.videoView.pause()
            }
            6 -> {
                val target = this.target as LibraryAllCollectionsFragment
                // Going through onBackPressedDispatcher runs any enabled back callbacks before the
                // activity's default back handling.
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            7 -> {
                val target = this.target as LibraryAllShortCoursesFragment
                // The selected chip filter is read from the fragment and logged before back
                // navigation starts.
                AnalyticsHelper.logEvent(
                    "lib_course_list_view_back_click",
                    Bundle().apply {
                        putString(
                            "torleLor_chip_selected",
                            target.chipFilter
                        )
                    }
                )
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            8 -> {
                // This handler needs the fragment to be attached to a CustomActivity, which it
                // then finishes.
                val target = this.target as CustomActivityFragment
                ((target.activity) as CustomActivity).finish()
            }
            9 -> {
                val target = this.target as N12CScreenFragment
                // If binding is null, both visibility checks compare null with VISIBLE and fail,
                // so the else branch runs and every ?. call in it does nothing.
                val binding = target.binding
                // Collapse the expandable panels when one of them is showing, otherwise expand them
                if ((target.firstPanelExpandable && binding?.firstPanel?.visibility == View.VISIBLE) || (target.secondPanelExpandable && binding?.secondPanel?.visibility == View.VISIBLE)) {
                    // Only panels flagged as expandable change. Example: first panel expandable
                    // and visible, second panel not expandable gives only firstPanel GONE, and the
                    // second panel keeps its visibility.
                    if (target.firstPanelExpandable) binding?.firstPanel?.visibility = View.GONE
                    if (target.secondPanelExpandable) binding?.secondPanel?.visibility = View.GONE
                    // Collapsing rotates the icon from 0 to 180 degrees and expanding rotates it
                    // from 180 to 360, so one full cycle brings it back to its starting
                    // orientation.
                    binding?.toggleIcon?.startAnimation(Utils.rotateBy180(0f, 180f))
                } else {
                    if (target.firstPanelExpandable) binding?.firstPanel?.visibility = View.VISIBLE
                    if (target.secondPanelExpandable) binding?.secondPanel?.visibility = View.VISIBLE
                    binding?.toggleIcon?.startAnimation(Utils.rotateBy180(180f, 360f))
                }
            }
            10 -> {
                val target = this.target as N16AScreenFragment
                // Clicks while loading are ignored. Only the first attachment is considered, so an
                // empty attachment list or a null imageUploadedURL does nothing.
                if (!target.isLoading) {
                    target.attachments
                        .firstOrNull()
                        ?.let { imageModel ->
                            val imagePath = imageModel.imageUploadedURL
                            if (imagePath != null) {
                                // The action is built with the fragment and the uploaded image
                                // path, and it is run through logError with the fragment's logTag
                                // instead of being called directly.
                                val action = DialogActionRunner(5, target, imagePath)
                                logError(target.logTag) { action.invoke() }
                            }
                        }
                }
            }
            11 -> {
                val target = this.target as N17AScreenFragment

                // The raw text is read once here for validation; it is read again below when the
                // item is added.
                val rawInput: String = target.binding.inputEditText.text.toString()

                // Blank input counts as missing, otherwise it is trimmed
                val text: String? = if (rawInput.isBlank()) null else rawInput.trim()

                if (text != null) {
                    // A maxInputCount of -1 means there is no limit. Otherwise, once inputList
                    // holds limit items the error toast shows and the field is left as it is.
                    // Example: limit 3 with 3 items shows the toast.
                    val limit = target.maxInputCount
                    val existing = target.inputList

                    if (limit != -1 && existing.size >= limit) {
                        Toast.makeText(target.requireContext(), target.maxInputExceededError, Toast.LENGTH_SHORT).show()
                    } else {
                        // The duplicate check compares the trimmed text against existing items
                        // with an exact, case-sensitive match, and it is skipped entirely when
                        // allowDuplicateEntry is true.
                        val duplicate = (!target.allowDuplicateEntry && existing.isNotEmpty() && existing.contains(text))
                        if (duplicate) {
                            Toast.makeText(target.requireContext(),
                                target.getString(R.string.redundant_entry),
                                Toast.LENGTH_SHORT).show()
                        } else {
                            // The field is trimmed again and blank text becomes null. Only a
                            // non-blank value is added, with false as addItemView's second
                            // argument.
                            val item: String? = target.binding.inputEditText.text.toString().trim().let { if (it.isBlank()) null else it }
                            item?.let {
                                target.addItemView(it, false)
                                // After a successful add, the field is cleared and both the add
                                // button and the field are hidden, so they must be made visible
                                // again before the next entry.
                                target.binding.inputEditText.setText("")
                                target.binding.addButton.visibility = View.GONE
                                target.binding.inputEditText.visibility = View.GONE
                            }
                        }
                    }

                } else {
                    // Blank or whitespace-only input shows the empty-field message in errorText
                    // rather than a toast.
                    val errorLabel = target.getString(R.string.empty_input_field)
                    target.binding.errorText.text = errorLabel
                    target.binding.errorText.visibility = View.VISIBLE
                }
            }
            12 -> {
                // Here the target is the DatePickerDialog itself, and each click shows it.
                val dialog = this.target as DatePickerDialog
                dialog.show()
            }
            13 -> {
                val target = this.target as LibraryAllCollectionsFragment
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            14 -> {
                // The seek bar is cast to AppCompatSeekBar and its progress is set to a fixed 5.
                val target = this.target as CoursesBinding
                (target.seekBar as AppCompatSeekBar).progress = 5

            }
            15 -> {
                val target = this.target as CollapsibleFragment
                // Back is dispatched through the fragment's act property rather than through
                // requireActivity.
                target.act.onBackPressedDispatcher.onBackPressed()
            }
            16 -> {
                val target = this.target as CustomFragment
                // The flow is ended through finishFlow on the fragment's act.
                target.act.finishFlow()

            }
            17 -> {
                val target = this.target as GoalReviewFragment
                // When the fragment is detached, activity is null and the click does nothing.
                val activity = target.activity
                if (activity != null) {
                    val callback = activity.onBackPressedDispatcher
                    if (callback != null) {
                        callback.onBackPressed()
                    }
                }

            }
            18 -> {
                val target = this.target as TemplateFragment4

                // Back is dispatched through the activity returned by requireTemplateActivity.
                target.requireTemplateActivity().onBackPressedDispatcher.onBackPressed()

            }
            19 -> {
                val target = this.target as DownloadFragment
                // Only a "source" extra equal to "goals" finishes the host with a result. A
                // missing extra or any other value calls exitFlow on the fragment's activity cast
                // to CustomActivity.
                if (target.requireHostActivity().intent.hasExtra("source")
                    && target.requireHostActivity().intent.getStringExtra("source") == "goals"
                ) {
                    target.requireHostActivity().finishWithResult()
                } else {
                    (target.activity as CustomActivity).exitFlow()
                }

            }
            20 -> {
                val target = this.target as JournalTemplateFragment
                val binding = target.binding
                // When the binding is null, no menu is shown.
                if (binding != null) {
                    val operator = binding.menuHolder.menuButton as ImageView

                    // The popup is anchored to the menu button, and its item clicks are passed to
                    // ListenerAdapter together with the fragment and 6.
                    val popupMenu = PopupMenu(target.requireContext(), operator)
                    popupMenu.menuInflater.inflate(R.menu.journal_template_top_menu, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener(ListenerAdapter(target, 6))
                    popupMenu.show()

                }
            }
            21 -> {
                val target = this.target as GoalsOptionsFragment
                val binding = target.binding
                if (binding != null) {
                    val operator = binding.menuHolder.menuButton as ImageView

                    // This branch inflates the same journal_template_top_menu, but its item clicks
                    // go to JournalComposeConfirmDialog with 8.
                    val popupMenu = PopupMenu(target.requireContext(), operator)
                    popupMenu.menuInflater.inflate(R.menu.journal_template_top_menu, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener(JournalComposeConfirmDialog(target, 8))
                    popupMenu.show()

                }
            }
            22 -> {
                val target = this.target as GoalsRevampFragment2
                val host = target.requireContext()
                val binding = target.binding
                if (binding != null) {
                    val menuButton: View = binding.toolbar.menuButton as ImageView
                    // Here the popup is anchored to the toolbar's menu button and uses
                    // MenuItemClickListener; it is the third branch to inflate
                    // journal_template_top_menu.
                    val popup = PopupMenu(host, menuButton)
                    popup.menuInflater.inflate(R.menu.journal_template_top_menu, popup.menu)
                    popup.setOnMenuItemClickListener(MenuItemClickListener(target, 6))
                    popup.show()
                }
            }
            23 -> {
                val target = this.target as GoalMotivationalInterviewAddOption1Fragment
                val items = target.addedItems
                // With items present, addedItems replace the view model's selectedItems before
                // navigating. With an empty list, a long error toast shows, there is no
                // navigation, and selectedItems is left untouched.
                if (items.isNotEmpty()) {
                    val selectedItems = target.viewModel.selectedItems
                    selectedItems.clear()
                    selectedItems.addAll(items)
                    target.viewModel.navigate(ActionOnlyNavDirections(R.id.action_pick2_to_selected2),
                        1)
                } else {
                    Toast.makeText(target.requireContext(),
                        target.getString(R.string.some_error_occurred),
                        Toast.LENGTH_LONG).show()
                }
            }
            24 -> {
                val target = this.target as GoalMotivationalInterviewUserEntryFragment
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            25 -> {
                val target = this.target as GoalsRevampCoreListingFragment
                // The back event is logged before the host check, so it is recorded even when the
                // host is not AddNewGoalParentActivity and no back navigation happens.
                AnalyticsHelper.logEvent(
                    "goals_back_cta", Bundle().apply {
                        putString("source", "goals_onboarding_core_value_list")
                        putBoolean("goal_onboarding_completed", true)
                    }
                )
                val activity = target.requireActivity() as? AddNewGoalParentActivity
                if (activity != null) {
                    val callback = activity.onBackPressedDispatcher
                    if (callback != null) {
                        callback.onBackPressed()
                    }
                }
            }
            26 -> {
                val target = this.target as GoalsRevampListingFragment
                // The stored feedback flag is read with the default false. The card animates with
                // that flag and with isNegativeFeedback false. Only when the flag is true does the
                // rate-us toast show and goal_feedback_shown get set to true.
                target.animateFeedbackCard(
                    ApplicationPersistence.getInstance()
                        .getBooleanValue("play_store_feedback_given", false), isNegativeFeedback = false
                )
                if (ApplicationPersistence.getInstance()
                        .getBooleanValue("play_store_feedback_given", false)
                ) {
                    Utils.showCustomToast(
                        target.requireActivity(),
                        target.getString(R.string.helpful_now_rate_us_message)
                    )
                    ApplicationPersistence.getInstance().setBooleanValue("goal_feedback_shown", true)
                }
            }
            27 -> {
                val target = this.target as GoalsRevampTimeFrequencyFragment
                // These views are only made visible here, so repeated clicks change nothing.
                target.binding.sectionOne.visibility = View.VISIBLE
                target.binding.dividerFour.visibility = View.VISIBLE
            }
            28 -> {
                val target = this.target as SelectAmahaGoalsFragment

                // This branch matches branch 25 except for the source value
                // "goals_ra_view_all_list".
                AnalyticsHelper.logEvent(
                    "goals_back_cta", Bundle().apply {
                        putString("source", "goals_ra_view_all_list")
                        putBoolean("goal_onboarding_completed", true)
                    }
                )
                val activity = target.requireActivity() as? AddNewGoalParentActivity
                if (activity != null) {
                    val callback = activity.onBackPressedDispatcher
                    if (callback != null) {
                        callback.onBackPressed()
                    }
                }
            }
            else -> {
                // Any kind outside 0 to 28, including negative values, reaches this branch. The
                // listener is called with SKIP before dismiss.
                val target = this.target as GoalsRevampBottomSheet
                target.listener(GoalBottomSheetOptions.SKIP)
                target.dismiss()
            }
        }
    }
}
