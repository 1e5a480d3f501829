/*
 * Stores whether the signed-in user has at least one multi-tracker entry as the "mood_item_exists"
 * flag in application persistence.
 */
package app.dashboard.savedItems

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.persistence.ApplicationPersistence

internal suspend fun NotV4DashboardViewModel.checkMoodTrackerExperimentStatus() {
    val repo = trackerRepository
    val firebaseAuth = FirebaseAuth.getInstance()
    // With no signed-in user it returns before writing, so any earlier flag value stays.
    val currentUser = firebaseAuth.currentUser ?: return
    val userId = currentUser.uid ?: return
    val entry = repo.getFirstMultiTrackerEntry(userId)
    ApplicationPersistence.getInstance().setBooleanValue("mood_item_exists", entry != null)
}
