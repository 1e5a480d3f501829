/*
 * Builds a mood-entry screen as a fragment whose whole UI is Jetpack Compose, hosted in one
 * ComposeView. onCreateView inflates the layout and keeps the ComposeView in binding.
 * onViewCreated then sets MainScreen as its content and may log a screen-load analytics event.
 * MainScreen reads all entry state from the activity-scoped TrackerRevampViewModel: a Pair of mood
 * index and selected flag, the entry calendar, the feeling and activity name lists, and the
 * reflection text. It passes these down to the date row, mood selector, label and panel
 * composables. Picking one of the five moods starts a chain of 500 ms animations, and after 500 ms
 * and 1000 ms delays the detail panel and then the save button fade in.
 */
package com.dorrino.b2b.components.tracker.fragments

import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.binding.RequestHolder
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import components.AppLabelText
import components.AppText
import app.dashboard.course.CalendarUtils
import dimens.dpToPx
import dimens.pxToDp
import kotlinx.coroutines.launch
import app.activities.ActivityCatalog
import app.activities.MultiTrackerViewModel
import theme.AppTheme
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampViewModel
import java.util.Calendar
import java.util.Locale

/**
 * Opts in because DatePicker, TimePicker, rememberDatePickerState and the dialogs are experimental
 * Material 3 APIs, and FlowRow is an experimental layout API.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
class MoodTrackerFragmentNew : BaseFragment() {
    /**
     * Holds the inflated root and its ComposeView. It is set in onCreateView and read in
     * onViewCreated, so it is null until the view has been created.
     */
    private var binding: RequestHolder? = null
    /**
     * Scoped to the host activity, so every fragment in the same activity shares one instance and
     * its mood, calendar, list and reflection state.
     */
    private val mainViewModel: TrackerRevampViewModel by activityViewModels()
    /**
     * Also activity-scoped; MainScreen reads its animationState and calls onTrackerExit on back.
     */
    private val sharedViewModel: MultiTrackerViewModel by activityViewModels()
    private val reflectionViewModel: TrackerRevampInsightsViewModel by activityViewModels()

    private val moodIconHelper = ActivityCatalog()
    private val dateHelper = CalendarUtils()

    /** The tracker view model under the names the mood actions use. */
    val viewModel: TrackerRevampViewModel
        /**
         * A property named viewModel would get a JVM getter called getViewModel(), which clashes
         * with the getViewModel() function at the end of the class, so the getter is renamed.
         */
        @JvmName("viewModelProperty") get() = mainViewModel
    val trackerViewModel: TrackerRevampViewModel get() = mainViewModel

    /** [ActivityItem] in compiled form. */
    fun renderActivityEntry(
        activity: String,
        bgColorState: State<Color>,
        viewModel: TrackerRevampViewModel,
        composer: Composer,
        changed: Int
    ) = callComposable(composer) { ActivityItem(activity, bgColorState, viewModel) }

    /**
     * Renders a single selected activity or feeling with its icon, tinted by the current mood colour.
     */
    @Composable
    fun ActivityItem(activity: String, bgColorState: State<Color>, viewModel: TrackerRevampViewModel) {
        Row(
            modifier = Modifier.padding(end = dimensionResource(2131166658)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val activityCatalog = viewModel.activityCatalog
            // Looks the name up first in the image map of the view model's catalog and falls back
            // to the static icon lookup when the name is absent. A result of -1 means no icon is
            // known, and then only the spacer and label are drawn.
            val iconRes = activityCatalog.getActivityImages()[activity] ?: ActivityCatalog.getActivityIcon(activity)
            if (iconRes != -1) {
                // The Box takes its size from the icon, so the circle drawn after it sits exactly
                // over the image. Painting that circle in the mood colour at 0.54 alpha tints the
                // icon without hiding it.
                Box(modifier = Modifier.width(IntrinsicSize.Min).height(IntrinsicSize.Min)) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = stringResource(2132019915) + activity,
                        modifier = Modifier.size(dimensionResource(2131166636))
                    )
                    Spacer(
                        modifier = Modifier.clip(CircleShape).size(dimensionResource(2131166636)).alpha(0.54f)
                            .background(bgColorState.value)
                    )
                }
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
            AppLabelText(
                text = activity,
                fontSize = dimensionResource(2131167110).value.sp,
                color = colorResource(2131100693)
            )
        }
    }

    /**
     * Renders the date/time selector row with the formatted date of the entry.
     */
    @Composable
    fun DateSelectorRow(
        showDatePickerDialog: MutableState<Boolean>,
        highlightState: MutableState<Pair<Int, Boolean>>,
        viewModel: TrackerRevampViewModel,
        isEnabled: Boolean
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
            contentAlignment = Alignment.Center
        ) {
            // The border turns white once a mood is selected (second of the pair), so it stays
            // visible against the mood-coloured background that MainScreen paints then.
            var rowModifier: Modifier = Modifier.clip(CircleShape).border(
                BorderStroke(
                    1.dp,
                    if (highlightState.value.second) Color.White else colorResource(2131100689)
                ),
                CircleShape
            ).padding(
                horizontal = dimensionResource(2131166626),
                vertical = dimensionResource(2131166620)
            )
            // Only editable entries get a click handler. When isEnabled is false the row cannot
            // open the picker, and both the icon tint and the text switch to the disabled colour
            // resource.
            if (isEnabled) {
                rowModifier = rowModifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // MainScreen watches this flag to show the date dialog, which on confirm
                    // chains into the time dialog.
                    showDatePickerDialog.value = true
                }
            }
            Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(2131231562),
                    contentDescription = stringResource(2132019908),
                    modifier = Modifier.size(dimensionResource(2131166636)),
                    colorFilter = if (isEnabled) null else ColorFilter.tint(colorResource(2131100691))
                )
                Spacer(modifier = Modifier.width(dimensionResource(2131166658)))
                // The calendar is a plain Calendar, not Compose state, so changing its fields does
                // not by itself schedule a recomposition of this text.
                val calendar = viewModel.calendar
                // The today value is given in seconds, so it is multiplied by 1000 before being
                // compared with the calendar's milliseconds. isSameDay picks between the short and
                // the long text form.
                val isToday = CalendarUtils.isSameDay(calendar.timeInMillis, Utils.getTodayTimeInSeconds() * 1000)
                AppText(
                    fontSize = dimensionResource(2131167110).value.sp,
                    color = colorResource(if (isEnabled) 2131100684 else 2131100691),
                    text = if (isToday) {
                        // Same day: a prefix string plus the 12-hour time, uppercased with
                        // Locale.ENGLISH so the case mapping does not depend on the device locale
                        // (for example, 09:05 pm becomes 09:05 PM).
                        stringResource(2132019909) + " " +
                            DateFormat.format("hh:mm aaa", calendar.timeInMillis).toString()
                                .uppercase(Locale.ENGLISH)
                    } else {
                        // Any other day shows the full date and time without uppercasing, so the
                        // day-period marker keeps whatever case DateFormat produces.
                        DateFormat.format("dd MMM yyyy, hh:mm aaa", calendar.timeInMillis).toString()
                    }
                )
            }
        }
    }

    /**
     * Renders the row containing the currently selected mood label.
     */
    @Composable
    fun renderSelectedMoodLabel(
        highlightState: MutableState<Pair<Int, Boolean>>,
        viewModel: TrackerRevampViewModel,
        alphaState: State<Float>
    ) {
        // The selected-mood row and the prompt text are stacked in one centred Box and cross-fade.
        // The row uses 1 − alpha and the prompt uses alpha, so when alphaState is 0 (a mood is
        // selected) only the row shows, and when it is 1 only the prompt shows.
        Box(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.alpha(1f - alphaState.value),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = stringResource(2132019913),
                    fontSize = dimensionResource(2131167085).value.sp,
                    color = colorResource(2131100693)
                )
                Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
                AppText(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Tapping the mood name or the close icon keeps the mood index but clears
                        // the selected flag. That reverses every animation keyed on the flag while
                        // remembering which mood was last chosen.
                        highlightState.value = Pair(highlightState.value.first, false)
                    },
                    text = ActivityCatalog.getRatingName(highlightState.value.first),
                    fontSize = dimensionResource(2131167085).value.sp,
                    color = colorResource(2131100684)
                )
                Spacer(modifier = Modifier.width(dimensionResource(2131166658)))
                Image(
                    painter = painterResource(2131231718),
                    contentDescription = stringResource(2132019910),
                    modifier = Modifier.size(dimensionResource(2131166626)).clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        highlightState.value = Pair(highlightState.value.first, false)
                    },
                    colorFilter = ColorFilter.tint(colorResource(2131100684))
                )
            }
            AppText(
                modifier = Modifier.alpha(alphaState.value),
                text = stringResource(2132019916),
                fontSize = dimensionResource(2131167085).value.sp,
                color = colorResource(2131100693)
            )
        }
    }

    /**
     * Renders a section for either Emotions or Activities.
     * Includes a header with Info icon and a grid of selectable items.
     */
    @Composable
    fun renderMoodSection(
        bgColorState: State<Color>,
        modeScroll: Boolean,
        populateList: SnapshotStateList<String>,
        onNavigateToActivity: () -> Unit,
        onNavigateToEmotions: () -> Unit,
        showInfoDialog: MutableState<Boolean>,
        viewModel: TrackerRevampViewModel
    ) {
        // modeScroll picks the section. True means the feelings list, which opens the emotion
        // list; false means the activities list, which opens the activity list. The header text,
        // the empty-state text and both tap targets all switch on it.
        Column(modifier = Modifier.fillMaxWidth().padding(dimensionResource(2131166636))) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = if (modeScroll) stringResource(2132018265) else stringResource(2132019979),
                    fontSize = dimensionResource(2131167113).value.sp,
                    color = colorResource(2131100693)
                )
                Image(
                    painter = painterResource(2131231812),
                    contentDescription = stringResource(2132019912),
                    modifier = Modifier.size(dimensionResource(2131166626)).clip(CircleShape).clickable {
                        // Only raises the flag passed in; nothing in this composable shows a
                        // dialog for it.
                        showInfoDialog.value = true
                    },
                    colorFilter = ColorFilter.tint(colorResource(2131100693))
                )
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166626)))
            // An empty list shows a tappable bordered placeholder instead of the grid, so the user
            // can still reach the matching picker.
            if (populateList.isEmpty()) {
                Row(
                    modifier = Modifier.clip(RoundedCornerShape(dimensionResource(2131166658)))
                        .border(
                            BorderStroke(1.dp, colorResource(2131100689)),
                            RoundedCornerShape(dimensionResource(2131166658))
                        )
                        .padding(dimensionResource(2131166626))
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            if (modeScroll) onNavigateToEmotions() else onNavigateToActivity()
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppText(
                        text = if (modeScroll) stringResource(2132017257) else stringResource(2132017247),
                        fontSize = dimensionResource(2131167110).value.sp,
                        color = colorResource(2131100689)
                    )
                    Image(
                        painter = painterResource(2131232248),
                        contentDescription = if (modeScroll) stringResource(2132017257) else stringResource(2132017247),
                        modifier = Modifier.size(dimensionResource(2131166636)),
                        colorFilter = ColorFilter.tint(colorResource(2131100678))
                    )
                }
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Items wrap onto new lines inside 87% of the width, leaving the rest of the
                    // row for the trailing icon, which reopens the same picker.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(0.87f),
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131166626)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(2131166626))
                    ) {
                        // Every entry gets the colour state passed in, so the icon tint follows
                        // backgroundColorState2 from MainScreen.
                        populateList.forEach { item ->
                            ActivityItem(item, bgColorState, viewModel)
                        }
                    }
                    Image(
                        painter = painterResource(2131231718),
                        contentDescription = stringResource(2132019911),
                        modifier = Modifier.size(dimensionResource(2131166646))
                            .clip(RoundedCornerShape(dimensionResource(2131166658)))
                            .border(
                                BorderStroke(1.dp, colorResource(2131100689)),
                                RoundedCornerShape(dimensionResource(2131166658))
                            )
                            .padding(dimensionResource(2131166620))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                if (modeScroll) onNavigateToEmotions() else onNavigateToActivity()
                            },
                        colorFilter = ColorFilter.tint(colorResource(2131100684))
                    )
                }
            }
        }
    }

    /**
     * Renders the mood feedback panel containing reflection input and lists.
     */
    @Composable
    fun MoodSelector(
        bgColorState: State<Color>,
        reflectionText: MutableState<TextFieldValue>,
        feelingsList: SnapshotStateList<String>,
        activityListList: SnapshotStateList<String>,
        onNavigateToActivity: () -> Unit,
        onNavigateToEmotions: () -> Unit,
        showFeelingInfoDialog: MutableState<Boolean>,
        showActivityInfoDialog: MutableState<Boolean>,
        showPanel: Boolean,
        viewModel: TrackerRevampViewModel
    ) {
        // While showPanel is false the panel is left out of composition entirely. MainScreen
        // passes true only once alphaState2 has settled at 1f.
        if (showPanel) {
            Column(modifier = Modifier.background(Color.White).fillMaxHeight().fillMaxWidth()) {
                // The same section composable is used twice: first the feelings list with
                // modeScroll true, then the activities list with false, each with its own info
                // flag.
                renderMoodSection(
                    bgColorState, true, feelingsList, onNavigateToActivity, onNavigateToEmotions,
                    showFeelingInfoDialog, viewModel
                )
                renderMoodSection(
                    bgColorState, false, activityListList, onNavigateToActivity, onNavigateToEmotions,
                    showActivityInfoDialog, viewModel
                )
                renderReflectionField(reflectionText)
            }
        }
    }

    @Composable
    fun renderMoodSelector(
        highlightState: MutableState<Pair<Int, Boolean>>,
        alphaState: State<Float>,
        animationState: MutableState<Boolean>
    ) {
        val density = LocalDensity.current
        // The chosen mood grows to the larger size while the selected flag is set and shrinks back
        // when the flag is cleared. The single animated sizeState is applied only to the option
        // whose index matches first.
        val selectedSize = if (highlightState.value.second) {
            dimensionResource(2131166655)
        } else {
            dimensionResource(2131166646)
        }
        val sizeState = animateDpAsState(targetValue = selectedSize, animationSpec = tween(500), label = "sizeState")
        // Holds the measured row width in whole dp. It is 0 until the first layout reports a
        // width, so the spacing below is negative on the first pass. rememberSaveable keeps the
        // value across configuration changes.
        val rowWidth = rememberSaveable { mutableIntStateOf(0) }
        // Gap between two mood icons when five of them are spread over the row
        val spacing: Dp = pxToDp(
            (dpToPx(rowWidth.intValue.dp) - dpToPx(dimensionResource(2131166646)) * 5) / 6
        )
        val iconSize = dimensionResource(2131166646)
        // The selected mood slides to the centre of the row
        val offset1 = animateDpAsState(
            targetValue = if (highlightState.value.first == 1 && highlightState.value.second) {
                // Mood 1 sits two slots left of the centre slot, so it moves right by two steps of
                // spacing plus icon. For example, a 300dp row with 40dp icons gives spacing (300 −
                // 200) / 6 ≈ 16.7dp, and this offset is then 2 × (16.7 + 40) ≈ 113dp.
                spacing + iconSize + spacing + iconSize
            } else {
                0.dp
            },
            animationSpec = tween(500),
            label = "offset for mood 1"
        )
        val offset2 = animateDpAsState(
            targetValue = if (highlightState.value.first == 2 && highlightState.value.second) {
                // Mood 2 is one slot left of the centre, so it moves right by one step of spacing
                // + iconSize.
                spacing + iconSize
            } else {
                0.dp
            },
            animationSpec = tween(500),
            label = "offset for mood 2"
        )
        // Mood 3 already sits in the centre slot, so its target is 0dp whether or not it is
        // selected.
        val offset3 = animateDpAsState(
            targetValue = if (highlightState.value.first == 3 && highlightState.value.second) 0.dp else 0.dp,
            animationSpec = tween(500),
            label = "offset for mood 3"
        )
        val offset4 = animateDpAsState(
            targetValue = if (highlightState.value.first == 4 && highlightState.value.second) {
                // Moods 4 and 5 mirror moods 2 and 1: their negative offsets move them left by one
                // and two steps toward the centre.
                0.dp - spacing - iconSize
            } else {
                0.dp
            },
            animationSpec = tween(500),
            label = "offset for mood 4"
        )
        val offset5 = animateDpAsState(
            targetValue = if (highlightState.value.first == 5 && highlightState.value.second) {
                0.dp - spacing - iconSize - spacing - iconSize
            } else {
                0.dp
            },
            animationSpec = tween(500),
            label = "offset for mood 5"
        )
        // The padding comes before onGloballyPositioned, so the reported width is the space inside
        // the horizontal padding. Writing it to rowWidth recomposes the row with the real spacing.
        Row(
            modifier = Modifier.fillMaxWidth()
                .height(dimensionResource(2131166656))
                .background(Color.Transparent)
                .padding(horizontal = dimensionResource(2131166646))
                .onGloballyPositioned { coordinates ->
                    rowWidth.intValue = with(density) { coordinates.size.width.toDp().value.toInt() }
                },
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Each option gets its own offset state but shares sizeState and alphaState. An option
            // applies sizeState only when it is the selected one, and alphaState only when it is
            // not.
            renderMoodOption(1, highlightState, sizeState, alphaState, offset1, animationState)
            renderMoodOption(2, highlightState, sizeState, alphaState, offset2, animationState)
            renderMoodOption(3, highlightState, sizeState, alphaState, offset3, animationState)
            renderMoodOption(4, highlightState, sizeState, alphaState, offset4, animationState)
            renderMoodOption(5, highlightState, sizeState, alphaState, offset5, animationState)
        }
    }

    @Composable
    fun renderMoodOption(
        originalIndex: Int,
        stateArray: MutableState<Pair<Int, Boolean>>,
        sizeState: State<Dp>,
        alphaState: State<Float>,
        offsetState: State<Dp>,
        animationState: MutableState<Boolean>
    ) {
        // These remember calls take no keys, so the icon and name are looked up once per call
        // site. That is enough because each call site always passes the same fixed index.
        val moodIcon = remember { ActivityCatalog.getLevelIcon(originalIndex) }
        val moodName = remember { ActivityCatalog.getRatingName(originalIndex) }
        // Options other than the selected one take alphaState, so they fade out when a mood is
        // chosen and back in when it is cleared; the selected one stays fully opaque. Width uses
        // the animated size only for the selected index.
        Column(
            modifier = Modifier
                .alpha(if (stateArray.value.first != originalIndex) alphaState.value else 1f)
                .width(
                    if (stateArray.value.first == originalIndex) sizeState.value
                    else dimensionResource(2131166646)
                )
                .height(IntrinsicSize.Min)
                .offset(x = offsetState.value, y = 0.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Selecting writes this index with the flag set, which starts the fade, grow
                    // and slide animations. It also sets animationState to true, and nothing in
                    // this file resets it.
                    stateArray.value = Pair(originalIndex, true)
                    animationState.value = true
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(moodIcon),
                contentDescription = stringResource(2132019914) + originalIndex,
                modifier = Modifier.size(
                    if (stateArray.value.first == originalIndex) sizeState.value
                    else dimensionResource(2131166646)
                )
            )
            // The condition reduces to "not (a mood is selected and it is this one)", so only the
            // chosen option hides its gap and name, leaving the grown icon on its own.
            AnimatedVisibility(
                visible = !stateArray.value.second ||
                    stateArray.value.second && stateArray.value.first != originalIndex
            ) {
                Spacer(modifier = Modifier.size(dimensionResource(2131166645)))
            }
            AnimatedVisibility(
                visible = !stateArray.value.second ||
                    stateArray.value.second && stateArray.value.first != originalIndex
            ) {
                AppText(
                    text = moodName,
                    fontSize = dimensionResource(2131167085).value.sp,
                    color = colorResource(2131100693)
                )
            }
        }
    }

    @Composable
    fun MainScreen() {
        // getViewModel returns the activity-scoped instance, so remembering it here keeps the same
        // object across recompositions.
        val viewModel = remember { getViewModel() }
        val multiTrackerViewModel = remember { sharedViewModel }
        // moodState is the shared Pair of mood index and selected flag; the options write indices
        // 1 to 5. The date row, mood selector and label all read or write this same state.
        val moodState = viewModel.moodState
        val animationState = multiTrackerViewModel.animationState
        val calendar = viewModel.calendar
        // The picker starts on the entry's current date and accepts any day whose UTC millis do
        // not exceed the current time, so days after today cannot be chosen.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = calendar.timeInMillis,
            selectableDates = object : SelectableDates {
                override fun isSelectableDate(utcTimeMillis: Long): Boolean =
                    utcTimeMillis <= System.currentTimeMillis()
            }
        )
        // The time picker starts at the entry's current hour and minute and shows a 12-hour clock.
        val timePickerState = rememberTimePickerState(
            initialHour = calendar.get(Calendar.HOUR_OF_DAY),
            initialMinute = calendar.get(Calendar.MINUTE),
            is24Hour = false
        )
        // rememberSaveable keeps dialog visibility across configuration changes such as rotation.
        val showDatePickerDialog = rememberSaveable { mutableStateOf(false) }
        val showFeelingInfoDialog = rememberSaveable { mutableStateOf(false) }
        val showActivityInfoDialog = rememberSaveable { mutableStateOf(false) }
        val showTimePickerDialog = rememberSaveable { mutableStateOf(false) }
        // This is 1 while no mood is selected and 0 once one is. It fades the unselected moods and
        // drives the cross-fade in the label row.
        val alphaState = animateFloatAsState(
            targetValue = if (moodState.value.second) 0f else 1f,
            animationSpec = tween(500),
            label = "alphaState"
        )
        // When this is true, the date row is disabled and the panel and save button are forced
        // visible even with no mood selected.
        val isDetailsScreen = viewModel.isMoodStateLiveDataNonNull
        // Targets 0 only when no mood is selected and the entry is not a details view. The 500 ms
        // delay lets the slide and grow animations finish before the panel fades in.
        val alphaState2 = animateFloatAsState(
            targetValue = if (!moodState.value.second && !isDetailsScreen.value) 0f else 1f,
            animationSpec = tween(durationMillis = 500, delayMillis = 500),
            label = "alphaState2"
        )
        // True only when the animated value has settled exactly at 1f. So the panel content is
        // composed after the full delay plus fade, and it is removed as soon as the value starts
        // moving back toward 0.
        val isPanelVisible = remember { derivedStateOf { alphaState2.value == 1f } }
        // Same target as alphaState2 but with a 1000 ms delay, so the save button appears after
        // the panel.
        val alphaState3 = animateFloatAsState(
            targetValue = if (!moodState.value.second && !isDetailsScreen.value) 0f else 1f,
            animationSpec = tween(durationMillis = 500, delayMillis = 1000),
            label = "alphaState3"
        )
        // Screen background: one colour per mood index, where any index other than 1 to 4 falls
        // through to the fifth colour. It is white when nothing is selected.
        val backgroundColorState = animateColorAsState(
            targetValue = if (moodState.value.second) {
                colorResource(
                    when (moodState.value.first) {
                        1 -> 2131100828
                        2 -> 2131100829
                        3 -> 2131100830
                        4 -> 2131100831
                        else -> 2131100832
                    }
                )
            } else {
                Color.White
            },
            animationSpec = tween(500),
            label = "backgroundColorState"
        )
        // The status bar colour follows the same index mapping from a separate colour set, and
        // uses its own colour when nothing is selected.
        val statusBarColorRes = if (moodState.value.second) {
            when (moodState.value.first) {
                1 -> 2131100856
                2 -> 2131100857
                3 -> 2131100858
                4 -> 2131100859
                else -> 2131100860
            }
        } else {
            2131100688
        }
        // Tint the status bar to match the selected mood
        val currentViewModel = getViewModel()
        try {
            // This runs on every recomposition of MainScreen. Any exception is logged under the
            // view model's tag instead of breaking composition.
            currentViewModel.statusBarColor.postValue(statusBarColorRes)
        } catch (e: Exception) {
            LogHelper.e(currentViewModel.tag, e)
        }
        // Uses the same mood colours as the background but a different colour when nothing is
        // selected. It is passed down to tint the feeling and activity icons in the panel.
        val backgroundColorState2 = animateColorAsState(
            targetValue = if (moodState.value.second) {
                colorResource(
                    when (moodState.value.first) {
                        1 -> 2131100828
                        2 -> 2131100829
                        3 -> 2131100830
                        4 -> 2131100831
                        else -> 2131100832
                    }
                )
            } else {
                colorResource(2131100688)
            },
            animationSpec = tween(500),
            label = "backgroundColorState"
        )
        // Each lambda is remembered per view model, so the same instance is passed down on every
        // recomposition.
        val onNavigateToActivity: () -> Unit = remember(viewModel) { { viewModel.openActivityList() } }
        val onNavigateToEmotions: () -> Unit = remember(viewModel) { { viewModel.openEmotionList() } }
        val onSave: () -> Unit = remember(viewModel) { { viewModel.saveMoodEntry() } }
        // On back, BackHandler first reports the exit to the shared view model and then finishes
        // the host activity.
        val onBack: () -> Unit = remember(multiTrackerViewModel, viewModel) {
            {
                multiTrackerViewModel.onTrackerExit(viewModel)
                requireActivity().finish()
            }
        }
        val feelingsList = viewModel.feelingListList
        val activityListList = viewModel.activityListList
        // The reflection text lives in the view model, so edits survive the panel leaving
        // composition.
        val reflectionText = viewModel.reflectionEditText
        Scaffold { paddingValues ->
            BackHandler(onBack = onBack)
            Box(
                modifier = Modifier.fillMaxSize().background(backgroundColorState.value).padding(paddingValues)
            ) {
                Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    // Passing !isDetailsScreen disables the date row for details entries.
                    DateSelectorRow(showDatePickerDialog, moodState, viewModel, !isDetailsScreen.value)
                    renderMoodSelector(moodState, alphaState, animationState)
                    renderSelectedMoodLabel(moodState, viewModel, alphaState)
                    // The wrapper fades by alphaState2, while MoodSelector itself appears only
                    // once that fade has completed.
                    Box(modifier = Modifier.alpha(alphaState2.value)) {
                        MoodSelector(
                            backgroundColorState2, reflectionText, feelingsList, activityListList,
                            onNavigateToActivity, onNavigateToEmotions, showFeelingInfoDialog,
                            showActivityInfoDialog, isPanelVisible.value, viewModel
                        )
                    }
                }
                // The save button is drawn over the bottom of the scrolling column and fades in
                // with alphaState3.
                Button(
                    onClick = onSave,
                    modifier = Modifier.align(Alignment.BottomCenter).alpha(alphaState3.value)
                ) {
                    Icon(Icons.Filled.Check, contentDescription = null)
                }
            }
            // Confirming the date closes this dialog and opens the time dialog. Dismissing it
            // leaves the calendar untouched.
            if (showDatePickerDialog.value) {
                DatePickerDialog(
                    onDismissRequest = { showDatePickerDialog.value = false },
                    confirmButton = {
                        TextButton(onClick = {
                            showDatePickerDialog.value = false
                            showTimePickerDialog.value = true
                        }) {
                            Text(stringResource(android.R.string.ok))
                        }
                    }
                ) {
                    DatePicker(state = datePickerState)
                }
            }
            if (showTimePickerDialog.value) {
                // Only this confirm button writes to the calendar. It sets the picked date's
                // millis first, when a date is selected, then the hour and minute, so both choices
                // are applied together. Dismissing discards them.
                AlertDialog(
                    onDismissRequest = { showTimePickerDialog.value = false },
                    confirmButton = {
                        TextButton(onClick = {
                            datePickerState.selectedDateMillis?.let { viewModel.calendar.timeInMillis = it }
                            viewModel.calendar.set(Calendar.HOUR_OF_DAY, timePickerState.hour)
                            viewModel.calendar.set(Calendar.MINUTE, timePickerState.minute)
                            showTimePickerDialog.value = false
                        }) {
                            Text(stringResource(android.R.string.ok))
                        }
                    },
                    text = { TimePicker(state = timePickerState) }
                )
            }
        }
    }

    @Composable
    fun renderReflectionField(reflectionTextFieldState: MutableState<TextFieldValue>) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(
                start = dimensionResource(2131166636),
                end = dimensionResource(2131166636),
                top = dimensionResource(2131166636)
            )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = stringResource(2132019917),
                    fontSize = dimensionResource(2131167113).value.sp,
                    color = colorResource(2131100693)
                )
            }
            Spacer(modifier = Modifier.size(dimensionResource(2131166636)))
            // The field is fixed at six lines. Each edit is written straight back into the state
            // passed in, which MainScreen takes from the view model.
            TextField(
                value = reflectionTextFieldState.value,
                textStyle = TextStyle(
                    color = colorResource(2131100693),
                    fontSize = dimensionResource(2131167110).value.sp
                ),
                modifier = Modifier.fillMaxWidth()
                    .border(1.dp, colorResource(2131100689), RoundedCornerShape(dimensionResource(2131166658)))
                    .background(Color.White)
                    .onFocusChanged { },
                colors = TextFieldDefaults.colors(
                    focusedTextColor = colorResource(2131100693),
                    unfocusedTextColor = colorResource(2131100693),
                    disabledTextColor = colorResource(2131100693),
                    cursorColor = colorResource(2131100693),
                    disabledIndicatorColor = colorResource(2131100864),
                    errorIndicatorColor = colorResource(2131100864),
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    disabledContainerColor = Color.White,
                    focusedIndicatorColor = colorResource(2131100864),
                    unfocusedIndicatorColor = colorResource(2131100864)
                ),
                onValueChange = { reflectionTextFieldState.value = it },
                placeholder = { },
                maxLines = 6,
                minLines = 6
            )
            Spacer(modifier = Modifier.size(dimensionResource(2131166660)))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated with no parent and not attached; the fragment returns the root
        // itself.
        val view = layoutInflater.inflate(2131559557, null, false)
        // The ComposeView is required. If the layout lacks that id, a NullPointerException naming
        // the missing resource is thrown before anything is stored.
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362970)
        if (composeView == null) {
            val resourceName = view.resources.getResourceName(2131362970)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val layout = view as ConstraintLayout
        // binding.second holds the ComposeView that onViewCreated reads back.
        binding = RequestHolder(7, layout, composeView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content is set only if onCreateView stored a binding. MainScreen runs inside AppTheme.
        binding?.let {
            (it.second as ComposeView).setContent {
                AppTheme {
                    MainScreen()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }

        val viewModel = getViewModel()
        val detailsState = viewModel.isMoodStateLiveDataNonNull
        // The details flag is read once, when the view is created; it is not observed.
        val isDetailsScreen = detailsState.value
        val calendar = viewModel.calendar
        val calendarUtils = viewModel.calendarUtils
        // The details load is logged only while emotionListOpenFlag is set. The flag is cleared
        // straight away, so a later view creation does not log again unless something sets it.
        if (isDetailsScreen && viewModel.emotionListOpenFlag) {
            viewModel.emotionListOpenFlag = false
            AnalyticsHelper.logEvent(
                "mood_tracker_screenload",
                Bundle().apply {
                    putString("screen", "mood_tracker_details")
                    // The entry time is sent as ISO-8601 with milliseconds and a zone offset.
                    putString(
                        "calendar_date",
                        calendarUtils.formatMillis(calendar.timeInMillis, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                    )
                    // The mood index is sent only when a mood is selected; otherwise the value is
                    // 0.
                    putInt(
                        "mood",
                        if (viewModel.moodState.value.second) viewModel.moodState.value.first else 0
                    )
                    putString("source", viewModel.analyticsSource)
                    // is_notes is true when the reflection holds any non-whitespace text.
                    putBoolean("is_notes", !viewModel.reflectionEditText.value.text.isBlank())
                    putBoolean("is_edit", viewModel.isEdit)
                })
        }
        // The dashboard load is logged when the entry is not a details view and
        // emotionScreenLoadFlag is set. This flag is not cleared here, so the event repeats on
        // each view creation while it stays set.
        if (!detailsState.value && viewModel.emotionScreenLoadFlag) {
            AnalyticsHelper.logEvent(
                "mood_tracker_screenload",
                Bundle().apply {
                    putString("screen", if (!detailsState.value) "mood_tracker_db" else "mood_tracker_details")
                    putString(
                        "calendar_date",
                        calendarUtils.formatMillis(calendar.timeInMillis, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                    )
                })
        }
    }

    /**
     * Returns the activity-scoped tracker view model; MainScreen and onViewCreated both reach it
     * through here.
     */
    fun getViewModel(): TrackerRevampViewModel = mainViewModel
}
