package app.dashboard2

import app.uimodel.DashboardEventType
import androidx.activity.result.ActivityResult
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.ServiceLocator
import app.network.api.TeleconsultationApi
import app.network.callbacks.DashboardRepository
import app.network.callbacks.StringListCallback
import app.providerdashboard.ProviderDashboardRepository
import app.uimodel.B2BEntryPointsStatus
import app.uimodel.BannerType
import app.uimodel.CardType
import app.uimodel.GoalsReminderNudgeData
import app.uimodel.NavigationData
import app.uimodel.SubscriptionBannerData
import app.uimodel.TopBannerCardData
import com.google.gson.Gson
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import session.SessionStore
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence.SubscriptionInitialiseListener
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlin.coroutines.suspendCoroutine

/**
 * Dashboard parent state: holds the top banner cards as a StateFlow and sends one-shot UI signals
 * through SingleUseEvent LiveData, so an observer that comes back after a config change does not
 * replay a handled event.
 */
class V3ParentViewModel(application: MyApplication, private val communitiesRepository: SessionStore, internal val configRepository: ProviderDashboardRepository, val v3DashboardUIRepository: DashboardRepository, deviceInfoSerializer: Gson, internal val courseRepository: app.dashboard.viewmodel.DashboardRepository) : AndroidViewModel(application), SubscriptionInitialiseListener {
    private val logTag = LogHelper.makeLogTag("V3ParentViewModel")
    private var subscriptionEnabled = SubscriptionPersistence.subscriptionEnabled

    private val authFlags by lazy { app.di.ServiceLocator.get(app.dashboard.repository.AuthAccessFlags::class.java) }

    private val dashboardConfig by lazy { app.di.ServiceLocator.get(app.dashboard.repository.DashboardConfigRepository::class.java) }

    val navigationEvents = MutableLiveData<SingleUseEvent<NavigationData>>()

    val selfCareAccessEvents = MutableLiveData<SingleUseEvent<Boolean>>()

    val lazyFlags = lazy { app.repository2.DeepLinkRepository() }

    val cardsLiveData = MutableLiveData<SingleUseEvent<ArrayList<CardType>>>()

    val refreshEvents = MutableLiveData<SingleUseEvent<Boolean>>()

    val stringListEvents = MutableLiveData<SingleUseEvent<List<String>>>()

    val loadingEvents = MutableLiveData<SingleUseEvent<Boolean>>()

    val errorEvents = MutableLiveData<SingleUseEvent<Boolean>>()

    val subscriptionEnabledEvents = MutableLiveData<SingleUseEvent<Boolean>>()

    val boolEvents = MutableLiveData<SingleUseEvent<Boolean>>()

    // Joined status and group info loaded by getCommunitiesData()
    val communityGroupsData = MutableLiveData<Pair<Boolean?, ArrayList<String>>?>(null)

    val dialogEvents = MutableLiveData<SingleUseEvent<GoalsReminderNudgeData>>()

    val toggleEvents = MutableLiveData<SingleUseEvent<Boolean>>()

    private val isTrackerRevampVariant: Boolean =
        FirebaseSingleton.user?.appConfig?.get("tracker_revamp_experiment") == "variant_a"

    val openSurveyEvents = MutableLiveData<SingleUseEvent<Boolean>>()

    // Top banner cards shown on the dashboard
    internal val cardsState = MutableStateFlow<List<TopBannerCardData>>(emptyList())
    val cardsFlow: StateFlow<List<TopBannerCardData>> = cardsState.asStateFlow()

    private val _scrollFlow = MutableSharedFlow<Boolean>()
    val scrollSharedFlow: SharedFlow<Boolean> = _scrollFlow.asSharedFlow()

    internal val _refreshChannel = Channel<Unit>()
    val refreshFlow: Flow<Unit> = _refreshChannel.receiveAsFlow()

