package components.dashboard.utils

import app.dashboard.viewmodel.FirebaseIdRequest
import com.dorrino.b2b.utils.LogHelper

/**
 * What the goals migration needs: the request that queues it and the tag its log lines carry.
 */
class GoalExperimentMigrationUseCase {
    val firebaseIdRequest = FirebaseIdRequest
    val logTag = LogHelper.makeLogTag("GoalExperimentMigrationUseCase")
}
