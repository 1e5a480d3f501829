/*
 * Shows the profile's progress: six stat cards, a points-level card and a list of badges, with a
 * bottom sheet for the tapped badge. onCreate gets the view model, starts the data fetch on a
 * fresh start and sets the content to EvveTecScreen, invoked with the current composer. The screen
 * calls the public render functions, and each one wraps a private composable through
 * callComposable. The badge taps and the bottom sheet share one state, showBadgeBottomSheet: a tap
 * writes a BadgeModel into it, and dismissing the sheet sets it back to null.
 */
package com.dorrino.b2b.components.profile.experiment.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.experiment.notifications.EvveTecActivityRepository
import app.experiment.notifications.EvveTecActivityViewModel
import app.experiment.notifications.ExperimentViewModelFactory
import app.experiment.notifications.FetchDataCoroutine
import app.quicksand.BodyText
import app.quicksand.SectionHeaderText
import app.quicksand.TitleText
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import evvetec.BadgeModel
import evvetec.BadgeStateUpdater
import evvetec.EvveTecScreen
import evvetec.FoundationCourseBadgeUpdater
import evvetec.Reached50PointsBadgeUpdater
import evvetec.TrackingMoodBadgeUpdater
import kotlinx.coroutines.launch

/**
 * The profile's progress screen: the user's activity stats, the points level and the eight badges.
 * The numbers come from [EvveTecActivityViewModel], loaded once when the screen is created; a
 * badge tap opens a bottom sheet with that badge's details.
 *
 * The sections are drawn from the screen's content in compiled form (composer and changed flags),
 * so each render function runs its composable through the shared helper with that composer.
 */
class EvveTecActivityNew : ComponentActivity() {

    val logTag = LogHelper.makeLogTag("EvveTecActivityNew")

    /**
     * Assigned in onCreate before setContent, so the screen built afterwards can reach it.
     */
    lateinit var viewModel: EvveTecActivityViewModel