    /** True once a provider is assigned to the user; the dashboard then drops its matching cards. */
    val providerAssignedEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    /**
     * Posted (true) when the container's new-course flag comes back false, i.e. the dashboard has
     * no newly added course waiting to be opened.
     */
    val pendingJob = MutableLiveData<SingleUseEvent<Boolean>>()
    /** Uuids of the providers matched to the user, for the matching card. */
    val matchingProviders = MutableLiveData<SingleUseEvent<List<String>>>()
    /** The top banner cards, for the dashboard's banner carousel. */
    val topBanners = MutableLiveData<List<TopBannerCardData>>()

    private val _promoEvents = MutableLiveData<SingleUseEvent<Boolean>>()
    val promoEventsPublic: LiveData<SingleUseEvent<Boolean>> = _promoEvents

    init {
        viewModelScope.launch { initialiseParent() }
    }

    private suspend fun initialiseParent() {
        val entryPointsConfig = withContext(Dispatchers.IO) {
            dashboardConfig.getDashboardEntryPointsConfig()
        }
        // An unsuccessful config result leaves dashboardState null; getV3DashboardViews runs
        // either way.
        entryPointsConfig.takeIf {
            it.isSuccessful
        }?.result?.let { status ->
            dashboardState = status
        }
        getV3DashboardViews()
    }

    fun getV3DashboardViews() {
        viewModelScope.launch {
            val cardTypes = v3DashboardUIRepository.setupV3DashboardViews()
            val topBanners = v3DashboardUIRepository.items
            cardsState.value = topBanners
            this@V3ParentViewModel.topBanners.postValue(topBanners)
            topBanners.forEach {
                // Banners that need extra data, grouped by BannerType ordinal
                when (it.type.ordinal) {
                    0 -> launch { FetchProviderStatusCoroutine(this@V3ParentViewModel).execute(this) }

                    1, 2 -> getCommunitiesData()

                    3, 4 -> {
                        // The pending deep link is applied only to cards that have not yet been
                        // filled; deepLinkPending is never cleared in this class.
                        if (deepLinkPending && !it.isDataFetched) {
                            deepLink?.let { link ->
                                updateB2bOrgLinks(link)
                            }
                        }
                    }

                    5 -> openSurveyEvents.postValue(SingleUseEvent(true))
                }
            }
            // Posted after the banner loop, so the work each banner starts is launched before
            // observers receive the card types.
            cardsLiveData.postValue(SingleUseEvent(cardTypes))
        }
    }

    var deepLink: String? = null

    var deepLinkPending = false

    /** Which entry points (community, journal) the organisation shows; null until the config has loaded. */
    var dashboardState: B2BEntryPointsStatus? = null

