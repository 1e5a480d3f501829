/*
 * Collects the view model's card footer events for the fragment, handing each one to
 * AssessmentLaunchCollector until the collecting scope ends.
 */
package app.dashboard.callbacks

class AssessmentLaunchCollectCoroutine(private val fragment: SuggestedActivityFragment) {

    suspend fun run() {
        this.fragment.suggestedActivityViewModel.cardFooterEventsFlow.collect(AssessmentLaunchCollector(this.fragment))
    }

}
