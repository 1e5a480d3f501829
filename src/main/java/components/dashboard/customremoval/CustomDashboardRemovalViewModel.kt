/*
 * Picks the removal screen's content once at construction, based on the signed-in user's current
 * course name, then runs a one-time course removal when the user confirms. Both results are
 * exposed as read-only StateFlows: removalState feeds the screen, and status moves from IDLE to
 * STARTED and then to COMPLETED or FAILED. onGotItClicked is the entry point; it guards against
 * repeat runs and launches startCourseRemoval in viewModelScope.
 */
package components.dashboard.customremoval

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomDashboardRemovalViewModel : ViewModel() {
    private val _removalState = MutableStateFlow(CustomDashboardRemovalState())
    val removalState = _removalState.asStateFlow()

    init {
        // With no user or no course name, the state keeps its defaults and isTextClickable stays
        // false. Any name other than "adhd" or "generic", including an empty one, takes the else
        // branch.
        FirebaseSingleton.user?.currentCourseName?.let {
            when (it) {
                "adhd" -> {
                    _removalState.update { state ->
                        val updatedState = state.copy(
                            image = R.drawable.ic_adhd_removal,
                            title = R.string.course_removal_title,
                            fullMessage = R.string.course_removal_adhd_details,
                            isTextClickable = true,
                            link = "https://www.health-platform.example/resources/search/?source=resources_article&resourceType=articles&search=Adult+ADHD",
                            analyticsSource = "adhd_course"
                        )
                        updatedState
                    }
                }

                "generic" -> {
                    // The generic branch sets no link, so link keeps the empty default, since init
                    // runs only once.
                    _removalState.update { state ->
                        val updatedState = state.copy(
                            image = R.drawable.ic_generic_removal,
                            title = R.string.course_removal_compatibility_title,
                            fullMessage = R.string.course_removal_compatibility_description,
                            isTextClickable = true,
                            analyticsSource = "generic_course"
                        )
                        updatedState
                    }
                }

                else -> {
                    _removalState.update { state ->
                        val updatedState = state.copy(
                            image = R.drawable.ic_ocd_removal,
                            title = R.string.course_removal_title,
                            fullMessage = R.string.course_removal_ocd_details,
                            isTextClickable = true,
                            link = "https://www.health-platform.example/resources/search/?source=resources_article&resourceType=articles&search=OCD",
                            analyticsSource = "ocd_course"
                        )
                        updatedState
                    }
                }
            }
        }
    }

    /**
     * Starts as IDLE and is changed only by onGotItClicked and startCourseRemoval.
     */
    private val _status = MutableStateFlow(RemovalStatus.IDLE)
    val status = _status.asStateFlow()

    /** Starts the removal once; further clicks while it runs or after it finished are ignored. */
    fun onGotItClicked() {
        // FAILED is not part of this guard, so after a run that found no user, the next click runs
        // the removal again.
        if (_status.value == RemovalStatus.STARTED || _status.value == RemovalStatus.COMPLETED) return
        _status.update { RemovalStatus.STARTED }
        viewModelScope.launch { startCourseRemoval() }
    }

    /**
     * Runs on Dispatchers.IO. It clears the user's course fields and one config key, marks the
     * migration as done in appConfig, pushes the user with updateUserOnFirebase, and then reports
     * the outcome through status.
     */
    suspend fun startCourseRemoval() {
        withContext(Dispatchers.IO) {
            FirebaseSingleton.apply {
                // The user is read once into a local, so the null check and every write act on the
                // same object even if FirebaseSingleton.user changes during the run.
                val currentUser = user
                if (currentUser != null) {
                    currentUser.currentCourse = null
                    currentUser.currentTorleLor = null
                    currentUser.currentCourseName = null
                    currentUser.appConfig.remove("new_courses_experiment")
                    currentUser.appConfig?.put("custom_db_migration_completed", true)
                    updateUserOnFirebase()
                    // COMPLETED is set only after updateUserOnFirebase returns. MutableStateFlow
                    // can be updated from any thread, so this works from the IO dispatcher.
                    _status.update { RemovalStatus.COMPLETED }
                } else {
                    _status.update { RemovalStatus.FAILED }
                }
            }
        }
    }
}