    /** The badge the bottom sheet shows; null while the sheet is closed. */
    val showBadgeBottomSheet: MutableState<BadgeModel?> = mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a configuration change the provider returns the existing view model, together with
        // the numbers it already loaded.
        viewModel = ViewModelProvider(
            this,
            ExperimentViewModelFactory(EvveTecActivityRepository(), application),
        )[EvveTecActivityViewModel::class.java]
        // The view model keeps the loaded numbers across configuration changes, so they are
        // fetched only when it is new (every stat still holds its initial 0).
        if (savedInstanceState == null) {
            // Runs on the view model's scope, so the fetch continues through activity recreation
            // and stops when the view model is cleared.
            viewModel.viewModelScope.launch {
                FetchDataCoroutine(viewModel).run()
            }
        }
        val screen = EvveTecScreen(this)
        // The screen object is called as a composable function, with the current composer and a
        // changed mask of 0.
        setContent { screen(currentComposer, 0) }
    }

    /**
     * The six stat cards, two to a row, in the order the content passes them. A negative count
     * (the loader's mark for a missing user or a failure) shows as a dash.
     */
    fun renderStatsSection(
        totalPoints: Long,
        weeklyPoints: Long,
        streakDays: Long,
        badgeCount: Long,
        sessionsWeekCount: Long,
        lessonsWeekCount: Long,
        composer: Composer,
        changed: Int,
    ) = callComposable(composer) {
        // Each card shows the string resource paired with its value. The order of the pairs is the
        // order of the cards: left to right, then down.
        StatsSection(
            listOf(
                R.string.evvetec_stat_activities_started to totalPoints,
                R.string.evvetec_stat_goals_tracked to weeklyPoints,
                R.string.evvetec_stat_moods_tracked to streakDays,
                R.string.evvetec_stat_audio_minutes to badgeCount,
                R.string.evvetec_stat_allie_taps to sessionsWeekCount,
                R.string.evvetec_stat_resources_read to lessonsWeekCount,
            )
        )
    }

    /** One stat card [width] dp wide: the count above its label. */
    fun renderStatCard(
        label: String,
        countText: String,
        width: Int,
        composer: Composer,
        changed: Int,
    ) = callComposable(composer) { StatCard(label, countText, width) }

    /** The points level (see [renderHappinessPointsSection]); nothing while it has not loaded. */
    fun renderCountsSection(counts: Array<Int>?, composer: Composer, changed: Int) =
        callComposable(composer) { if (counts != null) renderHappinessPointsSection(counts) }

    /** The badges grid and, while a badge is chosen, its bottom sheet. */
    fun renderBadgesSection(badges: Array<Boolean>?, composer: Composer, changed: Int) =
        callComposable(composer) { BadgesSection(badges) }

    /**
     * The level card: [counts] holds level, current points, points still needed and the next
     * threshold, in that order. An empty array (no user or a failed load) draws nothing.
     */
    @Composable
    fun renderHappinessPointsSection(counts: Array<Int>) {
        // The card reads indexes 0 to 3, so any array shorter than four entries draws nothing; for
        // example, an array of size 3 returns here.
        if (counts.size < 4) return
        val level = counts[0]
        val points = counts[1]
        val needed = counts[2]
        val threshold = counts[3]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(2131166636))
                .background(colorResource(R.color.menu_background), RoundedCornerShape(dimensionResource(2131166626)))
                .padding(dimensionResource(2131166636))
        ) {
            TitleText(isBold = true, text = stringResource(R.string.evvetec_level, level))
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
            BodyText(text = stringResource(R.string.evvetec_points, points))
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
            // The bar fills points over threshold, clamped to 0 to 1. For example, 30 of 50 gives
            // 0.6, and 60 of 50 gives a full bar. A threshold of 0 or less gives an empty bar,
            // which avoids dividing by zero.
            LinearProgressIndicator(
                progress = { if (threshold > 0) (points.toFloat() / threshold).coerceIn(0f, 1f) else 0f },
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
            // The string gets the points still needed and the next level. For example, level 2
            // with 20 needed passes 20 and 3.
            BodyText(text = stringResource(R.string.evvetec_points_to_next_level, needed, level + 1))
        }
    }

    @Composable
    private fun StatsSection(stats: List<Pair<Int, Long>>) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(2131166636))
        ) {
            val gap = dimensionResource(2131166626)
            // Two cards and one gap fill the row, and the width is cut to whole dp. For example, a
            // 360 dp width with a 16 dp gap gives cards 172 dp wide.
            val cardWidth = ((maxWidth - gap) / 2).value.toInt()
            Column(verticalArrangement = Arrangement.spacedBy(gap)) {
                // Six stats make three rows of two; an odd count would leave one card alone in the
                // last row.
                stats.chunked(2).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(gap)) {
                        row.forEach { (labelRes, count) ->
                            StatCard(
                                label = stringResource(labelRes),
                                countText = if (count < 0) "-" else count.toString(),
                                width = cardWidth,
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun StatCard(label: String, countText: String, width: Int) {
        Column(
            modifier = Modifier
                .width(width.dp)
                .border(1.dp, colorResource(R.color.card_border), RoundedCornerShape(dimensionResource(2131166626)))
                .padding(dimensionResource(2131166636))
        ) {
            TitleText(isBold = true, text = countText)
            Spacer(modifier = Modifier.height(dimensionResource(2131166658)))
            // The count is drawn above the label, with a spacer between them.
            BodyText(text = label, color = colorResource(2131100692))
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun BadgesSection(badges: Array<Boolean>?) {
        Column(modifier = Modifier.fillMaxWidth()) {
            SectionHeaderText(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(2131166636)),
                true,
                stringResource(R.string.evvetec_badges_header),
            )
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
            // Copied into a nullable array to match the type the badge updaters take; it is null
            // while the badges have not loaded.
            val flags: Array<Boolean?>? = badges?.map<Boolean, Boolean?> { it }?.toTypedArray()
            // A tap on the row at position i runs entry i of this list, so the list's order must
            // match BadgeModel.KEYS. Entries 2 to 4 write the sheet state here; the other entries
            // are objects called as functions.
            val onBadgeClick: List<() -> Unit> = listOf(
                Reached50PointsBadgeUpdater(showBadgeBottomSheet, this@EvveTecActivityNew, flags),
                TrackingMoodBadgeUpdater(showBadgeBottomSheet, this@EvveTecActivityNew, flags),
                { showBadgeBottomSheet.value = buildBadgeModel("scheduledAnActivity", flags?.getOrNull(2) != true) },
                { showBadgeBottomSheet.value = buildBadgeModel("reached500Points", flags?.getOrNull(3) != true) },
                { showBadgeBottomSheet.value = buildBadgeModel("trackingGoalsForAWeek", flags?.getOrNull(4) != true) },
                BadgeStateUpdater(showBadgeBottomSheet, this@EvveTecActivityNew, flags, 1),
                FoundationCourseBadgeUpdater(showBadgeBottomSheet, this@EvveTecActivityNew, flags),
                BadgeStateUpdater(showBadgeBottomSheet, this@EvveTecActivityNew, flags, 0),
            )
            // Badge i counts as earned only when flags[i] is true. For example, badges [true,
            // false] show the first as earned and every other badge as locked.
            BadgeModel.KEYS.forEachIndexed { index, key ->
                val badge = buildBadgeModel(key, flags?.getOrNull(index) != true)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onBadgeClick[index]() }
                        .padding(
                            horizontal = dimensionResource(2131166636),
                            vertical = dimensionResource(2131166626)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Earned badges get a bold title; locked ones get a regular title.
                    BodyText(
                        modifier = Modifier.weight(1f),
                        isBold = !badge.isLocked,
                        text = stringResource(badge.titleRes),
                    )
                    BodyText(
                        text = stringResource(if (badge.isLocked) R.string.evvetec_badge_locked else R.string.evvetec_badge_earned),
                        color = if (badge.isLocked) colorResource(2131100692) else colorResource(2131100678),
                    )
                }
            }
        }
        // The sheet is drawn whenever the state holds a badge, so writing a badge opens it and
        // writing null removes it.
        val shown = showBadgeBottomSheet.value
        if (shown != null) {
            ModalBottomSheet(
                onDismissRequest = { showBadgeBottomSheet.value = null },
                containerColor = Color.White,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(2131166636)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TitleText(isBold = true, text = stringResource(shown.titleRes))
                    Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
                    BodyText(text = stringResource(shown.descriptionRes))
                    Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
                    BodyText(
                        text = stringResource(if (shown.isLocked) R.string.evvetec_badge_locked else R.string.evvetec_badge_earned),
                        color = colorResource(2131100692),
                    )
                    TextButton(onClick = { showBadgeBottomSheet.value = null }) {
                        BodyText(text = stringResource(R.string.close))
                    }
                }
            }
        }
    }

    /**
     * One points row [width] dp wide, as ProfileContentLambda restarts it: the icon [iconRes], the
     * [label] and the [points] count at its end.
     */
    fun renderPointsRow(iconRes: Int, label: String, points: Int, width: Int, composer: Composer, changed: Int) =
        callComposable(composer) {
            // The label takes all the width left after the 24 dp icon and the 8 dp spacer, which
            // pushes the points to the row's end.
            Row(modifier = Modifier.width(width.dp), verticalAlignment = Alignment.CenterVertically) {
                androidx.compose.foundation.Image(
                    painter = androidx.compose.ui.res.painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.width(24.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                BodyText(modifier = Modifier.weight(1f), text = label)
                TitleText(isBold = true, text = points.toString())
            }
        }

    companion object {
        /** The sheet's model for the badge [key]; [isLocked] is true while it is not earned. */
        @JvmStatic
        fun buildBadgeModel(key: String, isLocked: Boolean): BadgeModel = BadgeModel(key, isLocked)

        /** The value every stat holds before it is fetched. */
        const val INITIAL_VALUE = 0
    }
}
