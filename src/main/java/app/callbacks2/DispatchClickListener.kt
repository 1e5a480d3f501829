/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor
 * pairs a target object with an integer action, and onClick switches on that action, casts the
 * target to the type that branch expects, then acts on it. Branches variously log analytics
 * events, show dialogs, pickers or popups, toggle views, or move the host activity's navigation
 * back or forward. Several branches hand the next click to other numbered listeners, so one user
 * flow can pass through two of these dispatchers. Callers must pair each action with a target of
 * the matching type, because a mismatch only fails when the click happens.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import app.analytics.AnalyticsHelper
import app.helpers.BundleHelper
import app.callbacks6.ImageAttachFragment
import app.callbacks6.JournalParentFragment
import app.zenlemex.flow.CallbackDispatcher
import app.dashboard.course.CalendarUtils
import app.ui.listeners2.CustomActivityFragment
import app.library.JournalTemplates
import app.listeners4.JournalTipsFragment
import app.subscription.hold.GracePeriodMessagingFragment
import app.subscription.hold.HoldMessageFragment
import app.ui.binding2.CoursesBinding
import app.ui.binding2.MotionLayoutBinding as ExpandableCardBinding
import app.ui.binding2.MotionChipBinding
import app.ui.binding2.SectionBinding
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.JournalEntryFragment
import app.ui.callbacks.SwitchingClickListener
import app.ui.goals.GoalsRevampNotificationFragment
import app.ui.listeners.ClickHandler
import app.ui.listeners2.CollapsibleFragment
import app.ui.listeners2.CustomFragment
import app.ui.listeners2.DownloadFragment
import app.ui.listeners2.GoalCounterFragment
import app.ui.listeners2.GoalDetailsFragment
import app.ui.listeners2.GoalReviewFragment
import app.ui.listeners2.GoalSetupFragment2
import app.ui.listeners2.GoalSuccessFragment
import app.ui.listeners2.ItemMenuFragment
import app.ui.listeners2.TemplateNavFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.fragments.N34AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N4BScreenFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewAddOption1Fragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalMotivationalInterviewUserEntryFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandTextView
import com.facebook.login.widget.ToolTipPopup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import inapp.nudge.display.VideoNudgeBuilder

// Click handler shared by several screens; [action] selects what a click on [target] does.
class DispatchClickListener(val target: Any, val action: Int): View.OnClickListener {

