/*
 * Loads a user's tele-consultation data from the repository (providers, completed sessions,
 * assigned tools and treatment plans), joins it into one detail record per assigned provider, and
 * turns those records into at most two tool cards for a Compose list. Each fetcher wraps a
 * launched coroutine in suspendCancellableCoroutine and resumes with whether the repository
 * returned data, so a caller can run them in sequence. fetchProviderDetails uses only what
 * providerAssignedList, completedSessionsList and assignedToolsList hold when it runs, and
 * buildProviderTools then reads the records it built. The screen observes read-only StateFlow,
 * SharedFlow and LiveData views of private or internal mutable holders, and the analytics helpers
 * build Bundles from the current upcoming session and the loaded lists.
 */
package app.tele.providers

import com.google.gson.Gson
import app.analytics.AnalyticsHelper
import app.dashboard.course.CalendarUtils
import app.providerdashboard.ProviderDashboardRepository
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import android.os.Bundle
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.network.model.AssignedToolsData
import com.dorrino.b2b.network.model.ClinicDetail
import com.dorrino.b2b.network.model.ProviderToolUIModel
import com.dorrino.b2b.network.model.ProviderToolUIType
import com.dorrino.b2b.network.model.TeleAssignedProvidersData
import com.dorrino.b2b.network.model.TeleCompletedSessionData
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel
import com.dorrino.b2b.network.model.TeleProviderDetailModel
import com.dorrino.b2b.network.model.TreatmentPlanResponse
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The repository is the source of every fetch below, and the application is handed to
 * AndroidViewModel.
 */
class TeleEntryPointVariantGViewModel(internal val repository: ProviderDashboardRepository, application: MyApplication) : AndroidViewModel(application) {

    internal val logTag = LogHelper.makeLogTag("TeleEntryPointVariantGViewModel")

    internal var treatmentPlanResponse: TreatmentPlanResponse? = null
    /**
     * Only compared with 0 in buildProviderTools, where it allows the keep-in-mind card; null or
     * any other step leaves that card out.
     */
    internal var pendingToolStep: Int? = null

    /** The treatment plan the user opened, until it is reported as viewed. */
    internal var pendingTreatmentPlanId: String? = null

    /** Writes session payloads (the suggested next-session package) as JSON. */
    internal val lazyTeleAssigned = lazy { Gson() }
    internal val dateParser = CalendarUtils()
    /**
     * Captured once, and todayCalendar returns this same instance rather than a copy, so a change
     * made through one is seen through the other.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * Each mutable holder is paired with a read-only view, so only this class and its package can
     * change what the screen observes.
     */
    internal val selectedProviderState = MutableStateFlow<TeleProviderDetailModel?>(null)
    val selectedProvider = selectedProviderState.asStateFlow()

    /**
     * buildProviderTools appends to this Compose snapshot list without clearing it, and
     * setTreatmentPlanShown compares its size with TOOLS_DISPLAY_LIMIT.
     */
    val providerToolsView = mutableStateListOf<ProviderToolUIModel>()

    internal val sessionCountState = MutableStateFlow(0)
    val sessionCount = sessionCountState.asStateFlow()

    private val completedCountState = MutableStateFlow(0)
    val completedCount = completedCountState.asStateFlow()

    internal val launchTelePwaFlow = MutableSharedFlow<Bundle>()
    val launchTelePwaEvents: SharedFlow<Bundle> = launchTelePwaFlow

    /**
     * Rebuilt by fetchProviderDetails; the hasTherapist, hasPsychiatrist and hasCoupleTherapist
     * checks count over it.
     */
    private val providerDetailsList = ArrayList<TeleProviderDetailModel>()
    internal val providerAssignedList = ArrayList<TeleAssignedProvidersData>()
    internal val completedSessionsList = ArrayList<TeleCompletedSessionData>()
    internal val assignedToolsList = ArrayList<AssignedToolsData>()

