package app.recommended.audio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goals.firestore.GoalsRepository
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.SingleUseEvent
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.launch

/**
 * The goal made from the recommended activity on screen: looked up when the screen opens, added when
 * the user adds it, shown again when it had been hidden. Each goal added or restored is posted once on
 * [goalAddedEvent].
 */
class RecommendedActivityGoalViewModel(
    private val repository: GoalsRepository = GoalsRepository(),
) : ViewModel() {

    /** The activity's goal, null while the user has none. */
    var goal: FirestoreGoal? = null

    val goalAddedEvent = MutableLiveData<SingleUseEvent<FirestoreGoal>>()

    /** Looks up the user's goal for the activity (by its goal id and title). */
    fun loadGoal(activityId: String, activityName: String) {
        viewModelScope.launch {
            goal = repository.loadGoal(activityName, activityId)
        }
    }

    /** Adds [newGoal] under its goal id; the stored goal is posted once the write succeeded. */
    fun saveGoal(newGoal: FirestoreGoal) {
        val goalId = newGoal.goalId ?: return
        viewModelScope.launch {
            if (repository.addGoal(newGoal, goalId, true)) {
                goal = newGoal
                goalAddedEvent.value = SingleUseEvent(newGoal)
            }
        }
    }

    fun addGoal(newGoal: FirestoreGoal) = saveGoal(newGoal)

    /** Shows a hidden goal again. */
    fun restoreGoal(hidden: FirestoreGoal) {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        hidden.isVisible = true
        viewModelScope.launch {
            if (repository.updateGoal(hidden, userId, true)) {
                goal = hidden
                goalAddedEvent.value = SingleUseEvent(hidden)
            }
        }
    }
}
