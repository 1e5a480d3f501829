package components.dashboard.utils

import app.dashboard.viewmodel.FirebaseIdRequest
import com.dorrino.b2b.utils.LogHelper

/**
 * What the mood tracker migration needs: the request that queues it and the tag its log lines
 * carry (the counterpart of GoalExperimentMigrationUseCase).
 */
class MoodTrackerExperimentMigrationUseCase {
    val firebaseIdRequest = FirebaseIdRequest
    val logTag = LogHelper.makeLogTag("MoodTrackerExperimentMigrationUseCase")
}
