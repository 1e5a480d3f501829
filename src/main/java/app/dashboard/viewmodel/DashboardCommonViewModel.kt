package app.dashboard.viewmodel

import app.profile.repository.ProfileRepository
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dashboard.course.CalendarUtils
import feedback.FeedbackTriggerManager
import app.login2.LogoutUtil as UserRepository
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.model.DashboardProfileInfoModel
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import providerswitch.model.ProviderSwitchAcceptedState
import providerswitch.model.ProviderSwitchRejectedState

class DashboardCommonViewModel(application: Application) : AndroidViewModel(application) {
    val userRepository by lazy { UserRepository() }
    internal val dashboardRepository by lazy { DashboardRepository() }
    internal val eventFlow = FeedbackTriggerManager.eventFlow
    val logoutEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    internal val errorEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    internal val navigationEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    /**
     * The profile card is built once at construction from session values; later session changes
     * need a new value posted here.
     */
    val profileInfo = MutableLiveData(
        DashboardProfileInfoModel(
            getUserFullName(),
            getProfilePicUrl(),
            application.applicationContext.getString(
                R.string.user_since,
                CalendarUtils().let { calendarUtils ->
                    val joinDate = SessionManager.getInstance()
                        .getStringValue("created_at")
                        .takeIf { it.isNotBlank() }
                        ?.let(calendarUtils::parseToMillis) ?: 0L
                    // No join date known: leave the date part empty
                    if (joinDate == 0L) "" else calendarUtils.formatMillis(joinDate, "dd MMM yyyy")
                }
            )
        )
    )
    val feedbackPopupEvent = MutableLiveData<SingleUseEvent<NavigationData>>()
    val refreshEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    internal val resourceProvider by lazy { ProfileRepository() }
    /**
     * Read once at construction, so a role change during the view model's life is not reflected.
     */
    val isCfUser = SessionManager.getInstance().rolesSet().contains("cf-user")

    var isPopupShown = false

    var isSoftLogoutAllowed = false
    var isProfileRefreshed = false

    val mutableFeedbackState = Channel<Boolean>()
    val feedbackState = mutableFeedbackState.receiveAsFlow()
    internal val mutableLoadingState = Channel<Boolean>()
    val loadingState = mutableLoadingState.receiveAsFlow()

    val isLoadingLive = MutableLiveData<Boolean>()
    val feedbackLive = MutableLiveData<ProviderSwitchAcceptedState>()

    var softLogoutInProgress = false
    internal val pendingFeedbackLive = MutableLiveData<ProviderSwitchRejectedState?>()

    init {
        // Collects the shared feedback event flow for the whole view model lifetime; collection
        // stops when viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.IO) {
            eventFlow.collect { showFeedbackPopup(it) }
        }
    }

    companion object {
        /**
         * Trimmed so a missing first or last name leaves no stray space; both missing gives an
         * empty string.
         */
        fun getUserFullName(): String = SessionManager.getInstance()
            .run {
                "${getStringValue("firstName")} ${getStringValue("lastName")}"
            }.trim()

        /**
         * A stored literal "null" counts as no picture. A protocol-relative value such as
         * "//host/pic" gets "https:" in front; blank input yields "".
         */
        fun getProfilePicUrl(): String = SessionManager.getInstance().getStringValue("profilePic").let {
            if (it == "null") null
            else it
        }.orEmpty().takeIf { it.isNotBlank() }?.let {
            if (it.startsWith("https:")) it
            else "https:".plus(it)
        }.orEmpty()
    }

    var isFeedbackChecked = false

    /** Whether the dashboard cards take taps; calendar cards switch them off while they edit. */
    var cardsEnabled = true
    /** Posted true while the cards are switched off. */
    val cardsDisabledState = MutableLiveData<Boolean>()

    /** Set while another dialog owns the screen, so the migration tour waits. */
    var isMigrationDialogBlocked = false

    /** Set while the dashboard loads; launch popups wait for it. */
    var isDashboardLoading = false

    /** Set when the tele data must be refreshed before popups show; the "tele" trigger clears it. */
    var teleRefreshPending = false
    val teleRefreshState = MutableLiveData<Boolean>()

    /** Set when the assessments changed and the dashboard must reload them. */
    var assessmentRefreshPending = false

    /** Asks the dashboard to reload what depends on the assessments. */
    fun refreshAssessments() {
        refreshEvent.value = SingleUseEvent(true)
    }

    /** Screens the dashboard is asked to open. */
    val navigationEvents = MutableLiveData<SingleUseEvent<NavigationData>>()

    fun navigate(navigationData: NavigationData) {
        navigationEvents.value = SingleUseEvent(navigationData)
    }

    fun showFeedbackPopup(navigationData: NavigationData) {
        feedbackPopupEvent.postValue(SingleUseEvent(navigationData))
    }

    /** The app feedback popups FeedbackTriggerManager asks for, by their trigger. */
    val feedbackTriggerEvent = MutableLiveData<SingleUseEvent<feedback.FeedbackType>>()

    fun showFeedbackPopup(event: feedback.FeedbackEvent) {
        when (event) {
            is feedback.FeedbackEvent.ShowFeedbackPopup -> feedbackTriggerEvent.postValue(SingleUseEvent(event.trigger))
        }
    }

    fun showPendingFeedbackPopup() {
        viewModelScope.launch {
            FeedbackTriggerManager.checkAndShowPending()
        }
    }

    internal var isInitialized = true

    private val pendingLiveData = MutableLiveData<Boolean>()


    /** Course switches the dashboard was told about by a launched screen. */
    val courseSwitchEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    /** Back from a consultation: the tele data is refreshed before popups show. */
    fun handleConsultation() {
        teleRefreshPending = true
        teleRefreshState.postValue(true)
    }

    /**
     * A step the therapist matching flow asks of the dashboard (OnboardingFlowViewModel's
     * actionLiveData): the tele launchers open the tele screen, as the flow's own navigation does;
     * any other step, or none, leaves the dashboard as it is.
     */
    fun handleTherapistAction(action: DashboardEventType?) {
        when (action) {
            DashboardEventType.TELE_LAUNCHER, DashboardEventType.TELE_LAUNCHER_FALLBACK ->
                navigate(NavigationData(NavigationTarget.NAV_TELE, startActivityForResultLauncherType = action))
            else -> Unit
        }
    }

    /**
     * The declined provider switch modal (its call to action opens WhatsApp support) has had its
     * turn on screen, or the tele coach mark that held it back has ended: another launch popup
     * now waits for it.
     */
    fun onWhatsAppModalBecameVisible() {
        isPopupShown = true
    }

    /**
     * Keeps the provider the user stays with after a declined switch
     * (ProviderSwitchRejectedState.last_working_on) in the session.
     */
    fun setPreviousProvider(providerId: String) {
        SessionManager.getInstance().setStringValue("previous_provider_uuid", providerId)
    }
}
