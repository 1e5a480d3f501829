/*
 * Shows a list of goal reminders, each with an on/off switch and a tappable reminder time, backed
 * by an activity-scoped ExperimentNotificationsViewModel. onCreateView gets that view model,
 * collects its toast messages while the view is started, and hosts a Compose tree that puts a
 * progress dialog over the content while isLoading is true. renderContent draws a header and a
 * LazyColumn of goalNotifications, and each item is drawn by renderGoalNotification, which chooses
 * its schedule label from the goal type. Tapping a time opens showTimePicker, which sends the
 * picked time back to the view model in epoch seconds, and switch changes go to
 * toggleNotification. onResume asks the view model to fetch the goals again.
 */
package Zf

import base.BaseFragment
import app.dashboard.course.CalendarUtils
import app.experiment.notifications.ExperimentNotificationsViewModel
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch
import app.dialogs.CustomSwitch
import components.CustomText
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class GoalsRevampNotificationFragmentNew : BaseFragment() {

    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so fragments of the same
     * activity get the same instance; as a lateinit, it must not be read by renderContent or
     * showTimePicker before onCreateView has run.
     */
    lateinit var viewModel: ExperimentNotificationsViewModel

    private val weekdayNames: Lazy<CalendarUtils> = lazy { CalendarUtils() }

    /**
     * Captured once, when the fragment object is built, and used by both the date label and the
     * time label to turn epoch seconds into a LocalDateTime, so the two labels share one offset.
     */
    private val systemOffset: ZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())

    @Composable
    fun renderGoalNotification(goal: FirestoreGoalNotificationModel) {
        val type: String = goal.type ?: ""
        val scheduleText: String
        // Declared without a value because every branch of the when assigns both vals exactly
        // once, which Kotlin checks as definite assignment; each branch opens the picker for the
        // same goal.
        val onScheduleClick: () -> Unit
        // scheduledDate holds epoch seconds
        when (type) {
            "activity_once" -> {
                // Two-digit day, three-letter English month and four-digit year, built from the
                // seconds value with the fixed offset.
                scheduleText =
                    LocalDateTime.ofEpochSecond(goal.scheduledDate.time, 0, systemOffset)
                        .format(DateTimeFormatter.ofPattern("dd MMM yyyy")
                            .withLocale(Locale.ENGLISH)
                        )
                onScheduleClick = { showTimePicker(goal.scheduledDate.time, goal.goalId) }
            }

            "activity_weekly_custom" -> {
                var dateString = ""
                // Joins the first three letters of each name from CalendarUtils.dayName with ", ";
                // if those names were Monday and Wednesday the label is "Every Mon, Wed at". A
                // null trackDays leaves dateString empty.
                goal.trackDays?.forEach {
                    dateString = if (dateString.isEmpty()) {
                        "${CalendarUtils.dayName(it).substring(0, 3)}"
                    } else {
                        "$dateString, ${CalendarUtils.dayName(it).substring(0, 3)}"
                    }
                }
                scheduleText = "Every $dateString at"
                onScheduleClick = { showTimePicker(goal.scheduledDate.time, goal.goalId) }
            }

            "activity_weekly" -> {
                // Calendar takes milliseconds, hence the multiplication by 1000; the weekday is
                // read in the Calendar's default time zone as a long English name, then cut to
                // three letters, so "Thursday" becomes "Thu".
                val day =
                    Calendar.getInstance().apply { timeInMillis = goal.scheduledDate.time * 1000 }
                        .getDisplayName(
                            Calendar.DAY_OF_WEEK,
                            Calendar.LONG,
                            Locale.ENGLISH
                        )
                scheduleText = "Every ${day?.substring(0, 3)} at"
                onScheduleClick = { showTimePicker(goal.scheduledDate.time, goal.goalId) }
            }

            else -> {
                // Any other type, the empty string included, is labelled as a daily reminder.
                scheduleText = "Every day at"
                onScheduleClick = { showTimePicker(goal.scheduledDate.time, goal.goalId) }
            }
        }

        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomText(
                    modifier = Modifier.weight(1f),
                    text = goal.goalName ?: "",
                    color = colorResource(2131100693),
                    fontSize = dimensionResource(2131167110).value.sp,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
                // The switch shows goal.notificationScheduled; a change is only passed to the view
                // model together with the goal, so the displayed state comes from the goal data it
                // is given.
                CustomSwitch(
                    checked = goal.notificationScheduled,
                    onCheckedChange = { viewModel.toggleNotification(goal, it) }
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(2131166620)))
            // IntrinsicSize.Min lets the children that use fillMaxHeight, the label box and the
            // divider, take the height of the tallest child.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(dimensionResource(2131166658)))
                    .border(
                        BorderStroke(1.dp, colorResource(2131100690)),
                        RoundedCornerShape(dimensionResource(2131166658))
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Takes 70% of the row width and rounds only its start corners, so together with
                // the end-rounded box on the right the pair matches the row's outer rounded
                // border.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.7f)
                        .clip(
                            RoundedCornerShape(
                                topStart = dimensionResource(2131166658),
                                topEnd = 0.dp,
                                bottomEnd = 0.dp,
                                bottomStart = dimensionResource(2131166658)
                            )
                        )
                        .background(colorResource(2131100687)),
                    contentAlignment = Alignment.CenterStart
                ) {
                    CustomText(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(2131166620),
                            vertical = dimensionResource(2131166658)
                        ),
                        text = scheduleText,
                        color = colorResource(2131100691),
                        fontSize = dimensionResource(2131167110).value.sp,
                        textAlign = TextAlign.Start
                    )
                }
                // A 1 dp vertical divider in the same colour resource as the border.
                Spacer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(1.dp)
                        .background(colorResource(2131100690))
                )
                // fillMaxWidth here takes the width left after the 70% box and the divider; the
                // whole box is the click target for the time picker.
                Box(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = dimensionResource(2131166658),
                                bottomEnd = dimensionResource(2131166658),
                                bottomStart = 0.dp
                            )
                        )
                        .background(Color.White)
                        .clickable { onScheduleClick() },
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // Same offset conversion as the date label, shown on a 12-hour clock with an
                    // English AM/PM marker.
                    CustomText(
                        modifier = Modifier.padding(horizontal = dimensionResource(2131166620)),
                        text = LocalDateTime.ofEpochSecond(goal.scheduledDate.time, 0, systemOffset)
                            .format(DateTimeFormatter.ofPattern("hh:mm a")
                                .withLocale(Locale.ENGLISH)
                            ),
                        color = colorResource(2131100684),
                        fontSize = dimensionResource(2131167110).value.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
        }
    }

    @Composable
    fun renderContent() {
        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(2131166653))
                    .background(colorResource(2131100687))
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(2131100687)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(dimensionResource(2131166626)))
                // The back image sends the press through onBackPressedDispatcher, so it takes the
                // same path as the system back button.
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
                CustomText(
                    text = stringResource(2132019082),
                    color = colorResource(2131100693),
                    fontSize = dimensionResource(2131167085).value.sp
                )
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(2131166658))
                    .background(colorResource(2131100687))
            )
            Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131166636))
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    CustomText(
                        text = stringResource(2132019083),
                        color = colorResource(2131100693),
                        fontSize = dimensionResource(2131167113).value.sp
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(2131166636)))
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = rememberLazyListState()
                ) {
                    // Each goal in viewModel.goalNotifications becomes one item drawn by
                    // renderGoalNotification.
                    items(viewModel.goalNotifications) { goal ->
                        renderGoalNotification(goal)
                    }
                }
            }
        }
    }

    /**
     * Opens a 12-hour TimePickerDialog preset to the goal's time; a null id returns before any
     * dialog is built.
     */
    fun showTimePicker(selectedDate: Long, id: String?) {
        if (id == null) return

        // Seconds to milliseconds for Calendar, e.g. 3600 becomes 3600000.
        val timeInMillis = selectedDate * 1000
        // Integer division turns the result back into whole seconds before it is sent with the id
        // to updateNotificationTime.
        val onTimeSelected: (Calendar) -> Unit = { calendar ->
            viewModel.updateNotificationTime(id, calendar.timeInMillis / 1000)
        }
        try {
            // Only hour and minute are replaced in this Calendar, so the date and the seconds of
            // the old timestamp stay; a time that had 30 seconds keeps them after a new time is
            // picked.
            val calendar = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }
            val timePickerDialog = TimePickerDialog(
                requireContext(),
                { _, selectedHour, selectedMinute ->
                    calendar.set(Calendar.HOUR_OF_DAY, selectedHour)
                    calendar.set(Calendar.MINUTE, selectedMinute)
                    onTimeSelected(calendar)
                },
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE], false
            )
            timePickerDialog.setTitle("Select Time")
            timePickerDialog.show()
        } catch (e: Exception) {
            LogHelper.e("TAG", e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(requireActivity()).get(ExperimentNotificationsViewModel::class.java).apply {
            // Bound to the view's lifecycle, so the collection ends when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle starts the inner block each time the view reaches STARTED and
                // cancels it when it drops below, so toasts are only shown while the view is
                // started.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        toastMessage.collect {
                            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            // observeAsState turns the LiveData into Compose state so the tree is redrawn when
            // loading changes; a null value before the first emission counts as not loading.
            val isLoading = viewModel.isLoading.observeAsState()
            renderContent()
            if (isLoading.value == true) {
                // Dismissing the loading dialog by back press or outside tap navigates back rather
                // than only hiding the dialog.
                Dialog(onDismissRequest = { requireActivity().onBackPressedDispatcher.onBackPressed() }) {
                    CircularProgressIndicator()
                }
            }
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // The check keeps fetchVisibleGoals from running before onCreateView has assigned
        // viewModel; once assigned, every return to the resumed state fetches the goals again.
        if (::viewModel.isInitialized) {
            viewModel.fetchVisibleGoals()
        }
    }
}
