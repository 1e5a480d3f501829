package app.loginflow

import com.google.firebase.auth.FirebaseAuth
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.showMoodFourAddedFeedBackPopup

/*
 * The mood logs screen's fetch jobs, run in the logs view model's scope.
 */

/**
 * First load of the logs: finds the user's first mood entry (paging stops once it is reached),
 * then loads the first page with logs. With no entry at all, loadingState turns true so the
 * screen tells the user there is nothing logged.
 */
internal suspend fun initialiseMoodLogFetchJob(vm: TrackerRevampInsightsViewModel) {
    val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
    vm.isLoadingLogs = true
    try {
        val firstEntry = vm.repository.getFirstMultiTrackerEntry(uid)
        if (firstEntry == null) {
            vm.loadingState.value = true
            return
        }
        vm.todayMood = firstEntry
        vm.fetchNextLogsPage()?.let { vm.appendLogsPage(it) }
    } finally {
        vm.isLoadingLogs = false
    }
}

/** The next (older) page of logs, when the list is scrolled to its end. */
internal suspend fun fetchSubsequentMoodLogsJob(vm: TrackerRevampInsightsViewModel) {
    vm.isLoadingLogs = true
    try {
        vm.fetchNextLogsPage()?.let { vm.appendLogsPage(it) }
    } finally {
        vm.isLoadingLogs = false
    }
}

/** A refresh was asked for: the shown pages are dropped and the logs load again from today. */
internal suspend fun resetLogListFetchCoroutine(vm: TrackerRevampInsightsViewModel) {
    vm.refreshLogs.value = false
    vm.resetLogPages()
    initialiseMoodLogFetchJob(vm)
}

/** The no-entry notice was shown; the flag is cleared so it shows only once. */
internal suspend fun resetOnNoEntryExistCoroutine(vm: TrackerRevampInsightsViewModel) {
    vm.loadingState.emit(false)
}

/**
 * After a new mood entry: reads the user's number of tracks and, from the fourth on, offers the
 * feedback popup for it.
 */
internal suspend fun refetchTrackCountJob(vm: TrackerRevampInsightsViewModel) {
    val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
    val stats = vm.repository.fetchUserTrackedData(uid) ?: return
    if (stats.totalTracks >= 4) showMoodFourAddedFeedBackPopup()
}
