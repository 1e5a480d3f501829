package app.evlezo.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.viewmodel.DashboardRepository
import app.raldavel.PromptStatusCallback
import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.deactivation.DeactivationStatus
import providerswitch.model.ProviderSwitchAcceptedState
import providerswitch.model.ProviderSwitchRejectedState

/**
 * The dashboard's popup view model (V3DashboardFragment.popupViewModel, shared through the
 * activity). It gathers the popup candidates (BuildNewPopupListCoroutine), keeps them in a queue
 * ordered by rank, and shows one popup at a time through [popupEvents]; each way a popup ends
 * (dismissed, completed, refreshed) moves on to the next one. It also holds the provider prompts
 * (book and video drop-offs), the matched therapists and the offboarding state the dashboard
 * cards show.
 */
class DashboardCardController : ViewModel() {

    val logTag = LogHelper.makeLogTag("DashboardCardController")
    val repository = DashboardPopupRepository()

    /** Result of the popup store: the stored popup to show first and the stored popup list. */
    var popupStoreResult: Any? = null
    var popupStoreList: ArrayList<PopupItemModel.DashboardPopup> = arrayListOf()

    /** Popups waiting to be shown, lowest rank first. */
    private val queue = ArrayList<PopupItemModel>()
    /** The popup on screen, or null. */
    var activePopup: PopupItemModel? = null
        private set

    private val _popupEvents = MutableLiveData<SingleUseEvent<PopupItemModel>>()
    /** The popup to show now; each popup is posted once. */
    val popupEvents: LiveData<SingleUseEvent<PopupItemModel>> get() = _popupEvents
    /** The popups still queued, as one event, for screens that must wait for an empty queue. */
    val lazyPopupEvents: Lazy<MutableLiveData<SingleUseEvent<List<PopupItemModel>>>> = lazy { MutableLiveData() }
    /** The queued popups after every change of the queue. */
    val queueState = MutableLiveData<List<PopupItemModel>>()
    /** Posted true when a popup ended. */
    val dismissEvents = MutableLiveData<SingleUseEvent<Boolean>>()
    /** Posted when a dashboard popup asks for the campaign card. */
    val campaignEvents = MutableLiveData<SingleUseEvent<PopupItemModel.DashboardPopup>>()
    /** Posted when the tele coach mark may show (no popup is on screen). */
    val coachMarkEvents = MutableLiveData<SingleUseEvent<Boolean>>()
    /** Posted with a drop-off popup that shows as a bottom sheet. */
    val bottomSheetEvents = MutableLiveData<SingleUseEvent<PopupItemModel>>()
    /** Posted with a dashboard popup that shows as a banner. */
    val bannerEvents = MutableLiveData<SingleUseEvent<PopupItemModel.DashboardPopup>>()
    /** Posted with a goals reminder nudge. */
    val nudgeEvents = MutableLiveData<SingleUseEvent<PopupItemModel.GoalsReminderNudgePopUp>>()
    /** Posted true to reopen the provider dialog after a payment. */
    val dialogState = MutableLiveData<SingleUseEvent<Boolean>>()
    /** Posted true when the deboarding information is to be shown. */
    val deboardingInfoEvents = MutableLiveData<SingleUseEvent<Boolean>>()

    /** (provider status, provider) of each drop-off kind. */
    val bookDropOffLive = MutableLiveData<SingleUseEvent<Pair<String?, ProviderDetailHolderModel?>>>()
    val matchingDropOffLive = MutableLiveData<SingleUseEvent<Pair<String?, String?>>>()
    val profileViewDropOffLive: Lazy<MutableLiveData<SingleUseEvent<Pair<String?, ProviderDetailHolderModel?>>>> =
        lazy { MutableLiveData() }
    val videoClickDropOffLive: Lazy<MutableLiveData<SingleUseEvent<Pair<String?, ProviderDetailHolderModel?>>>> =
        lazy { MutableLiveData() }

    /** The booking and video prompts on the provider card; null once dismissed. */
    val providerBookPromptData = MutableLiveData<SingleUseEvent<Pair<String?, ProviderDetailHolderModel?>>?>()
    val providerVideoBookPromptData = MutableLiveData<SingleUseEvent<Pair<String?, ProviderDetailHolderModel?>>?>()

    val matchedTherapistsData = MutableLiveData<SingleUseEvent<List<ProviderDetailHolderModel>>>()
    /** The matched therapists as cards, and the card clicks (action, provider). */
    val cardsLiveData: Lazy<MutableLiveData<SingleUseEvent<List<ProviderDetailHolderModel>>>> = lazy { matchedTherapistsData }
    val actionLiveData: Lazy<MutableLiveData<SingleUseEvent<Pair<String, ProviderDetailHolderModel>>>> = lazy { MutableLiveData() }
    /** Uuids of matching providers, once loaded (see [isDataLoaded]). */
    val providersLiveData: Lazy<MutableLiveData<SingleUseEvent<List<String>>>> = lazy { MutableLiveData() }
    val isDataLoaded: Boolean get() = providersLiveData.value.value != null

    val offboardingData = MutableLiveData<SingleUseEvent<DeactivationStatus>>()