    /**
     * Any stored user type other than "patient" counts as b2b, and a missing value falls back to
     * "patient", so it reads as b2c; it is read once at construction.
     */
    val isB2bUser = !SessionManager.getStringValue("userType", "patient").equals("patient")
    internal val isIndianUser = LocationPersistence.isIndianUser()
    /**
     * The offset is the one in force at construction, so a daylight-saving change while the view
     * model lives is not reflected.
     */
    val userZoneOffset: ZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())

    /** The offset session times are shown in (the user's, taken at construction). */
    internal val localZoneOffset: ZoneOffset get() = userZoneOffset

    /** Today, as taken at construction; sessions on this day are the ones shown first. */
    internal val todayCalendar: Calendar get() = calendar

    internal val assignedProvidersEvents = mutableStateListOf<TeleConsultationAssignedProvidersModel>()

    internal val upcomingSessionState = MutableStateFlow<TeleConsultationUpcomingSessionDisplayModel?>(null)
    val upcomingSession = upcomingSessionState.asStateFlow()

    internal val showDivaDialogState = MutableStateFlow(false)
    val showDivaDialog: StateFlow<Boolean> = showDivaDialogState

    internal val clinicDetailsState = MutableStateFlow<ClinicDetail?>(null)
    val clinicDetails: StateFlow<ClinicDetail?> = clinicDetailsState

    /**
     * With no replay, a Bundle emitted while nothing collects is dropped, and emit suspends until
     * the current collectors have taken it.
     */
    internal val showConsultationFlow = MutableSharedFlow<Bundle>()
    val showConsultation: SharedFlow<Bundle> = showConsultationFlow

    internal val highlightFlow = MutableSharedFlow<Bundle>()
    val highlight: SharedFlow<Bundle> = highlightFlow

    internal val consultationVisibleState = MutableStateFlow(false)
    val consultationVisible: StateFlow<Boolean> = consultationVisibleState

    val toolCount: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Set only in setTreatmentPlanShown, when the treatment plan is shown.
     */
    private var toolsFull = false

    internal var noticeSeenMap = HashMap<String, Int>()
    private val consultationShownState = MutableStateFlow(false)
    val consultationShown: StateFlow<Boolean> = consultationShownState

    internal val treatmentPlanShownState = MutableStateFlow(false)
    val treatmentPlanShown: StateFlow<Boolean> = treatmentPlanShownState

    /**
     * setShowDivaAssessmentDialog posts a new event here each time it is called.
     */
    private val singleUseEventState = MutableLiveData<SingleUseEvent<Boolean>>()
    val singleUseEvents: LiveData<SingleUseEvent<Boolean>> = singleUseEventState

    /**
     * Cancelled in onCleared; coroutines started on viewModelScope are cancelled by the framework
     * on their own.
     */
    internal var launchJob: Job? = null

    /**
     * The therapists are read on the IO dispatcher, but the result is reported only as non-null or
     * null and nothing is stored here. The work runs in viewModelScope, so cancelling the caller
     * does not stop the request, and the isActive check keeps a cancelled continuation from being
     * resumed.
     */
    internal suspend fun fetchTeleProviders(): Boolean = suspendCancellableCoroutine { continuation ->
        viewModelScope.launch(Dispatchers.IO) {
            val providers = repository.getTherapists()
            if (continuation.isActive) continuation.resume(providers != null)
        }
    }

    /**
     * Runs on viewModelScope's main dispatcher. The list is replaced only when data arrives, so a
     * failed call keeps the previous sessions.
     */
    private suspend fun fetchCompletedSessions(): Boolean = suspendCancellableCoroutine { continuation ->
        viewModelScope.launch {
            val pastSessions = repository.getCompletedSessions(1, 20, "completed")?.data
            if (pastSessions != null) {
                completedSessionsList.clear()
                completedSessionsList.addAll(pastSessions)
            }
            if (continuation.isActive) continuation.resume(pastSessions != null)
        }
    }

    /**
     * As with completed sessions, a null response leaves the previous tools in place and resumes
     * with false.
     */
    private suspend fun fetchAssignedTools(): Boolean = suspendCancellableCoroutine { continuation ->
        viewModelScope.launch {
            val assessments = repository.getAssignedTools()?.data
            if (assessments != null) {
                assignedToolsList.clear()
                assignedToolsList.addAll(assessments)
            }
            if (continuation.isActive) continuation.resume(assessments != null)
        }
    }

    /**
     * The try around launch catches only errors thrown while starting the coroutine; the
     * repository call itself runs inside the launched block.
     */
    private suspend fun fetchProviderDetails(): Boolean = suspendCancellableCoroutine { continuation ->
        try {
            viewModelScope.launch(Dispatchers.IO) {
                val providers = repository.getTreatmentPlan()
                if (providers != null) {
                    // One entry per assigned provider, with the plans and the tools that provider
                    // gave; completed sessions carry no provider, so each entry gets all of them.
                    providerDetailsList.clear()
                    // Worked example: assigned providers with ids 5 and 9, and plans owned by 5, 5
                    // and 9, give entry 5 two plans and entry 9 one. Each entry gets its own copy
                    // of the sessions, so a later clear of completedSessionsList does not empty
                    // them.
                    providerAssignedList.forEach { provider ->
                        providerDetailsList.add(
                            TeleProviderDetailModel(
                                providerDetails = provider,
                                providerCompletedSessionList = ArrayList(completedSessionsList),
                                providerTreatmentPlanDataList = providers.data.filter { it.providerDetails?.id == provider.id },
                                providerInitialAssessmentList = assignedToolsList.filter { it.providerDetails?.id == provider.id }
                            )
                        )
                    }
                }
                // Resumes true even when providerAssignedList was empty, which leaves
                // providerDetailsList empty.
                if (continuation.isActive) continuation.resume(providers != null)
            }
        } catch (error: Exception) {
            LogHelper.e(logTag, error)
            if (continuation.isActive) continuation.resume(false)
        }
    }

    // Logs the given event only while the upcoming session is still tentative
    internal fun logTentativeSessionEvent(eventName: String) {
        val session = upcomingSessionState.value
        // A null session also returns here; past this check the compiler treats session as
        // non-null.
        if (session?.status != "tentative") return

        val bundle = Bundle()
        session.clinicDetails?.id?.let { bundle.putInt("ih_clinic_id", it) }
        session.clinicDetails?.centreName?.let { bundle.putString("ih_clinic_name", it) }
        bundle.putBoolean(IS_CF_PROVIDER, session.packageNSP?.isCf == true)
        // A missing first or last name becomes empty before trimming, so first name "A" with no
        // last name logs "A", and no names at all log "".
        bundle.putString("provider_name", "${session.providerDetailNSP?.firstName ?: ""} ${session.providerDetailNSP?.lastName ?: ""}".trim())
        bundle.putString("provider_uuid", session.providerDetailNSP?.uuid)
        // Only the user type "therapist" selects the therapist keys; any other type, or null,
        // writes the psychiatrist keys.
        bundle.putString(
            if (session.providerDetailNSP?.userType == "therapist") "therapist_name" else "psychiatrist_name",
            "${session.providerDetailNSP?.firstName ?: ""} ${session.providerDetailNSP?.lastName ?: ""}".trim()
        )
        bundle.putString(
            if (session.providerDetailNSP?.userType == "therapist") "therapist_uuid" else "psychiatrist_uuid",
            session.providerDetailNSP?.uuid
        )
        session.providerDetailNSP?.let { bundle.putInt("provider_id", it.id) }
        bundle.putString("provider_type", session.providerDetailNSP?.userType)
        bundle.putString("session_mode", session.sessionType)
        bundle.putString("action_performed_by", "user")
        bundle.putString("suggested_date_local", CalendarUtils.parseToUtcAndIst(session.dateTime).second)
        bundle.putString("suggested_mode", session.sessionType)
        bundle.putString("suggested_slot_local", session.nspSlot)
        bundle.putString("user_type", if (isB2bUser) "b2b" else "b2c")
        bundle.putString("source", "home_screen")
        bundle.putString("action_performed_by", "user")
        // The type and count are added only when present, so these keys can be absent from the
        // event.
        session.nspType?.let { bundle.putString("nsp_type", it.label) }
        session.nspCount?.let { bundle.putInt("session_count", it) }
        AnalyticsHelper.logEvent(eventName, bundle)
    }

    /** The consultation card's chat button. */
    suspend fun onChatButtonClick() = ChatButtonClick()

    /** The next-session suggestion card's book button. */
    suspend fun nspBookClick() = NspBookClick()

    override fun onCleared() {
        launchJob?.cancel(null)
    }

    /**
     * All three checks compare the provider's providerType with a fixed string, so a record with
     * null details never matches.
     */
    fun hasTherapist(): Boolean = providerDetailsList.count { it.providerDetails?.providerType == "therapist" } > 0

    fun hasPsychiatrist(): Boolean = providerDetailsList.count { it.providerDetails?.providerType == "psychiatrist" } > 0

    fun hasCoupleTherapist(): Boolean = providerDetailsList.count { it.providerDetails?.providerType == "couple_therapist" } > 0

    fun logHomeScreenEvent(eventName: String, isSessionUpdate: Boolean) {
        val eventBundle = Bundle().apply {
            putString("highlight_screen", if (isSessionUpdate) "session_updates" else "consultation")
            putBoolean("upcoming_session", upcomingSession.value != null)
            putString("user_type", if (isB2bUser) "b2b" else "b2c")
            putString("subscription_status", if (SubscriptionPersistence.subscriptionEnabled) "active" else "inactive")
            putString("domain", FirebaseSingleton.user?.currentCourseName)
            // This is the size of the last successful fetch, so at most what that page returned.
            putInt("completed_session_count", completedSessionsList.size)
        }
        AnalyticsHelper.logEvent(eventName, eventBundle)
    }

    /**
     * Fills the cards in priority order: one named treatment plan per provider, then assigned
     * assessments for providers with no completed sessions, then tools with no provider to fill
     * the remaining slots, and last the keep-in-mind card.
     */
    fun buildProviderTools() {
        try {
            providerDetailsList.forEach { providerDetails ->
                providerDetails.providerTreatmentPlanDataList?.firstOrNull { providerToolsView.size < TOOLS_DISPLAY_LIMIT && it.name != null }?.let {
                    providerToolsView.add(ProviderToolUIModel(ProviderToolUIType.TREATMENT_PLAN, it, providerDetails.providerDetails))
                }
            }
        } catch (error: Exception) {
            LogHelper.e(logTag, error)
        }

        try {
            // Here the size is checked once per provider, before that provider's assessments are
            // added.
            providerDetailsList.forEach { providerDetails ->
                providerDetails.takeIf { it.providerCompletedSessionList.isEmpty() && providerToolsView.size < TOOLS_DISPLAY_LIMIT }?.providerInitialAssessmentList?.filter { it.status == "assigned" && it.providerDetails?.id != null }?.forEach { initialAssessment ->
                    providerToolsView.add(ProviderToolUIModel(if (initialAssessment.providerDetails?.usertype == "therapist") ProviderToolUIType.INITIAL_ASSESSMENT_THERAPY else ProviderToolUIType.INITIAL_ASSESSMENT_PSYCHIATRY, initialAssessment, providerDetails.providerDetails))
                }
            }
        } catch (error: Exception) {
            LogHelper.e(logTag, error)
        }

        // Worked example: one card already added gives one slot, so take(1) adds the first tool
        // with no provider id; a count at or over the limit skips this step.
        val remainingSlot = TOOLS_DISPLAY_LIMIT - providerToolsView.size
        if (remainingSlot > 0) {
            assignedToolsList.filter { it.providerDetails?.id == null }.take(remainingSlot).forEach { assignedTool ->
                providerToolsView.add(ProviderToolUIModel(ProviderToolUIType.INITIAL_ASSESSMENT, assignedTool, null))
            }
        }

        val userData = FirebaseSingleton.user
        // Counts as viewed only when the key exists and its value equals true; a missing user, key
        // or any other value shows the card.
        val viewed = userData?.appConfig?.containsKey("0_to_1_tool_viewed") == true && FirebaseSingleton.user?.appConfig?.get("0_to_1_tool_viewed") == true
        if(!viewed) {
            if (pendingToolStep == 0) {
                val already = providerToolsView.any { it.providerToolUIType == ProviderToolUIType.THINKS_TO_KEEP_IN_MIND }
                if (!already && providerToolsView.size < TOOLS_DISPLAY_LIMIT) {
                    providerToolsView.add(ProviderToolUIModel(ProviderToolUIType.THINKS_TO_KEEP_IN_MIND))
                }
            }
        }
    }

    /**
     * Passing false leaves toolsFull unchanged.
     */
    fun setTreatmentPlanShown(value: Boolean) {
        if (value) {
            toolsFull = providerToolsView.size >= TOOLS_DISPLAY_LIMIT
        }
        treatmentPlanShownState.value = value
    }

    /**
     * Emits on showConsultationFlow, not launchTelePwaFlow.
     */
    fun setLaunchTelePwa(bundle: Bundle) {
        viewModelScope.launch {
            showConsultationFlow.emit(bundle)
        }
    }

    fun setShowDivaAssessmentDialog() {
        viewModelScope.launch {
            // postValue delivers the event to observers on the main thread.
            singleUseEventState.postValue(SingleUseEvent(true))
        }
    }

    companion object {
        private const val IS_CF_PROVIDER = "is_cf_provider"
        /**
         * Caps the tool cards that buildProviderTools adds.
         */
        private const val TOOLS_DISPLAY_LIMIT = 2
    }

    /** The last session's feedback card and its provider; null while there is none to ask about. */
    internal val feedbackState = MutableStateFlow<com.dorrino.b2b.network.model.TeleFeedbackResponse?>(null)
    val feedback: StateFlow<com.dorrino.b2b.network.model.TeleFeedbackResponse?> = feedbackState

    /** The next-session-proposal helper the upcoming-session mapper is handed (FetchAssignedProvidersCoroutine). */
    internal val treatmentTools = nsp.NspUtil()
}
