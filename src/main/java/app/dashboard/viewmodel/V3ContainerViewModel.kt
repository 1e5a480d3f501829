package app.dashboard.viewmodel

import android.app.Application
import app.analytics.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.utils.FirestoreCorruptedGoalFixWorkManager
import com.dorrino.b2b.components.libraryExperiment.model.LibraryRouteModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.RoutingIntentHandler
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import components.dashboard.customremoval.RemovalStatus as LoadState
import components.dashboard.utils.IsGoalMigrationPendingUseCase
import components.dashboard.utils.IsMoodTrackerMigrationPendingUseCase
import app.network.callbacks.DashboardRepository
import app.profile.usecase.UpdateProfileConfigUseCase
import app.journal.CommonServiceFactory
import app.journal.JournalPaymentFactory
import app.journal.UtilityServiceFactory
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.V3NavItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Container-level view model for the dashboard. It relays navigation, refresh and library events
 * between screens, and it starts one-time background work when it is created.
 */
class V3ContainerViewModel(application: MyApplication, v3DashboardUIRepository: DashboardRepository) :
    AndroidViewModel(application) {
    internal val repository: DashboardRepository = v3DashboardUIRepository
    private val LOG_TAG = LogHelper.makeLogTag("V3ContainerVM")
    /**
     * Roles and user type are read once, at construction. A session change after that is not
     * reflected until a new instance is created.
     */
    val isCfUser: Boolean = SessionManager.getInstance().rolesSet().contains("cf-user")
    private val isPatient = SessionManager.getInstance().getStringValue("userType") == "patient"
    internal var roles = listOf<String>()
    internal val profileRepository by kotlin.lazy { app.profile.repository.ProfileRepository() }
    private val _isLoading = MutableStateFlow(false)
    private val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    private val navState by kotlin.lazy { UtilityServiceFactory(1).invoke() }
    internal val navigationHelper: IsMoodTrackerMigrationPendingUseCase = IsMoodTrackerMigrationPendingUseCase()
    var dashboardState: LoadState = LoadState.IDLE
    private val sideNavigationFlow = MutableStateFlow<Boolean>(false)
    private val currentSideNavigationFlow = sideNavigationFlow.asStateFlow()
    internal val eventTracker: IsGoalMigrationPendingUseCase = IsGoalMigrationPendingUseCase()
    private val deepLinkRepository by kotlin.lazy { app.repository2.DeepLinkRepository() }
    internal val _loaderLiveData = MutableLiveData<Boolean?>()
    private val _sideNavFlow = MutableSharedFlow<Boolean>()
    internal val _refreshLiveData = MutableLiveData<Boolean>()
    private val _launchActivityEvents = MutableLiveData<SingleUseEvent<Pair<DashboardEventType, Intent>>>()
    private val _navFragmentEvents = MutableSharedFlow<Pair<Int, Bundle?>>()
    private val _refreshEvents = MutableSharedFlow<Boolean>()
    internal val _courseListLiveData = MutableLiveData<ArrayList<V3NavItem>>()
    /**
     * Starts with an event holding (false, false), so an observer that attaches early receives a
     * value before showCourseChange is ever called.
     */
    private val _showCourseChange = MutableLiveData<SingleUseEvent<Pair<Boolean, Boolean>>>(SingleUseEvent(Pair(false, false)))
    private val _menuNameLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    private val _libraryActionSharedFlow = MutableSharedFlow<LibraryRouteModel>()
    internal val _courseChangeFlag = MutableLiveData<Boolean>()
    private val _launchNavFragmentEvent = MutableSharedFlow<Pair<Int, Bundle?>>()
    private val _libraryActionTriggerSharedFlow = MutableSharedFlow<LibraryRouteModel>()
    private val _refreshDashboardEvent = MutableSharedFlow<Boolean>()
    private val _updateProfileUpdate = MutableSharedFlow<Boolean>()
    internal val _toggleBottomNavEvent = MutableSharedFlow<Boolean>()
    private val _libraryRouteLiveData = MutableLiveData<Pair<DashboardEventType, Any>?>()
    /**
     * Starts visible, so the bottom navigation shows before any refresh state has been reported.
     */
    private val _bottomNavVisibility = MutableLiveData<Boolean>(true) // Default true
    internal val _newCourseFlagDeferred = MutableLiveData<SingleUseEvent<Boolean>>()
    internal val _resetMenuNameDeferred = MutableLiveData<SingleUseEvent<Boolean>>()
    private val _toggleCourseChangeDeferred = MutableLiveData<SingleUseEvent<Boolean>>()
    internal val mutableReFetchGoalsStatus = MutableSharedFlow<Boolean>()
    internal val mutableSmoothScrollLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
    internal val mutableLibraryActionEvents = MutableSharedFlow<Boolean>()
    internal val mutableGoalsActionFlow = MutableSharedFlow<Boolean>()
    internal val _mutableNavFragmentEvents = MutableSharedFlow<NavigationData>()
    val loaderLiveData: LiveData<Boolean?> get() = _loaderLiveData

    /**
     * The mutable flow is exposed directly, so callers can emit on it as well as collect from it.
     */
    val sideNavEvents: MutableSharedFlow<Boolean> get() = _sideNavFlow

    val refreshLiveData: LiveData<Boolean> get() = _refreshLiveData

    val launchActivityEvents: LiveData<SingleUseEvent<Pair<DashboardEventType, Intent>>> get() = _launchActivityEvents

    /** Dashboard actions that NavigationHandler does not open as fragments, for the activity to carry out. */
    val navFragmentEvents: MutableSharedFlow<NavigationData> get() = _mutableNavFragmentEvents

    val refreshEvents: MutableSharedFlow<Boolean> get() = _refreshEvents

    val menuNameLiveData: MutableLiveData<SingleUseEvent<Boolean>> get() = _menuNameLiveData

    val libraryActionEvents: MutableSharedFlow<LibraryRouteModel> get() = _libraryActionSharedFlow

    val courseChangeFlagLiveData: LiveData<Boolean> get() = _courseChangeFlag
    val launchNavFragmentEvent: MutableSharedFlow<Pair<Int, Bundle?>> get() = _launchNavFragmentEvent
    val libraryActionTriggerSharedFlow: MutableSharedFlow<LibraryRouteModel> get() = _libraryActionTriggerSharedFlow
    val refreshDashboardEvent: MutableSharedFlow<Boolean> get() = _refreshDashboardEvent
    val updateProfileUpdateEvent: MutableSharedFlow<Boolean> get() = _updateProfileUpdate
    val toggleBottomNavEvent: MutableSharedFlow<Boolean> get() = _toggleBottomNavEvent
    var routingIntentHandler: RoutingIntentHandler? = null
    val libraryRouteLiveData: LiveData<Pair<DashboardEventType, Any>?> get() = _libraryRouteLiveData
    internal val mutableLibraryRouteLiveData: MutableLiveData<Pair<DashboardEventType, Any>?> get() = _libraryRouteLiveData

    /**
     * LiveData exposing the visibility state of the bottom navigation.
     * Default value is true (visible).
     */
    val bottomNavVisibilityLiveData: LiveData<Boolean> get() = _bottomNavVisibility
    val newCourseFlagLiveData = _newCourseFlagDeferred
    val resetMenuNameLiveData = _resetMenuNameDeferred
    val toggleCourseChangeLiveData = _toggleCourseChangeDeferred

    var isNavigating = false
    var pendingDestination: Job? = null
    var lastScreenName: String? = null
    var pendingJob: Job? = null
    var pendingIntent: Intent? = null
    var hasPendingIntent = false
    var showProfileTooltip = false

    /** The campaign of a selling-screen link the dashboard was opened with, passed on to the plans screen. */
    var campaignId: String? = null

    /** When set, the dashboard re-syncs its bottom bar to the current screen on its next resume. */
    var refreshTabOnResume = false

    fun getFirstName(): String {
        return try {
            // The stored value can be the literal text "null"; in that case an empty name is
            // returned instead. Any exception from the session lookup also gives an empty string.
            if (SessionManager.getInstance().getStringValue("firstName").trim()
                    .toString() != "null"
            ) SessionManager.getInstance()
                .getStringValue("firstName") else ""
        } catch (e: Exception) {
            ""
        }
    }

    fun handleDashboardAction(navigationData: NavigationData?) {
        // Handled off the main thread; a null navigationData is passed on to
        // DashboardActionHandler unchanged.
        viewModelScope.launch(Dispatchers.Default) {
            navigationData?.let { NavigationHandler(it, this@V3ContainerViewModel).invoke() }
        }
    }

    fun launchActivity(eventType: DashboardEventType, intent: Intent) {
        viewModelScope.launch(Dispatchers.Default) {
            // postValue is used because this runs on a background dispatcher. Wrapping the value
            // in SingleUseEvent keeps an intent from being consumed twice, for example after the
            // observer is recreated.
            _launchActivityEvents.postValue(SingleUseEvent(Pair(eventType, intent)))
        }
    }

    /** The name the dashboard fragment uses for launchActivity. */
    fun launchIntent(eventType: DashboardEventType, intent: Intent) = launchActivity(eventType, intent)

    fun launchNavFragment(id: Int, bundle: Bundle?) {
        viewModelScope.launch(Dispatchers.Default) {
            // MutableSharedFlow() has no replay or buffer, so emit suspends until collectors take
            // the value. An emission with no active collector is lost.
            _launchNavFragmentEvent.emit(Pair(id, bundle))
        }
    }

    fun refreshDashboard() {
        viewModelScope.launch(Dispatchers.Default) {
            // Collectors are told that a refresh started before the data reload is launched.
            _refreshEvents.emit(true)
            loadDashboardData()
        }
    }

    fun loadDashboardData() {
        // The flags are validated and reset before the deferred course change is applied; the two
        // steps run in this order within one coroutine.
        viewModelScope.launch(Dispatchers.Default) {
            ValidateAndResetFlagsUsecase(repository).invoke()
            DeferCourseChange(this@V3ContainerViewModel).invoke()
        }
    }

    fun resetMenuName() {
        // Despite its name, this posts a false toggle-course-change event rather than touching the
        // menu-name stream.
        _toggleCourseChangeDeferred.postValue(SingleUseEvent(false))
    }

    fun showCourseChange(shouldScrollToResources: Boolean) {
        // The first element of the pair is always true here, which marks the event as a real
        // request rather than the initial (false, false) value.
        _showCourseChange.postValue(SingleUseEvent(Pair(true,shouldScrollToResources)))
    }

    fun setRefreshing(isRefreshing: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            ToggleBottomNavVisibility(this@V3ContainerViewModel, isRefreshing).invoke()
        }
    }

    fun toggleSideNav(isOpen: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            _sideNavFlow.emit(isOpen)
        }
    }

    fun triggerLibraryAction(model: LibraryRouteModel?) {
        // An item of no known kind has no route; nothing opens.
        model ?: return
        viewModelScope.launch(Dispatchers.Default) {
            _libraryActionTriggerSharedFlow.emit(model)
        }
    }

    /** Navigation results (destination id, arguments) under the name the activity collector uses. */
    val resultEvents: MutableSharedFlow<Pair<Int, Bundle?>> get() = _launchNavFragmentEvent
    /** Library routes to open, under the name the activity collector uses. */
    val routeModelEvents: MutableSharedFlow<LibraryRouteModel> get() = _libraryActionTriggerSharedFlow
    /** Whether today has an unfinished goal (TriggerGoalsAction). */
    val goalsEvents: MutableSharedFlow<Boolean> get() = mutableGoalsActionFlow
    /** Shows or hides the compose bottom bar. */
    val composeVisibilityEvents: MutableSharedFlow<Boolean> get() = _toggleBottomNavEvent
    /** Asks for the goals status to be loaded again. */
    val loadingEvents: MutableSharedFlow<Boolean> get() = mutableReFetchGoalsStatus
    /** Asks the goals status observers to fetch it again (ReFetchGoalsStatus). */
    suspend fun refetchGoalsStatus() = ReFetchGoalsStatus(this).invoke()
    /** Whether the dashboard shows its loader (false while a mood tracker migration runs). */
    internal val _mutableLoadingFlow: MutableStateFlow<Boolean> get() = _isLoading
    /** Read-only view of [_mutableLoadingFlow]: true once no mood tracker migration is pending. */
    val moodTrackerReadyFlow: StateFlow<Boolean> get() = isLoading
    /** Whether the side menu's goals badge shows (the goal migration has completed). */
    internal val mutableSideNavFlow: MutableStateFlow<Boolean> get() = sideNavigationFlow
    /** The goals badge state under the name the activity collector reads. */
    val loadingFlow: StateFlow<Boolean> get() = currentSideNavigationFlow

    /** Whether the profile nudge (the new profile tooltip) shows. */
    val isProfileNudgeVisible: Boolean get() = showProfileTooltip

    /** Hides the profile nudge for good: the tooltip config is marked seen. */
    fun hideProfileNudge() = updateProfileUpdateConfig()

    fun logProfileNudgeClick() {
        AnalyticsHelper.logEvent("profile_nudge_click", Bundle().apply { putString("source", "home_top_right") })
    }

    fun updateProfileUpdateConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            UpdateProfileConfigUseCase(profileRepository).updateProfileConfig("new_profile_tooltip")
            // Cleared only after the config update call returns, within the same IO coroutine.
            showProfileTooltip = false
        }
    }

    /** One-off dashboard actions for the activity to carry out. */
    val navigationEvents = MutableLiveData<SingleUseEvent<NavigationData>>()

    /** Any value hides the dashboard's nudge banner. */
    val bannerEvents = MutableLiveData<Boolean>()

    /** True shows the dashboard's nudge popup. */
    val popupEvents = MutableLiveData<SingleUseEvent<Boolean>>()

    /** True shows the research invitation dialog. */
    val dialogEvents = MutableLiveData<SingleUseEvent<Boolean?>>()

    /** The routing request the dashboard screen is to carry out, posted when one arrives. */
    val routingState = MutableLiveData<RoutingIntentHandler?>()

    /** True asks the dashboard to close its bottom banner. */
    val bottomBannerState = MutableLiveData<SingleUseEvent<Boolean>>()

    /** Whether the profile opens in the tele web app: for users with tele who have a provider. */
    val isTelePwaProfileEnabled: Boolean get() = repository.teleAllowed && DashboardRepository.hasTherapist()

    /** Reloads the dashboard so its tele cards follow a changed cf tele flag. */
    fun refreshTeleCards() = refreshDashboard()

    /** When the user last touched the dashboard while the popup was up. */
    var popupTimerStart = 0L

    /** Opens the programme (course) change for a "switch_programme" launch. */
    fun switchProgramme() = showCourseChange(false)

    /** Hides the popup the user touched outside of. */
    fun dismissPopup() = bannerEvents.postValue(true)

    /** After a course restore, reloads the dashboard so its watched and recent items are current. */
    fun refreshWatchHistory() = refreshDashboard()

    fun resetPopupTimer() {
        popupTimerStart = System.currentTimeMillis()
    }

    init {
        // Dashboard data loading starts as soon as the view model is built, before any screen asks
        // for it.
        loadDashboardData()
        viewModelScope.launch(Dispatchers.IO) {
            N24ScreenLoadCoroutine(this@V3ContainerViewModel).invoke()
        }
        val request =
            OneTimeWorkRequest.Builder(FirestoreCorruptedGoalFixWorkManager::class.java).build()
        // A fresh request is enqueued on every construction; it is not registered as unique work.
        WorkManager.getInstance(getApplication<Application>().applicationContext)
            .enqueue(request)
        val isPendingConfigSet = ApplicationPersistence.getInstance()
            .getBooleanValue("sc_free_access_config_pending", false)
        // The flag is deleted before the claim is handled, so the claim is attempted at most once
        // even if it fails.
        if (isPendingConfigSet) {
            ApplicationPersistence.getInstance()
                .deleteKey("sc_free_access_config_pending")
            deepLinkRepository.handleSelfcarePackSmClaim()
        }
    }

    /** Opens the library's Explore tab, at the resource with [resourceId] when one is given. */
    fun openLibrary(resourceId: String?) =
        triggerLibraryAction(LibraryRouteModel.ResourceLibraryRoute(resourceId, null))

    /** Whether the user is a tele user: one with a therapist, psychiatrist or couple therapist. */
    val isTeleUser: Boolean get() = DashboardRepository.hasTherapist()
    /** Opens the library at the route a deep link carried; without one nothing opens. */
    fun openLibraryRoute(model: LibraryRouteModel?) {
        if (model != null) triggerLibraryAction(model)
    }

    /** The running goal migration check of the dashboard's goals card, restarted with the card. */
    var goalMigrationJob: kotlinx.coroutines.Job? = null

    /** The running mood tracker migration check of the dashboard's mood card. */
    var moodTrackerMigrationJob: kotlinx.coroutines.Job? = null

    /** Whether the Allie card stands on the dashboard; its "go home" button takes it away. */
    var isAllieCardShown = true

    /** The Allie card closed itself: the dashboard no longer counts it as shown. */
    fun clearAllieReference() {
        isAllieCardShown = false
    }

    /** The cards hold no library card, so the B2B entry points stay hidden; this is only logged. */
    fun onLibraryCardMissing() {
        LogHelper.d(LOG_TAG, "Library card missing: entry points not shown")
    }
}

/**
 * Recomputes the repository's cf tele flag from the current roles and the stored switch, so a
 * dashboard reload sees a role or setting changed since the repository was built.
 */
class ValidateAndResetFlagsUsecase(private val repository: DashboardRepository) {
    operator fun invoke() {
        repository.cfTeleEnabled = SessionManager.getInstance().rolesSet().contains("cf-user") &&
            ApplicationPersistence.getInstance().getBooleanValue("disable_cf_tele", true)
    }
}

/**
 * Checks the sync endpoint and publishes the deferred new-course flag (SendApiMessage); the
 * live data is set on the main thread.
 */
class DeferCourseChange(private val holder: V3ContainerViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) { SendApiMessage(holder).invoke() }
    }
}

/**
 * The container's first load: the bottom navigation items and the profile tooltip check, both
 * publishing to live data on the main thread.
 */
class N24ScreenLoadCoroutine(private val holder: V3ContainerViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            V3NavItemsLoader(holder).invoke()
            ProfileRevampTooltipCheck(holder).invoke()
        }
    }
}