    fun getCommunitiesData() {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                // coroutineContext here is the launched IO context, so this withContext does not
                // switch threads.
                val hasJoinedGroups = withContext(coroutineContext) { communitiesRepository.fetchCommunityJoinedStatus() }
                val groupInfo = withContext(coroutineContext) {
                    // Bridges the enqueue-style network callback into this coroutine; the
                    // coroutine stays suspended until StringListCallback resumes the continuation.
                    suspendCoroutine<ArrayList<String>> { continuation ->
                        ServiceLocator.get(TeleconsultationApi::class.java).getTeleInfo(
                            "https://api.app.example/v1/communities/customers/get_group_info"
                        ).enqueue(StringListCallback(communitiesRepository, continuation))
                    }
                }
                val groupsPair = Pair(hasJoinedGroups, groupInfo)
                communityGroupsData.postValue(groupsPair)
                // The new list is built from a snapshot and then assigned outside update {}, so a
                // change made to cardsState by another coroutine in between is overwritten.
                cardsState.value = cardsState.value.let { viewData ->
                    if (hasJoinedGroups == true) {
                        if (viewData.none { it.type == BannerType.INTERNATIONAL_COMMUNITY_BANNER_1 }) {
                            // Returning from launch skips the assignment entirely, so when the
                            // user has joined but no INTERNATIONAL_COMMUNITY_BANNER_1 card
                            // remains, the list stays unchanged and no BANNER_2 card is added.
                            return@launch
                        }
                        // When the user has joined, BANNER_1 is dropped and BANNER_2 is appended
                        // at the end of the list, already marked as fetched and carrying the same
                        // pair that is posted to communityGroupsData.
                        viewData.filterNot {
                            it.type == BannerType.INTERNATIONAL_COMMUNITY_BANNER_1
                        } + TopBannerCardData(BannerType.INTERNATIONAL_COMMUNITY_BANNER_2, true, groupsPair)
                    } else {
                        // A null or false membership result keeps the list order and only fills
                        // BANNER_1 with the fetched pair.
                        viewData.map {
                            if (it.type == BannerType.INTERNATIONAL_COMMUNITY_BANNER_1) {
                                it.copy(isDataFetched = true, content = groupsPair)
                            } else {
                                it
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Fires subscriptionEnabledEvents only on a false-to-true transition; the stored flag is
     * refreshed on every call, so a repeated true does not post again.
     */
    override fun initialiseComplete(isCourseStateComplete: Boolean) {
        val subsEnabled = subscriptionEnabled
        subscriptionEnabled = SubscriptionPersistence.subscriptionEnabled
        if(!subsEnabled && subscriptionEnabled) {
            subscriptionEnabledEvents.postValue(SingleUseEvent(true))
        }
    }

    fun onChildFragmentScrolled(isScrolled: Boolean) {
        viewModelScope.launch {
            // MutableSharedFlow has no replay, so a scroll state emitted while nothing is
            // collecting is dropped.
            _scrollFlow.emit(isScrolled)
        }
    }

    /** Drops the top banner of [type] (the subscription banner unless told otherwise). */
    fun removeSubscriptionCard(type: BannerType = BannerType.SUBSCRIPTION) {
        cardsState.value = cardsState.value.filterNot { it.type == type }
    }

    /** Refresh requests, under the name the dashboard callbacks post to. */
    val refreshEvent: MutableLiveData<SingleUseEvent<Boolean>> get() = refreshEvents

    /**
     * Posts whether the user now has a provider (a therapist, couples therapist or psychiatrist
     * stored in the session; an empty or "null" value counts as none).
     */
    fun refreshProviderStatus() {
        val session = SessionManager.getInstance()
        val assigned = listOf("myTherapist", "my_couple_therapist", "mypsychiatrist")
            .map { session.getStringValue(it) }
            .any { it != "" && it != "null" }
        providerAssignedEvent.postValue(SingleUseEvent(assigned))
    }

    /** Reloads the dashboard's state after a screen changed it (journal, Allie). */
    fun refreshState() = refreshDashboard()

    fun refreshDashboard() {
        viewModelScope.launch {
            // The channel is unbuffered, so send suspends until a collector of refreshFlow
            // receives the signal.
            _refreshChannel.send(Unit)
        }
    }

    fun updateB2bOrgLinks(deepLink: String) {
        cardsState.update {
            it.map { card ->
                if (card.type == BannerType.B2B_ORG || card.type == BannerType.B2B_ORG_VARIANT_G) {
                    card.copy(
                        isDataFetched = true,
                        content = if (!deepLink.startsWith("http")) "https:$deepLink" else deepLink
                    )
                } else {
                    card
                }
            }
        }
    }

    fun updateSubscriptionCard(subData: SubscriptionBannerData) {
        cardsState.update {
            it.map { card ->
                if (card.type == BannerType.SUBSCRIPTION) {
                    card.copy(
                        isDataFetched = true,
                        content = subData
                    )
                } else {
                    card
                }
            }
        }
    }

    /** True while the dashboard scrolls to a card on the user's behalf (the explore-now CTA). */
    var scrollNavigating = false
        private set

    fun setNavigating(navigating: Boolean) {
        scrollNavigating = navigating
    }

    companion object {
        /**
         * Counts distinct app-open days: the counter goes up only when the stored date differs
         * from today's calendar value, so several opens on the same day count once.
         */
        fun recordAppOpenDay(viewModel: V3ParentViewModel) {
            try {
                val appOpenDate = ApplicationPersistence.getInstance().getLongValue("app_open_date", 0L)
                if (appOpenDate != Utils.getTodayCalendar().timeInMillis) {
                    ApplicationPersistence.getInstance().setLongValue("app_open_date", Utils.getTodayCalendar().timeInMillis)
                    val dayCount = ApplicationPersistence.getInstance().getIntValue("app_open_day", 0)
                    ApplicationPersistence.getInstance().setIntValue("app_open_day", dayCount + 1)
                }
            } catch (e: Exception) {
                LogHelper.e(viewModel.logTag, e)
            }
        }
    }

    /** Whether a deep link opened on the dashboard has been routed to its card. */
    var deepLinkRouted = false
        private set

    fun setDeepLinkHandled(handled: Boolean) {
        deepLinkRouted = handled
    }

    /** Results of the screens the dashboard launched, with the launcher type they came back under. */
    val activityResultEvent = MutableLiveData<Pair<DashboardEventType, ActivityResult>>()

    /** Loads the dashboard's views again when it was opened for a new course. */
    fun loadDashboard(newCourseFlag: Boolean) {
        if (newCourseFlag) getV3DashboardViews()
    }

    /** The dashboard's first data beyond its views: the user's community groups. */
    fun initDashboard() = getCommunitiesData()

    /** Asks the backend to send the verification e-mail again; a failed call is only logged. */
    fun resendVerifyEmail(model: com.dorrino.b2b.network.model.ResendVerifyEmailModel) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                ServiceLocator.createService(app.network.api.ResendVerifyEmailApi::class.java)
                    .resendVerifyEmail("https://api.app.example/v1/client/resend_verify_email", model)
                    .execute()
            } catch (e: Exception) {
                LogHelper.e("V3ParentViewModel", e)
            }
        }
    }
    /** Matched providers' details for MatchingCompletedProviderListFragment; set back to null once read. */
    val list = MutableLiveData<ArrayList<com.dorrino.b2b.network.model.ProviderAboutResponseModel>?>()

    /** Posted true once the matching list has shown at least one provider. */
    val v3ParentFlag = MutableLiveData<Boolean>()

    /**
     * Loads the "about" details of each provider in [matchingProviders] and posts them to [list];
     * a provider whose details cannot be read is left out.
     */
    fun getProviderMatchingList() {
        val uuids = matchingProviders.value?.peekContent().orEmpty()
        viewModelScope.launch(Dispatchers.IO) {
            val providers = ArrayList<com.dorrino.b2b.network.model.ProviderAboutResponseModel>()
            for (uuid in uuids) {
                val about = try {
                    suspendCoroutine<com.dorrino.b2b.network.model.ProviderAboutResponseModel?> { continuation ->
                        ServiceLocator.get(app.network.api.ProviderApi::class.java)
                            .getProviderAbout("${app.evlezo.viewmodel.DashboardPopupRepository.THERAPIST_URL}$uuid/about")
                            .enqueue(app.raldavel.ProviderAboutCallback(continuation))
                    }
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                    null
                }
                about?.let { providers.add(it) }
            }
            list.postValue(providers)
        }
    }

    /** Sends the self-care NPS rating and the user's written feedback; a failed call is only logged. */
    fun submitNpsFeedback(rating: Int, feedback: String) {
        try {
            ServiceLocator.get(app.network.api.NpsApi::class.java)
                .submitNps(
                    "https://api.app.example/v1/nps/self_care",
                    com.dorrino.b2b.network.model.NpsSubmissionModel().apply {
                        this.rating = rating
                        this.feedback = feedback
                    }
                )
                .execute()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Whether the provider video popup is showing; read with peekContent so it is not consumed. */
    val videoPopupEvent = MutableLiveData<SingleUseEvent<Boolean>>()

    /** The course helper the dashboard cards read the current course from, made on first use. */
    val lazyDashboardFlags: Lazy<com.dorrino.b2b.utils.CourseUtil> = lazy { com.dorrino.b2b.utils.CourseUtil() }

    /** Asks the dashboard to take touches on its cards again (true) or to block them (false). */
    fun setEnabled(enabled: Boolean) {
        toggleEvents.postValue(SingleUseEvent(enabled))
    }

}
