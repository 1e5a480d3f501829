/*
 * Passes one track's field map to the repository's updateTrack. Whatever result it returns is
 * posted to trackUpdateEvent, wrapped in a SingleUseEvent.
 */
package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.SingleUseEvent

class UpdateTrackJob(
    private val model: GoalsRevampViewModel,
    private val trackId: String,
    private val type: String,
    private val goalId: String,
    private val values: HashMap<String, Any>
) {
    suspend fun execute() {
        val result = model.repository.updateTrack(trackId, type, goalId, values)
        model.trackUpdateEvent.postValue(SingleUseEvent(result))
    }
}