    /**
     * The clicked view v is ignored, and the result depends only on action and target. Each branch
     * uses an unchecked `as` cast, so a target of the wrong type throws ClassCastException here.
     * Any action not listed from 0 to 27 falls to the else branch, which treats the target as a
     * GoalsRevampTimeFrequencyFragment.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                target as BasicMonetizationMiniFragment

                // Tags the event with a fixed screen name and variant "0". Every click from this
                // branch reports the same pair.
                val analyticsBundle = Bundle().apply {
                    putString("screen", "plus_mini")
                    putString("variant", "0")
                }
                AnalyticsHelper.logEvent("how_payment_works_click", analyticsBundle)
                val dialogBinding = SectionBinding.inflate(target.layoutInflater)
                // Builds a full-screen styled dialog whose content is the freshly inflated
                // SectionBinding root. The dialog is tied to the target's monetization activity.
                val dialog = UiUtils.getStyledDialog(
                    dialogBinding.root,
                    target.monetizationActivity,
                    R.style.ThemeDialogFullscreen
                )
                // Forces the window to fill both dimensions after creation, so the dialog covers
                // the whole screen rather than wrapping its content.
                dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

                // Without LinkMovementMethod, link spans in the title and subtitle text would
                // render but not respond to taps.
                dialogBinding.title.movementMethod = LinkMovementMethod.getInstance()
                dialogBinding.subtitle.movementMethod = LinkMovementMethod.getInstance()

                // The icon closes the dialog through DismissDialogListener2 with action 1. The
                // listener holds the dialog it must close.
                dialogBinding.icon.setOnClickListener(DismissDialogListener2(dialog, 1))

                dialog.show()
            }

            1 -> {
                target as SubscriptionScreen
                target.closeScreen(false)
            }

            2 -> {
                target as HoldMessageFragment
                // Builds a view intent for the store's subscription page, with the saved
                // subscription type and this app's package name filled into the query.
                val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku=${SubscriptionPersistence.subscriptionType}&package=${target.requireActivity().packageName}"))
                target.startActivity(intent)
                AnalyticsHelper.logEvent(
                    "hold_message_screen_update_click",
                    target.analyticsBundle
                )
                // The external page is started first and the event logged, and only then is the
                // activity finished. The store page therefore opens over an activity that is
                // already closing.
                target.requireActivity().finish()
            }

            3 -> {
                target as GracePeriodMessagingFragment
                // Same flow as action 2, but for the grace-period screen. Only the logged event
                // name differs.
                val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku=${SubscriptionPersistence.subscriptionType}&package=${target.requireActivity().packageName}"))
                target.startActivity(intent)
                AnalyticsHelper.logEvent("grace_message_screen_update_click", target.analyticsBundle)
                target.requireActivity().finish()
            }

            4 -> {
                target as JournalTipsFragment
                AnalyticsHelper.logEvent("journal_tip_cross", null)
                // Dispatches a back press rather than finishing, so any registered back callbacks
                // still run.
                target.requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            5 -> {
                target as JournalEntryFragment
                target.viewModel
                // The view model builds the delete confirmation dialog. "No" is wired to
                // SwitchingClickListener 0 and "yes" to ActionClickListener 0, each given the
                // fragment and the dialog. The safe calls skip wiring if either view is missing
                // from the layout.
                val deleteDialog = target.viewModel.createDeleteDialog(target.requireContext())
                deleteDialog.findViewById<QuicksandTextView>(R.id.no)?.setOnClickListener(SwitchingClickListener(0, target, deleteDialog))
                deleteDialog.findViewById<QuicksandTextView>(R.id.yes)?.setOnClickListener(ActionClickListener(0, target, deleteDialog))
                deleteDialog.show()
                // Analytics are logged only when an entry is selected; with no selection the
                // dialog still shows but nothing is logged. is_draft is always false on this path.
                target.viewModel.selectedEntry?.let { entry ->
                    AnalyticsHelper.logEvent("journal_delete_click", Bundle().apply {
                        putBoolean("is_draft", false)
                        putString("entry_id", entry.id)
                        putLong("user_entered_date", entry.userEnteredDate)
                        putBoolean("is_favourite", entry.isFavourite)
                        BundleHelper.putTemplateType(entry, JournalTemplates.Companion, this, "template")
                    })
                }
            }

            6 -> {
                target as ImageAttachFragment
                // Up to eight images are allowed: with seven attached the picker opens, and with
                // eight the toast shows instead. Both paths log the same event, differing in
                // limit_reached. The step is logged one-based, so currentStep 0 is reported as 1.
                if(target.images.size < 8){
                    AnalyticsHelper.logEvent("journal_image_add_click",
                        bundleOf("template" to target.viewModel.template.key(), "step" to target.currentStep + 1,
                            "limit_reached" to false))
                    // Picks from the MediaStore downloads collection, limited to image MIME types.
                    // It is wrapped in a chooser and launched through the fragment's result
                    // launcher, which receives the chosen image.
                    val attachIntent = Intent(Intent.ACTION_PICK, MediaStore.Downloads.EXTERNAL_CONTENT_URI)
                    attachIntent.type = "image/*"
                    val intent = Intent.createChooser(attachIntent, "Select File")
                    target.imagePickerLauncher.launch(intent)
                }else{
                    Toast.makeText(target.requireActivity(), "You can add only eight images", Toast.LENGTH_SHORT).show()
                    AnalyticsHelper.logEvent("journal_image_add_click",
                        bundleOf("template" to target.viewModel.template.key(),
                            "limit_reached" to true, "step" to target.currentStep + 1))
                }
            }

            7 -> {
                target as JournalParentFragment
                // Delegates to the journal parent's own back handling with false and null
                // arguments.
                target.navigateBack(false, null)
            }

            8 -> {
                target as MotionChipBinding
                // Expands the bottom sheet attached to the binding's container fully. The event
                // records the user's current course name, which is null when no user is loaded.
                BottomSheetBehavior.from(target.container).state = BottomSheetBehavior.STATE_EXPANDED
                AnalyticsHelper.logEvent("cm_post_filter_click", bundleOf("course" to FirebaseSingleton.user?.currentCourseName))
            }

            9 -> {
                target as VideoNudgeBuilder
                // Resumes or starts playback of the nudge's video view.
                target.videoView.start()
            }

            10 -> {
                target as V3DashboardActivityNew
                try {
                    // Shows the shimmer placeholder and hides the card before the notification
                    // fragment is added. The binding's safe calls make both steps no-ops when the
                    // binding is null.
                    target.binding?.navigationBinding?.shimmerFourth?.visibility = View.VISIBLE
                    target.binding?.navigationBinding?.card?.visibility = View.GONE
                    // The fragment is added only when the binding exists and no fragment tagged
                    // "notifFrag" is present, so repeated clicks do not stack copies.
                    if (target.binding != null && target.supportFragmentManager.findFragmentByTag(
                            "notifFrag"
                        ) == null
                    ) {
                        val ft = target.supportFragmentManager.beginTransaction()
                        // The enter and exit animations slide the panel in and out. The pop
                        // animations are 0, so popping the back stack runs no animation.
                        ft.setCustomAnimations(
                            R.anim.slide_down_anim,
                            R.anim.slide_up_anim,
                            0,
                            0
                        )
                        ft.add(R.id.navViewHolderV3, GoalsRevampNotificationFragment(), "notifFrag")
                        ft.commit()
                    }
                    // Set inside the try, so the flag stays unchanged if the transaction throws.
                    target.showingCompose = true
                } catch (e: Exception) {
                    LogHelper.e(target.logTag, e)
                }
                // Runs outside the try, so the side navigation closes even when showing the
                // notification panel failed.
                target.mainViewModel?.toggleSideNav(isOpen = false)
            }

            11 -> {
                target as CustomActivityFragment
                // When the launching intent carries a "source" extra, the flow is closed through
                // CustomActivity.closeFlow. Otherwise the activity is simply finished, and a null
                // activity makes that a no-op.
                if (target.activity?.intent != null && target.activity?.intent!!.hasExtra("source")) {
                    (target.activity as CustomActivity).closeFlow()
                } else {
                    target.activity?.finish()
                }
            }

            12 -> {
                (target as ToolTipPopup).dismiss()
            }
            13 -> {
                target as ExpandableCardBinding
                val mLayout = target.motionLayout
                // Progress 1 means the layout sits at its end state, so it returns to the start.
                // Any other value, including mid-transition values such as 0.4, continues to the
                // end.
                if (mLayout.progress == 1f) {
                    mLayout.transitionToStart()
                } else {
                    mLayout.transitionToEnd()
                }
            }

            14-> {
                target as N34AScreenFragment
                // Treated as expanded if any section this screen has is currently visible. In that
                // case all its sections are hidden and the arrow turns from 0 to 180 degrees.
                // Otherwise they are shown and the arrow turns from 180 to 360. For example, a
                // screen with support text but no help cards, with the text visible, hides the
                // text.
                target.binding?.let { binding ->
                    if ((target.hasSupportText && binding.tvSupportText.visibility == View.VISIBLE) || (target.hasHelpCards && binding.hsvHelpChips.visibility == View.VISIBLE)) {
                        if (target.hasSupportText)
                            binding.tvSupportText.visibility = View.GONE
                        if (target.hasHelpCards)
                            binding.hsvHelpChips.visibility = View.GONE
                        binding.expandArrow.startAnimation(Utils.rotateBy180(0f, 180f))
                    } else {
                        if (target.hasSupportText)
                            binding.tvSupportText.visibility = View.VISIBLE
                        if (target.hasHelpCards)
                            binding.hsvHelpChips.visibility = View.VISIBLE
                        binding.expandArrow.startAnimation(Utils.rotateBy180(180f, 360f))
                    }
                }
            }
            15 -> {
                target as N4BScreenFragment
                // Same toggle as action 14, applied to this screen's action text, scroll container
                // and start icon.
                target.binding?.let { binding ->
                    if ((target.hasSupportText && binding.actionText.visibility == View.VISIBLE) || (target.hasHelpItems && binding.scrollContainer.visibility == View.VISIBLE)) {
                        if (target.hasSupportText)
                            binding.actionText.visibility = View.GONE
                        if (target.hasHelpItems)
                            binding.scrollContainer.visibility = View.GONE
                        binding.iconStart.startAnimation(Utils.rotateBy180(0f, 180f))
                    } else {
                        if (target.hasSupportText)
                            binding.actionText.visibility = View.VISIBLE
                        if (target.hasHelpItems)
                            binding.scrollContainer.visibility = View.VISIBLE
                        binding.iconStart.startAnimation(Utils.rotateBy180(180f, 360f))
                    }
                }
            }

            16 -> {
                target as CoursesBinding
                (target.seekBar as android.widget.SeekBar).progress = 4
            }

            17 -> {
                target as CollapsibleFragment
                target.binding?.let {
                    // The popup is anchored on the included item's menu icon. Item clicks go to
                    // CallbackDispatcher with code 7, and nothing is shown while the binding is
                    // null.
                    val popup = PopupMenu(target.requireContext(), it.includedItem.menuIcon)
                    popup.menuInflater.inflate(R.menu.routine_context_menu, popup.menu)
                    popup.setOnMenuItemClickListener(CallbackDispatcher(target, 7))
                    popup.show()
                }
            }

            18 -> {
                // The navigation flags are set before the back presses, so they are already in
                // place when each press is handled. Four presses are then dispatched in a row.
                target as CustomFragment
                (target.activity as TemplateActivity).isForwardNavigation = false
                (target.activity as TemplateActivity).isBackNavigation = true
                (target.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                (target.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                (target.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
                (target.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()
            }

            19 -> {
                target as GoalSetupFragment2
                // All setup logic lives in the view model's proceed method.
                target.getViewModel().proceed()
            }

            20 -> {
                target as ItemMenuFragment
                (target.activity as TemplateActivity).isForwardNavigation = false
                (target.activity as TemplateActivity).isBackNavigation = true
                // The "edit_back" marker is written into the shared template data before the
                // single back press.
                target.act.templateData["edit_back"] = true
                (target.activity as TemplateActivity).onBackPressedDispatcher.onBackPressed()

            }

            21 -> {
                target as GoalReviewFragment
                target.handleNextClick()
            }

            22 -> {
                target as GoalCounterFragment
                // Incremented first so that refreshCounter displays the new value.
                target.counter++
                target.refreshCounter()
            }

            23 -> {
                target as DownloadFragment
                // Only a "source" extra equal to "goals" finishes the host activity. A missing
                // extra or any other value goes back through CustomActivity.goBack.
                if (target.getHostActivity().intent.hasExtra("source") && target.getHostActivity().intent.getStringExtra("source") == "goals")
                    target.getHostActivity().finish()
                else
                    (target.activity as CustomActivity).goBack()
            }

            24 -> {
                target as TemplateNavFragment
                (target.activity as TemplateActivity).showNextScreen()
            }

            25 -> {
                target as GoalDetailsFragment
                // Each of the three entries is read and trimmed, so whitespace-only input counts
                // as empty.
                val s1 = target.binding?.firstEntry?.text.toString().trim()
                val s2 = target.binding?.secondEntry?.text.toString().trim()
                val s3 = target.binding?.thirdEntry?.text.toString().trim()
                if (s1 == null || s1.length == 0 || s2 == null || s2.length == 0 || s3 == null || s3.length == 0) {
                    // Falls back to "Select options" when the fragment's message is empty. For
                    // example, an emptyInputMessage of "" with an empty second entry shows "Select
                    // options".
                    Utils.showCustomToast(target.activity, if (target.emptyInputMessage == "") "Select options" else target.emptyInputMessage)
                } else {
                    // The list keeps entry order (first, second, third). The same list object is
                    // stored under both "list" and "list_selection" before the fragment is
                    // replaced with GoalSuccessFragment.
                    val list = ArrayList<String>()
                    list.add(s1)
                    list.add(s2)
                    list.add(s3)
                    (target.activity as TemplateActivity).templateData.put("list", list)
                    (target.activity as TemplateActivity).templateData.put("list_selection", list)
                    (target.activity as CustomActivity).replaceFragment(GoalSuccessFragment())

                }
            }
            26 -> {
                target as GoalMotivationalInterviewAddOption1Fragment
                // The fragment reads and adds its own input. This listener only forwards the
                // click.
                target.addItemFromInput()
            }
            27 -> {
                target as GoalMotivationalInterviewUserEntryFragment
                val userInput = target.binding.etUserEntry.text?.toString()
                // Blank input, including "   ", shows the toast and stays on the screen. Otherwise
                // the text is saved to the view model before navigating to the plan start date, so
                // the next screen can read it.
                if (userInput.isNullOrBlank().not()) {
                    target.viewModel.userEntry = userInput!!
                    target.viewModel.navigateTo(ActionOnlyNavDirections(R.id.planStartDateFragment), 4)
                } else {
                    Toast.makeText(target.requireContext(), "Please write something", Toast.LENGTH_LONG)
                        .show()
                }
            }
            else -> {
                target as GoalsRevampTimeFrequencyFragment
                    // Four goal types share the daily time picker, and the two weekly types get
                    // their own picker. Every other type gets a date picker instead.
                    if (target.goalType == "activity_daily" || target.goalType == "daily_activity" || target.goalType == "relaxation_activity" || target.goalType == "physical_activity") {
                        MaterialTimePicker.Builder()
                            .setHour(target.dailyStartCalendar.get(Calendar.HOUR_OF_DAY))
                            .setMinute(target.dailyStartCalendar.get(Calendar.MINUTE))
                            .setTimeFormat(TimeFormat.CLOCK_12H)
                            .setTitleText("Select time")
                            .build().apply {
                                // The picker opens on the hour and minute of the daily start
                                // calendar. Its positive button is handled by ActionClickListener
                                // 7, which receives the picker itself.
                                show(target.parentFragmentManager, "dailyTimePicker")
                                val nextClickListener = ActionClickListener(7, target, this)
                                addOnPositiveButtonClickListener(nextClickListener)
                            }
                        // Records the time before the change. The calendar's milliseconds are
                        // divided by 1000 into epoch seconds, shifted by the target's zone offset
                        // and formatted as 24-hour HH:mm. For example, a 7:30 PM start gives
                        // "19:30", even though the picker shows a 12-hour clock.
                        target.frequencyTimeBefore = LocalDateTime.ofEpochSecond((target.dailyStartCalendar.timeInMillis / 1000), 0, target.zoneOffset).format(
                            DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.ENGLISH))
                        AnalyticsHelper.logEvent(
                            "goals_setting_time_click", bundleOf(
                                "source" to "goals_setting_screen2",
                                "frequency_time_before" to target.frequencyTimeBefore,
                                "type" to target.viewModel.mapFrequency(target.goalType)
                            )
                        )
                    } else if (target.goalType == "activity_weekly_custom" || target.goalType == "activity_weekly") {
                        // Same flow as the daily branch but seeded from the weekly start calendar.
                        // The positive button is handled by ClickHandler 12.
                        val picker = MaterialTimePicker.Builder()
                            .setHour(target.weeklyStartCalendar.get(Calendar.HOUR_OF_DAY))
                            .setMinute(target.weeklyStartCalendar.get(Calendar.MINUTE))
                            .setTimeFormat(TimeFormat.CLOCK_12H)
                            .setTitleText("Select time")
                            .build()

                        picker.show(target.parentFragmentManager, "dailyTimePicker")

                        val clickListener = ClickHandler(12, target, picker)
                        picker.addOnPositiveButtonClickListener(clickListener)
                        // Uses the same epoch-second conversion and HH:mm format as the daily
                        // branch, applied to the weekly calendar.
                        target.frequencyTimeBefore = LocalDateTime.ofEpochSecond((target.weeklyStartCalendar.timeInMillis / 1000), 0, target.zoneOffset).format(
                            DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.ENGLISH))
                        AnalyticsHelper.logEvent(
                            "goals_setting_time_click", bundleOf(
                                "source" to "goals_setting_screen2",
                                "frequency_time_before" to target.frequencyTimeBefore,
                                "type" to target.viewModel
                                    .mapFrequency(target.goalType)
                            )
                        )
                    } else {
                        // Only dates from today onwards can be picked.
                        val constraintsBuilder =
                            CalendarConstraints.Builder()
                                .setStart(CalendarUtils.toUtcSameDay(Utils.getTodayTimeInSeconds() * 1000))
                                .setValidator(CompositeDateValidator.allOf(listOf(
                                    DateValidatorPointForward.from(CalendarUtils.toUtcSameDay(Utils.getTodayTimeInSeconds() * 1000)))))
                        // MaterialDatePicker selections are UTC milliseconds, so the stored
                        // once-start time is converted to the same day in UTC before it is
                        // preselected.
                        val datePicker = MaterialDatePicker.Builder.datePicker()
                            .setTitleText("Select date")
                            .setSelection(target.dateUtils.toUtcSameDay(target.onceStartCalendar.timeInMillis))
                            .setCalendarConstraints(constraintsBuilder.build())
                            .setTheme(R.style.ThemeOverlay_App_MaterialCalendarNew)
                            .build()

                        // The selected UTC millisecond value is passed straight to
                        // SingleUseEventHandler 5 together with the picker.
                        datePicker.addOnPositiveButtonClickListener {
                            app.ui.callbacks2.SingleUseEventHandler(5, target, datePicker).invoke(it)
                        }
                        datePicker.show(target.parentFragmentManager, "oneTimeGoalDayPicker")
                        // Even for a date pick, the logged "before" value is the HH:mm time of the
                        // once-start calendar, not its date.
                        target.frequencyTimeBefore = LocalDateTime.ofEpochSecond((target.onceStartCalendar.timeInMillis / 1000), 0, target.zoneOffset).format(
                            DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.ENGLISH))
                        AnalyticsHelper.logEvent(
                            "goals_setting_time_click", bundleOf(
                                "source" to "goals_setting_screen2",
                                "frequency_time_before" to target.frequencyTimeBefore,
                                "type" to target.viewModel.mapFrequency(target.goalType)
                            )
                        )
                    }

            }
        }
    }
}
