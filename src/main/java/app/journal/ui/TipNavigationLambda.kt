/*
 * Runs one of two actions. The public constructors fix kind and fill target, first and second so
 * that the casts in invoke match. Kind 0 moves the learn-more carousel back one page, logging
 * either an analytics or a repository event and updating progress. Kind 1 reports a list open to
 * the fragment's view model, then calls one of two callbacks chosen by useAnalytics.
 */
package app.journal.ui

import androidx.compose.runtime.State
import app.analytics.AnalyticsHelper
import app.journal2.JournalLearnMoreState
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerFragmentNew
import tracker.insights.TrackerRevampViewModel

class TipNavigationLambda private constructor(
    private val kind: Int,
    private val useAnalytics: Boolean,
    private val target: Any,
    private val first: Any,
    private val second: Any
) : () -> Unit {
    constructor(target: MoodTrackerFragmentNew, useAnalytics: Boolean, first: () -> Unit, second: () -> Unit) : this(1, useAnalytics, target, first, second)

    constructor(useAnalytics: Boolean, repository: JournalLearnMoreState, steps: IntArray, stepIndex: State<*>) : this(0, useAnalytics, repository, steps, stepIndex)

    override fun invoke() {
        when (kind) {
            0 -> {
                val repository = target as JournalLearnMoreState
                val steps = first as IntArray
                val stepIndex = second as State<*>
                // Index 0 is the first page, so nothing happens there; at index 2, for example, it
                // moves to 1.
                if ((stepIndex.value as Number).toInt() > 0) {
                    if (useAnalytics) {
                        AnalyticsHelper.logEvent("journal_tip_previous", null)
                    } else {
                        repository.trackEvent("journal_learn_more_previous_step")
                    }
                    repository.updatePage((stepIndex.value as Number).toInt() - 1)
                    // As in LearnMoreNextLambda, steps is indexed with stepIndex read after
                    // updatePage.
                    val progress = steps[(stepIndex.value as Number).toInt()]
                    val mutableProgress = repository.mutableProgress
                    mutableProgress.floatValue = progress.toFloat()
                }
            }
            else -> {
                val fragment = target as MoodTrackerFragmentNew
                val onNavigateToEmotions = first as Function0<Unit>
                val onNavigateToActivity = second as Function0<Unit>
                val viewModel = fragment.getViewModel()
                // useAnalytics is passed to trackListOpen and also picks the callback: true calls
                // first, false calls second.
                viewModel.trackListOpen(useAnalytics)
                if (useAnalytics) {
                    onNavigateToEmotions()
                } else {
                    onNavigateToActivity()
                }
            }
        }
    }
}
