/*
 * Ends the insights loading state by emitting false to loadingState.
 */
package tracker.insights

internal suspend fun TrackerRevampInsightsViewModel.resetOnNoEntryExist() {
    loadingState.emit(false)

}
