package app.ui.listeners2

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.callbacks2.CallbackDispatcher2
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.GoalSwitchHolder
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import notifications.NotificationPromptState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The goal reminder screen of a template (s34): whether the template's goal shows on the goals
 * screen, and whether and when it reminds. The goal is fetched (CallbackDispatcher2 kind 10 fills
 * the screen from it and the s34 params); the time row opens a time picker (TimeSetListener2),
 * save stores the entry, skip moves on.
 */
class GoalScreen : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalScreen::class.java)

    var holder: GoalSwitchHolder? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    /** The template's values (s34_title, s34_time ...), as collected from the template. */
    var params: HashMap<String, Any?> = HashMap()

    /** The template's goal; null until fetched. */
    var goal: FirestoreGoal? = null

    /** Whether the goal is to show on the goals screen (the goal switch). */
    var goalVisible = false

    /** The goal's shown state as fetched. */
    var isVisibleFlag = false

    /** Whether the goal's reminder is on. */
    var notificationOn = false

    /** Asks for the notification permission a reminder needs. */
    val notificationPrompt = NotificationPromptState()

    /** Format of the s34_time param and of the shown time, e.g. "09:00 AM". */
    val dateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)

    /** The reminder's time of day. */
    var reminderCalendar: Calendar = Calendar.getInstance()

    /** The time the user picked (its hour and minute). */
    val calendar: Calendar = Calendar.getInstance()

    /** Start and end of the logged period (seconds) and the moment of the entry. */
    var startTime: Long = 0L
    var endTime: Long = 0L
    var timestampSeconds: Long = 0L

    /** The goals view model of the template. */
    val viewModelLazy: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** The params the screen reads its texts from. */
    fun currentParams(): HashMap<String, Any?> = params

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = GoalSwitchHolder.inflate(inflater, container, false)
        holder = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val now = Calendar.getInstance().timeInMillis / 1000
            startTime = now
            endTime = now
            params = HashMap<String, Any?>(act.templateModel?.template?.getOrNull(act.currentStep)?.params ?: hashMapOf<String, Any?>())
            val label = act.templateModel?.label ?: return
            val viewModel = viewModelLazy.value
            viewModel.goalResultEvent.observe(viewLifecycleOwner, Observer(CallbackDispatcher2(this, 10)::invoke))
            viewModel.fetchIndividualGoal(label)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        viewModelLazy.value.goalResultEvent.removeObservers(viewLifecycleOwner)
        holder = null
        super.onDestroyView()
    }

    /** The reminder row is usable only while the goal shows or its reminder is on. */
    fun refreshReminder() {
        val screen = holder ?: return
        val enabled = goalVisible || isVisibleFlag || notificationOn
        screen.rowView.alpha = if (enabled) 1.0f else 0.5f
        screen.notificationSwitch.isEnabled = enabled
        screen.timeText.text = dateFormat.format(reminderCalendar.time)
    }

    /** Shows the picked time and takes it as the reminder's time of day. */
    fun refreshTime() {
        reminderCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
        reminderCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
        act.extras["s34_reminder_calendar"] = reminderCalendar
        holder?.timeText?.text = dateFormat.format(calendar.time)
    }

    /** A time picker at the reminder's time. */
    fun openTimePicker() {
        calendar.timeInMillis = reminderCalendar.timeInMillis
        TimePickerDialog(
            requireContext(),
            TimeSetListener2(this, 1),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            false
        ).show()
    }

    /** Moves on without saving. */
    fun submit() {
        act.goToNextScreen()
    }
}

/**
 * The reminder switch of [GoalScreen], as NotificationToggleListener is for N19ScreenFragment:
 * turning it on needs the notification permission; without it the switch goes back off and the
 * permission bottom sheet is shown, whose grant turns the switch on again.
 */
fun NotificationToggleListener(screen: GoalScreen) = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
    if (isChecked && !screen.notificationPrompt.hasNotificationPermission()) {
        buttonView.isChecked = false
        var bottomSheet: DialogFragment? = null
        bottomSheet = NotificationPermissionBottomSheet("new_dynamic", screen.notificationPrompt.shouldPrompt(true), "goals", screen.notificationPrompt, {
            buttonView.isChecked = true
            bottomSheet?.dismiss()
        })
        bottomSheet.show(screen.requireActivity().supportFragmentManager, "permission")
    } else {
        screen.notificationOn = isChecked
    }
}
