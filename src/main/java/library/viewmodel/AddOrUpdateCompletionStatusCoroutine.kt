/*
 * Saves completion progress for an activity through the repository's saveUserProgress, passing the
 * arguments unchanged and tagging the source as "top_picks".
 */
package library.viewmodel

suspend fun AllTopPicksViewModel.addOrUpdateCompletionStatus(
    userId: String,
    activityId: String,
    sourceId: String,
    activityType: String,
    shouldUpdateForLocal: Boolean
) {
    repository.saveUserProgress(
        userId,
        activityId,
        sourceId,
        activityType,
        "top_picks",
        shouldUpdateForLocal
    )
}