    /** Set once the matching dialog was shown for this view model. */
    var matchingDialogShown = false
    /** False while a screen (the PWA dialog) holds the popups back. */
    var enabled = true
    /** True while a popup was asked for but not shown because popups were held back. */
    var pending = false

    /**
     * Rebuilds the queue from every popup source and shows the first one. [includeNps] adds the
     * NPS popups; [force] replaces a popup already on screen.
     */
    fun showPopups(includeNps: Boolean, force: Boolean) {
        refreshPending = false
        viewModelScope.launch {
            val popups = BuildNewPopupListCoroutine(this@DashboardCardController, includeNps).invoke(this)
            synchronized(queue) {
                queue.clear()
                queue.addAll(popups)
            }
            publishQueue()
            if (force || activePopup == null) showNextPopup()
        }
    }

    /** Queues [popup] by rank; shown at once when nothing is on screen. */
    fun addPopup(popup: PopupItemModel) {
        synchronized(queue) {
            queue.add(popup)
            queue.sortWith(BuildNewPopupListCoroutine.RankComparator())
        }
        publishQueue()
        if (activePopup == null) showNextPopup()
    }

    /** Shows [popup] now, ahead of the queue. */
    fun showPopup(popup: PopupItemModel) {
        if (!enabled) {
            pending = true
            addPopup(popup)
            return
        }
        activePopup = popup
        _popupEvents.value = SingleUseEvent(popup)
        when (popup) {
            is PopupItemModel.GoalsReminderNudgePopUp -> nudgeEvents.value = SingleUseEvent(popup)
            is PopupItemModel.BookDropOff, is PopupItemModel.VideoClickDropOff,
            is PopupItemModel.ProfileViewDropOff -> bottomSheetEvents.value = SingleUseEvent(popup)
            else -> Unit
        }
    }

    /** Takes the next queued popup and shows it; with an empty queue the coach mark may show. */
    fun showNextPopup() {
        val next = synchronized(queue) { if (queue.isEmpty()) null else queue.removeAt(0) }
        publishQueue()
        if (next == null) {
            activePopup = null
            coachMarkEvents.value = SingleUseEvent(true)
            return
        }
        if (next is PopupItemModel.DashboardPopup) repository.removeStoredPopup(next.slug)
        showPopup(next)
    }

    /** The popup on screen ended: tell the observers and go on with the next one. */
    fun onPopupDismissed() {
        activePopup = null
        dismissEvents.value = SingleUseEvent(true)
        showNextPopup()
    }

    fun onDismissed() = onPopupDismissed()
    fun onPopupCompleted() = onPopupDismissed()
    fun dismiss() = onPopupDismissed()
    fun dismissCard() = onPopupDismissed()
    fun onDialogDismissed() = onPopupDismissed()
    fun onVerificationPopupClosed() = onPopupDismissed()
    fun onVerificationPopupDismissed() = onPopupDismissed()
    fun onTrackerMigrationDismissed() = onPopupDismissed()
    fun dismissProviderSwitchPopup() = onPopupDismissed()

    /** Cancelling a card removal leaves the card and ends its dialog. */
    fun onRemoveCancelled() = onPopupDismissed()

    /** A popup sheet closed without a choice: the queue moves on. */
    fun refresh() = showNextPopup()

    /** Forgets the popup on screen without showing the next one (its slot is freed). */
    fun clearActivePopup() {
        activePopup = null
    }

    /** The provider video prompt was closed: it is cleared and recorded as "none". */
    fun onVideoDismissed() {
        viewModelScope.launch { DismissProviderVideoPromptCoroutine(this@DashboardCardController).invoke() }
        onPopupDismissed()
    }

    /** The booking prompt was closed: it is cleared and recorded as "none". */
    fun onBookPromptDismissed() {
        viewModelScope.launch { DismissProviderBookPromptCoroutine(this@DashboardCardController).invoke() }
        onPopupDismissed()
    }

    /** Refreshes the provider cards: the matched therapists of the known matching providers. */
    fun refreshCards() {
        val uuids = providersLiveData.value.value?.peekContent() ?: return
        viewModelScope.launch { MatchedTherapistsCoroutine(this@DashboardCardController, uuids).invoke() }
    }

    /** The matching provider uuids arrived. */
    fun setMatchingProviders(uuids: List<String>) {
        providersLiveData.value.value = SingleUseEvent(uuids)
        refreshCards()
    }

    /** The pending matching state (status, reason) the payment result checks. */
    fun pendingEvent(): LiveData<SingleUseEvent<Pair<String?, String?>>> = matchingDropOffLive

    suspend fun getOffboardingData() = OffboardingDataCoroutine(this).invoke()

    fun showDeboardingInfo() {
        deboardingInfoEvents.value = SingleUseEvent(true)
    }

    /**
     * Stores [status] ("pending", "active", "none") under the popup's field [popupId] on the
     * user's node, as the drop-off popups read it (see [DashboardPopupRepository.dropOffPopups]).
     */
    suspend fun updatePopupStatus(status: String, popupId: String) {
        repository.updateFields(listOf(Pair(popupId, status)))
    }

