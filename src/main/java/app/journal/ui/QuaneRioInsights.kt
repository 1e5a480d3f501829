package app.journal.ui

import androidx.lifecycle.ViewModelProvider
import app.tracker.view.QuaneRioFragment
import tracker.insights.TrackerRevampInsightsViewModel

/**
 * The mood insights of the activity hosting the week stats (the distribution its average mood
 * card is drawn from); the same instance on every read.
 */
val QuaneRioFragment.viewModel: TrackerRevampInsightsViewModel
    get() = ViewModelProvider(requireActivity())[TrackerRevampInsightsViewModel::class.java]
