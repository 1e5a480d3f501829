/*
 * Records an access to an activity from the top picks source by forwarding every argument
 * unchanged to the repository's updateUserProgress, with the source fixed as "top_picks".
 */
package library.viewmodel

suspend fun AllTopPicksViewModel.addOrUpdateAccessDate(
    userId: String,
    activityId: String,
    activitySlug: String,
    accessDate: Long,
    isActivityClick: Boolean,
    activityType: String,
    shouldUpdateForLocal: Boolean
) {
    repository.updateUserProgress(
        userId,
        activityId,
        activitySlug,
        accessDate,
        isActivityClick,
        activityType,
        "top_picks",
        shouldUpdateForLocal
    )
}
