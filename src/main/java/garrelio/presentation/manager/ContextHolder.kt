package garrelio.presentation.manager

import android.content.Context
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.auth.FirebaseAuth
import garrelio.data.GarreLioRepository
import glance.garrelio.GarreLioGlanceStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The suspend steps name the widget manager so. */
internal typealias GarreLioManager = ContextHolder

/**
 * The mood widget's manager: it runs the widget's steps (start, login, logout, a mood set, added
 * or deleted) against the user's mood logs and publishes the result to every placed widget.
 */
class ContextHolder(val context: Context) {

    val logTag: String = LogHelper.makeLogTag("GarreLioManager")

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The scope the login sync runs in. */
    val initFirebaseFlow: CoroutineScope get() = scope

    val repositoryHolder: Lazy<GarreLioRepository> = lazy { GarreLioRepository() }

    val repository: GarreLioRepository get() = repositoryHolder.value

    internal val stateManager = GarreLioStateManager(GarreLioGlanceStateManager(context))

    internal val streakFetcher = GarreLioStreakFetcher(repositoryHolder)

    suspend fun initialize() = InitializeSuspendLambda(this).execute()

    suspend fun onLoginSuccessSync() = OnLoginSuccessSuspendLambda(this).execute()

    fun onLogout() {
        scope.launch { OnLogoutSuspendLambda(this@ContextHolder).execute() }
    }

    fun setSupportFlag(isSupportFlow: Boolean) {
        scope.launch { SetSupportFlagSuspendLambda(this@ContextHolder, isSupportFlow).execute() }
    }

    /** Reads today's mood and the streak again and shows them. */
    fun getCurrentWidgetFromServer() {
        scope.launch { OnMoodAddedSuspendLambda(this@ContextHolder).execute() }
    }

    suspend fun onMoodDeleted() = OnMoodDeletedSuspendLambda(this).execute()

    /** Saves [moodValue] as today's mood of the signed-in user and shows it; signed out, nothing. */
    suspend fun setMood(moodValue: Int) {
        val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return
        val model = MultiTrackerModel(mood = moodValue).apply {
            date = CustomDate().apply { time = System.currentTimeMillis() / 1000L }
        }
        repository.saveMoodForToday(userId, model, null).getOrThrow()
        OnMoodAddedSuspendLambda(this).execute()
    }
}
