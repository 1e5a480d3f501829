/*
 * Collects the view model's navigation events for the fragment, passing each one to
 * SuggestedActivityLaunchCollector until the collecting scope ends.
 */
package app.dashboard.callbacks

class SuggestedActivityCollectCoroutine(private val fragment: SuggestedActivityFragment) {

    suspend fun run() {
        this.fragment.suggestedActivityViewModel.navigationEventsFlow.collect(SuggestedActivityLaunchCollector(this.fragment))
    }

}
