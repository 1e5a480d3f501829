/*
 * Reads the user's tracked data and stores its total tracked days in the view model's pageIndex.
 */
package tracker.insights

import com.google.firebase.auth.FirebaseAuth

private suspend fun fetchDayTrackCountJob(
            viewModel: TrackerRevampInsightsViewModel
        ) {
            val firebaseUser = FirebaseAuth.getInstance().currentUser ?: return
            val mAuthId = firebaseUser.uid ?: return
            val userTrackedData = viewModel.repository.fetchUserTrackedData(mAuthId)
            // Missing data gives 0, but a missing user or uid returns without touching pageIndex.
            val totalDays = userTrackedData?.totalTrackedDays ?: 0
            viewModel.pageIndex.value = totalDays
        }
