package goals.revamp.coroutines

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import app.analytics.AnalyticsHelper
import app.goals.firestore.GoalsRepository
import com.dorrino.b2b.components.goals.model.MotivationalInterview

class GoalMotivationalInterviewViewModel(
    application: Application,
    val repository: GoalsRepository
) : AndroidViewModel(application) {

    /**
     * The four animation arguments are raw resource ids, applied on enter, exit, pop enter and pop
     * exit.
     */
    val uiConfig = NavOptions.Builder()
        .setEnterAnim(2130772005)
        .setExitAnim(2130772004)
        .setPopEnterAnim(2130772003)
        .setPopExitAnim(2130772006)
        .build()
    val uiState = MutableLiveData<NavDirections>()
    val loadingState = MutableLiveData<Boolean>()
    val saveResult = MutableLiveData<Boolean>()
    val backEnabled = MutableLiveData<Boolean>()

    var backButtonState = "none"

    var goalId: String? = null
    var userId: String? = null
    var entryId: String? = null
    var goalType: String? = null
    var sessionId: String? = null
    var source: String = "mi_page_1"

    val obstacles = ArrayList<String>()
    val obstacleSteps = ArrayList<String>()

    /** The obstacles under the name the first add-option page hands them on with. */
    val selectedItems: ArrayList<String> get() = obstacles

    var pendingBundle: Bundle? = null
    var goalTitle: String? = null
    var obstacleList: ArrayList<String>? = null
    var isSaved = false

    val analyticsLazy = lazy { AnalyticsHelper }

    /**
     * Returns null while no pending bundle is set; otherwise it writes the current counts and
     * source into that same bundle.
     */
    fun buildArgsBundle(): Bundle? = pendingBundle?.apply {
        putInt("mi_obstacle_count", obstacles.size)
        putInt("mi_obstacle_step_count", obstacleSteps.size)
        putString("source", source)
    }

    fun trackNextStep(argsProvider: ActionOnlyNavDirections, nextStep: Int?) {
        // Navigation is posted whether or not a step number is given.
        uiState.value = argsProvider
        // Only navigation that carries a step number is logged.
        if (nextStep != null) {
            AnalyticsHelper.logEvent(
                "goals_mi_next",
                pendingBundle?.apply {
                    putInt("mi_obstacle_count", obstacles.size)
                    putInt("mi_obstacle_step_count", obstacleSteps.size)
                }
            )
        }
    }

    /** Stores [interview] with the user's [entries] on the goal's track entry (see SaveMotivationalInterviewContinuation). */
    suspend fun saveMotivationalInterview(interview: MotivationalInterview, entries: ArrayList<String>) =
        SaveMotivationalInterviewContinuation(this, interview, entries).save()

    /** The save state under the name the summary's edit click checks ("none" until saving). */
    val mode: String get() = backButtonState

    /** Posted true when the summary is opened for editing. */
    val editLiveData = MutableLiveData<Boolean>()

    /** The analytics parameters of the interview, as [buildArgsBundle] builds them. */
    fun getEventBundle(): Bundle? = buildArgsBundle()

    /** What the user wrote on the entry page. */
    var userEntry: String = ""

    /** Moves on to [directions]; the same as trackNextStep. */
    fun navigateTo(directions: ActionOnlyNavDirections, nextStep: Int?) = trackNextStep(directions, nextStep)

    /** Moves on to [directions]; the same as trackNextStep. */
    fun navigate(directions: ActionOnlyNavDirections, nextStep: Int?) = trackNextStep(directions, nextStep)
}
