package app.experiment.notifications

import android.app.Application
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.goals.firestore.GoalsRepository
import app.goals.notifications.GoalNotificationBuilder
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.flow.MutableSharedFlow

class ExperimentNotificationsViewModel(application: Application) : AndroidViewModel(application) {
    internal val logTag = LogHelper.makeLogTag("ExperimentNotificationsVM")

    /**
     * Null when the application is not a MyApplication, so every use of this field has to handle a
     * missing persistence.
     */
    val goalsNotificationPersistence = (application as? MyApplication)?.getGoalsNotificationPersistence()
    /**
     * Lazy, so the builder is only constructed the first time notifications are built.
     */
    private val repository by lazy { GoalNotificationBuilder(application) }
    /** The builder under the name the goal toggle and time-change jobs use. */
    val notificationBuilder: GoalNotificationBuilder get() = repository
    internal val tracker = GoalsRepository()
    /**
     * Read once when the view model is created; a sign-in or sign-out afterwards is not reflected
     * here.
     */
    internal val userId = FirebaseAuth.getInstance().currentUser?.uid

    val isLoading = MutableLiveData(false)
    val singleUseEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    val goalLiveData = MutableLiveData<FirestoreGoal>()
    val selectedGoal = MutableLiveData<FirestoreGoal>()
    /**
     * Snapshot lists so Compose recomposes when items are added or removed.
     */
    val notificationModels = SnapshotStateList<FirestoreGoalNotificationModel>()
    val pendingNotifications = SnapshotStateList<FirestoreGoalNotificationModel>()
    /**
     * No replay, so events emitted while nothing is collecting are dropped.
     */
    val eventChannel = MutableSharedFlow<ExperimentNotificationsUiEvent>()

    /** The goals with their reminders, as the notification screens list them. */
    val goalNotifications: List<FirestoreGoalNotificationModel> get() = notificationModels

    /** Short messages the goal-notifications screen shows as toasts; no replay. */
    val toastMessage = MutableSharedFlow<String>()

    /** Reloads today's visible goals of the signed-in user into [notificationModels]. */
    fun fetchVisibleGoals() {
        viewModelScope.launch { FetchVisibleGoalsContinuation(this@ExperimentNotificationsViewModel) }
    }

    /** Turns the goal's reminder on or off. */
    fun toggleNotification(goal: FirestoreGoalNotificationModel, enabled: Boolean) {
        viewModelScope.launch { GoalToggleContinuation(this@ExperimentNotificationsViewModel, goal.goalId, enabled) }
    }

    /** Moves the goal's reminder to [scheduleTime] (epoch seconds). */
    fun updateNotificationTime(goalId: String, scheduleTime: Long) {
        viewModelScope.launch { GoalTimeChangeContinuation(this@ExperimentNotificationsViewModel, goalId, scheduleTime) }
    }
}
