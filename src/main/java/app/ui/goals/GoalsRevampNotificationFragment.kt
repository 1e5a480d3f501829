package app.ui.goals

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.experiment.notifications.ExperimentNotificationsViewModel
import app.experiment.notifications.FetchVisibleGoalsContinuation
import app.experiment.notifications.GoalToggleContinuation
import base.BaseFragment
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The goal reminders screen: every visible goal with its reminder switch and time. The content is
 * in compiled form (renderContent through ComposeAction kind 0, one row a goal through
 * GoalListItemContent and renderGoalNotification). A switch goes to the view model's toggle job; a
 * tap on the time opens the time and then the date picker (TimeSetListener, DateSetListener).
 */
class GoalsRevampNotificationFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag("GoalsRevampNotificationFragment")

    private val viewModel: ExperimentNotificationsViewModel by lazy {
        // Scoped to the activity, so the list outlives this fragment's view.
        ViewModelProvider(requireActivity())[ExperimentNotificationsViewModel::class.java]
    }

    @JvmName("viewModelValue") fun getViewModel(): ExperimentNotificationsViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent { ComposeAction(this, 0, 0).invoke(currentComposer, 0) }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, so changes made on other screens show.
        viewModel.viewModelScope.launch { FetchVisibleGoalsContinuation(viewModel) }
    }

    /** The screen: a bar with back and title, the list's heading, one row a goal; a spinner while loading. */
    fun renderContent(changed: Int, composer: Composer?) = callComposable(composer!!) {
        val isLoading = viewModel.isLoading.observeAsState()
        val models = viewModel.notificationModels
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(2131100687))
                    .padding(vertical = dimensionResource(2131166658)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(dimensionResource(2131166626)))
                // A system back press, so registered back callbacks still run.
                Image(
                    painter = painterResource(2131231539),
                    contentDescription = "Go back",
                    modifier = Modifier
                        .size(dimensionResource(2131166642))
                        .padding(dimensionResource(2131165430))
                        .clickable { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    colorFilter = ColorFilter.tint(colorResource(2131100693))
                )
                Spacer(modifier = Modifier.width(dimensionResource(2131166658)))
                Text(text = stringResource(2132019082), color = colorResource(2131100693))
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131166636))
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
                Text(text = stringResource(2132019083), color = colorResource(2131100693))
                Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
                val fragment = this@GoalsRevampNotificationFragment
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    items(models.size) { index ->
                        GoalListItemContent(models, fragment).invoke(this, index, currentComposer, 0)
                    }
                }
            }
        }
        if (isLoading.value == true) {
            Dialog(onDismissRequest = { requireActivity().onBackPressedDispatcher.onBackPressed() }) {
                CircularProgressIndicator()
            }
        }
    }

    /** One goal: its name and reminder switch, then when the reminder comes (a tap changes the time). */
    fun renderGoalNotification(goal: FirestoreGoalNotificationModel, composer: Composer?, changed: Int) =
        callComposable(composer!!) {
            Column(modifier = Modifier.fillMaxWidth().padding(vertical = dimensionResource(2131166620))) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = goal.goalName ?: "",
                        color = colorResource(2131100693),
                        modifier = Modifier.weight(1f)
                    )
                    // The switch follows the model; it changes once the toggle job updates the row.
                    Switch(
                        checked = goal.notificationScheduled,
                        onCheckedChange = { checked ->
                            viewModel.viewModelScope.launch { GoalToggleContinuation(viewModel, goal.goalId, checked) }
                        }
                    )
                }
                Text(
                    text = scheduleText(goal),
                    color = colorResource(2131100690),
                    modifier = Modifier.clickable { showTimePicker(goal.scheduledDate.time, goal.goalId) }
                )
            }
        }

    /** "dd MMM yyyy, h:mm a" for a one-time goal, the weekday for a weekly one, else the time of day. */
    private fun scheduleText(goal: FirestoreGoalNotificationModel): String {
        // scheduledDate holds seconds.
        val calendar = Calendar.getInstance().apply { timeInMillis = goal.scheduledDate.time * 1000 }
        val time = SimpleDateFormat("h:mm a", Locale.ENGLISH).format(calendar.time)
        return when (goal.type) {
            "activity_once" -> SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(calendar.time) + ", " + time
            "activity_weekly" -> "Every " +
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + " at " + time
            "activity_weekly_custom" -> "Every " + (goal.trackDays ?: arrayListOf()).joinToString(", ") { day ->
                Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, day) }
                    .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH) ?: ""
            } + " at " + time
            else -> "Everyday at $time"
        }
    }

    /**
     * Opens the time picker at the goal's reminder time (selectedDate in seconds), then the date
     * picker; the chosen moment goes to the view model's time-change job. A goal without an id is
     * left alone.
     */
    fun showTimePicker(selectedDate: Long, goalId: String?) {
        if (goalId == null) return
        try {
            val calendar = Calendar.getInstance().apply { timeInMillis = selectedDate * 1000 }
            val dialog = TimePickerDialog(
                requireActivity(),
                TimeSetListener(this, calendar, goalId),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false
            )
            dialog.setTitle("Select Time")
            dialog.show()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