    /** The drop-off popups the user's stored fields ask for. */
    suspend fun loadPopupList(): List<PopupItemModel> = withContext(Dispatchers.IO) { repository.dropOffPopups() }

    /**
     * Reads the provider switch answer and resumes [continuation] with the pair (approved popup,
     * rejected popup); a failed call resumes with null.
     */
    fun fetchDatabase(continuation: Continuation<Any?>) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                suspendCoroutine<Pair<ProviderSwitchAcceptedState?, ProviderSwitchRejectedState?>?> {
                    DashboardRepository().api.getProviderDetails(PROVIDER_SWITCH_URL).enqueue(PromptStatusCallback(it))
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                null
            }
            continuation.resume(
                result?.let {
                    Pair(
                        it.first?.let { state -> PopupItemModel.ProviderSwitchApprovedPopUp(state) },
                        it.second?.let { state -> PopupItemModel.ProviderSwitchRejectedPopUp(state) }
                    )
                }
            )
        }
    }

    /**
     * The user closed the accepted provider switch prompt of the switch request [id]: the request
     * is marked as seen on the server (a PATCH without a body, as the treatment plan's
     * mark_as_viewed is sent), so the provider taggings stop offering it. Called on the IO
     * dispatcher; a failed call is only logged.
     */
    fun getCategoryId(id: String) {
        try {
            DashboardRepository().api.updateTeleStatus("$PROVIDER_SWITCH_REQUEST_URL$id/mark_as_viewed").execute()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** The analytics fields of a provider card click. */
    fun providerEventBundle(provider: ProviderDetailHolderModel): Bundle = Bundle().apply {
        putString("provider_uuid", provider.uuid)
        putString("provider_name", "${provider.firstName ?: ""} ${provider.lastName ?: ""}".trim())
        putString("provider_type", provider.providerType)
        putString("domain", FirebaseSingleton.user?.currentCourseName)
        putString("platform", "android_app")
    }

    /** The analytics fields of a provider's booking prompt card. */
    fun createCardState(provider: ProviderDetailHolderModel): Bundle = providerEventBundle(provider)

    /** The analytics fields of a booking made from a provider card. */
    fun buildBookingParams(provider: ProviderDetailHolderModel): Bundle = providerEventBundle(provider)

    private fun publishQueue() {
        val snapshot = synchronized(queue) { ArrayList(queue) }
        queueState.postValue(snapshot)
        lazyPopupEvents.value.postValue(SingleUseEvent(snapshot))
    }

    companion object {
        /** The provider switch requests, by id (followed by the request id and the action). */
        const val PROVIDER_SWITCH_REQUEST_URL = "https://api.appservice.example/v1/customers/provider_switch_requests/"

        const val PROVIDER_SWITCH_URL =
            "https://api.appservice.example/v1/common/user_interface_configs/user_interface_config?config_keys=provider_taggings"

        /** Set when popups should be checked again the next time the dashboard can show them. */
        @JvmStatic
        var refreshPending = true

        /**
         * The earliest slot of a provider as (the slot as sent, the slot in the device's time
         * zone as "dd MMM, hh:mm a"); both null without a slot, the second null when the slot
         * cannot be read.
         */
        @JvmStatic
        fun computeAvailability(earliest: String?): Pair<String?, String?> {
            if (earliest.isNullOrBlank()) return Pair(null, null)
            val patterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
            for (pattern in patterns) {
                try {
                    val parser = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                    val date = parser.parse(earliest) ?: continue
                    val local = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(date)
                    return Pair(earliest, local)
                } catch (e: Exception) {
                    // try the next pattern
                }
            }
            return Pair(earliest, null)
        }
    }

    /**
     * Tells the backend the user has seen the B2B notice [notificationType] (the deactivation and
     * removal home-tab modals), so it is not offered again; a failed call is only logged.
     */
    suspend fun markB2BNotificationConsumed(notificationType: String) {
        withContext(Dispatchers.IO) {
            try {
                val body = org.json.JSONObject().put("notification_type", notificationType).toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                app.di.ServiceLocator.createService(app.network.api.AuthApi::class.java)
                    .postOrgBody("https://api.app.example/v1/b2b_notifications/consumed", body)
                    .execute()
            } catch (e: Exception) {
                LogHelper.e("DashboardCardController", e)
            }
        }
    }

    /** Whether a popup is on screen; setting false frees its slot without showing the next one. */
    var isPopupVisible: Boolean
        get() = activePopup != null
        set(value) {
            if (!value) clearActivePopup()
        }
}

/**
 * Reads the popup store and resumes [continuation] with (the stored popup to show first, every
 * stored dashboard popup). [includeNps] keeps stored NPS slugs; without it they are left out.
 */
fun storePopupResults(includeNps: Boolean, viewModel: DashboardCardController, continuation: Continuation<Any?>) {
    val slugs = viewModel.repository.storedPopupSlugs().filter { includeNps || !it.contains("nps") }
    val popups = ArrayList(slugs.mapIndexed { index, slug -> PopupItemModel.DashboardPopup(slug, index + 1) })
    continuation.resume(Pair(popups.firstOrNull(), popups))
}
