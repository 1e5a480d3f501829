package zenlemex

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import app.course.CourseCatalog as CourseContentReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Tracks which screen of the condition selection flow is shown, through screenIndex, and sends
 * one-shot navigation events.
 */
class ZenleMexViewModel(application: Application) : AndroidViewModel(application) {

    private val logTag = LogHelper.makeLogTag("ZenleMexViewModel")

    var source = ""
    val sourceKey = ""
    val conditionRepository = CourseContentReader()

    // True when the user has no mini courses or has completed the custom DB migration
    val showIntro = run {
        val hasNoMiniCourses = FirebaseSingleton.user?.miniCourses.isNullOrEmpty()
        // The key must be present and its value must be the Boolean true; a string "true" does not
        // count.
        val migrationCompleted =
            FirebaseSingleton.user?.appConfig?.containsKey("custom_db_migration_completed") == true &&
                    FirebaseSingleton.user?.appConfig?.get("custom_db_migration_completed") == true
        hasNoMiniCourses || migrationCompleted
    }

    internal val _mutableNextScreen = MutableSharedFlow<Unit>()
    val nextScreen = _mutableNextScreen

    var screenIndex = 0

    /** True when the flow was opened on the alternate (no-subscription) path; the intro words its body for it. */
    val isAlternateFlow = MutableStateFlow(false)

    private val _mutableVersionFallback = MutableSharedFlow<Unit>()
    val versionFallback = _mutableVersionFallback

    private val analytics: Lazy<AnalyticsHelper> = lazy {
        AnalyticsHelper
    }

    internal val _mutableRedirectEvents = MutableSharedFlow<Unit>()
    val redirectEvents = _mutableRedirectEvents

    private val _mutableLaunchEvents = MutableSharedFlow<Unit>()
    val launchEvents = _mutableLaunchEvents

    private val _mutableHomeEvents = MutableSharedFlow<Unit>()
    val mutableHomeEvents = _mutableHomeEvents

    val isLoadingState = mutableStateOf(false)

    internal val _mutableTeleconsultationEvents = MutableSharedFlow<Unit>()
    val teleconsultationEvents = _mutableTeleconsultationEvents

    private var resetFlag: Boolean = false

    /**
     * If the user's version is blank, sets it to "v3" with the matching onboarding experiment
     * config, saves the user and emits on [versionFallback].
     */
    fun checkAndTriggerVersionFallback() {
        // This try only covers starting the coroutine; an exception thrown inside the launched
        // block is not caught here.
        try {
            viewModelScope.launch(Dispatchers.Default) {
                val user = FirebaseSingleton.user
                val version = user?.version
                if (version.isNullOrBlank()) {
                    // The user is read again here, so the fields are set on the instance current
                    // at that moment.
                    val updatedUser = FirebaseSingleton.user
                    if (updatedUser != null) {
                        updatedUser.version = "v3"
                        updatedUser.appConfig.put("onboarding_experiment", "b")
                        updatedUser.appConfig.put("a3_onboarding_experiment_revamp", "default")
                    }
                    // The update and the fallback event still happen when there is no user.
                    FirebaseSingleton.updateUserOnFirebase()
                    _mutableVersionFallback.emit(Unit)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** The intro screen's name for showNextScreen. */
    fun proceedToNextStep() = showNextScreen()

    /** Moves to the next screen of the flow. */
    fun showNextScreen() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // The index is raised before the event is emitted, so collectors see the new
                // value.
                screenIndex += 1
                _mutableNextScreen.emit(Unit)
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
}
