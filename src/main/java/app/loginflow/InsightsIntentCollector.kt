/*
 * Collects the insights view model's share-intent flow and starts each emitted value as an
 * activity from the fragment. collect suspends until the flow completes or the calling coroutine
 * is cancelled.
 */
package app.loginflow

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import tracker.insights.TrackerRevampInsightsViewModel

public class InsightsIntentCollector(quaneRioDialogFragment: TrackerRevampInsightsViewModel, parentViewModel: TrackerRevampInsightsFragment) {
    private val quaneRioDialogFragment: TrackerRevampInsightsViewModel = quaneRioDialogFragment
    private val parentViewModel: TrackerRevampInsightsFragment = parentViewModel

    public suspend fun collect() {
        quaneRioDialogFragment.shareIntentFlow.collect(IntentEmitter(parentViewModel))
    }

    public class IntentEmitter<T>(collector: TrackerRevampInsightsFragment) : FlowCollector<T> {
        private val collector: TrackerRevampInsightsFragment = collector

        override suspend fun emit(value: T) {
            // Each emitted value is cast to Intent, and a value of any other type throws
            // ClassCastException here.
            val intent = value as Intent
            collector.startActivity(intent)
        }
    }
}
