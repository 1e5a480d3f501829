/*
 * Each function takes an explicit Composer and a changed mask and forwards its other arguments,
 * through callComposable, to the composable it names. None of them reads changed. Only countCell
 * reads an extra defaults mask.
 */
package app.insights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import app.activities.ActivityCatalog
import app.callbacks2.SwitchLambda
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampLineChartViewModel

// The insights composables in the compiled form (explicit composer) their restart lambdas call.

fun moodChart(averageMood: Double, previousMood: Double?, nextMood: Double?, utils: ActivityCatalog, composer: Composer, changed: Int) =
    callComposable(composer) { moodChart(averageMood, previousMood, nextMood, utils) }

fun moodScale(alpha: Float, utils: ActivityCatalog, composer: Composer, changed: Int) =
    callComposable(composer) { moodScale(alpha, utils) }

/**
 * Forwards the mood level unchanged; the mood icon composable decides what each level draws.
 */
fun moodIcon(mood: Int, utils: ActivityCatalog, composer: Composer, changed: Int) =
    callComposable(composer) { moodIcon(mood, utils) }

/**
 * Kotlin parses this as (defaults and 8) != 0. So defaults 8 replaces the passed modifier with a
 * plain Modifier, while defaults 0 keeps the caller's modifier.
 */
fun countCell(mood: Int, count: Int, utils: ActivityCatalog, modifier: Modifier, composer: Composer, changed: Int, defaults: Int) =
    callComposable(composer) { countCell(mood, count, utils, if (defaults and 8 != 0) Modifier else modifier) }

/**
 * This overload with one view model forwards to the single-argument insightsScreen; the overload
 * below also takes the line-chart model and navigator.
 */
fun insightsScreen(insightsViewModel: TrackerRevampInsightsViewModel, composer: Composer, changed: Int) =
    callComposable(composer) { insightsScreen(insightsViewModel) }

/**
 * navigator may be null and is passed through unchanged.
 */
fun insightsScreen(viewModel: TrackerRevampLineChartViewModel, insightsViewModel: TrackerRevampInsightsViewModel, navigator: SwitchLambda?, composer: Composer, changed: Int) =
    callComposable(composer) { insightsScreen(viewModel, insightsViewModel, navigator) }

fun moodEntryList(pieChartEntries: List<app.ui.model.PieChartEntry>, composer: Composer, changed: Int) =
    callComposable(composer) { moodEntryList(pieChartEntries) }

// A null view model draws nothing (the caller passes its optional one through).
fun insightsContent(viewModel: TrackerRevampLineChartViewModel?, composer: Composer, changed: Int) =
    callComposable(composer) { if (viewModel != null) insightsContent(viewModel) }

fun lineChartInsightsScreen(viewModel: TrackerRevampLineChartViewModel, composer: Composer, changed: Int) =
    callComposable(composer) { lineChartInsightsScreen(viewModel) }

/**
 * The name differs from its target: showMoodScreen forwards to MoodScreen, with both callbacks
 * passed as given.
 */
fun showMoodScreen(chart: app.mood2.ActivityMoodClassificationResponse, utils: ActivityCatalog, onMoodSelected: (Any?) -> Unit, onTitleClick: () -> Any?, composer: Composer, changed: Int) =
    callComposable(composer) { MoodScreen(chart, utils, onMoodSelected, onTitleClick) }
