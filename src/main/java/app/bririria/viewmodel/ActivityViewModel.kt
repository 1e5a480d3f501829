package app.bririria.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.callbacks5.MultiTypeHolder
import app.goals.firestore.GoalsRepository
import app.goals.notifications.GoalNotificationBuilder
import com.dorrino.b2b.components.bririRia.data.AlreadyAddedGoalInfoModel
import com.dorrino.b2b.components.bririRia.data.GoalInformationModel
import com.dorrino.b2b.components.bririRia.data.LogDataLocationModel
import com.dorrino.b2b.components.bririRia.data.LogDataModel
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityImageUploadModel
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityScreenDataClass
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityUIData
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityUploadModel
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.utils.ChipUtils
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch
import com.google.gson.Gson
import com.dorrino.b2b.utils.SingleUseEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The same view model under the name its loaders and jobs use. */
typealias NewDynamicActivityViewModel = ActivityViewModel

/**
 * The state of one dynamic activity, shared by its screen fragments: the screens of the flow with
 * their parameters, the answers each screen saved (by slug and screen id), and the goal the
 * activity is tied to.
 */
class ActivityViewModel(application: Application, val repository: DynamicActivityRepository) :
    AndroidViewModel(application) {

    val logTag: String = LogHelper.makeLogTag("NewDynamicActivityViewModel")

    /** The activity as its host opened it: its name, whether it is a course's main activity, and its launch data. */
    var activityName: String? = null
    var mainActivity: Boolean = false
    val isMainActivity: Boolean get() = mainActivity
    val activityData: HashMap<String, Any?> = hashMapOf()

    /** Posted by the host once the flow's screens are loaded (true) or could not be (false). */
    val dataLoaded = MutableLiveData<Boolean>()

    /** The screens of the flow as shown, under the name the host's loaders use. */
    val screenList: List<NewDynamicActivityScreenDataClass>? get() = screens

    val goalsRepository: Lazy<GoalsRepository> = lazy { GoalsRepository() }

    /** The screens of the flow as shown, and the flow as first loaded. */
    val screens: ArrayList<NewDynamicActivityScreenDataClass> = arrayListOf()
    var defaultScreens: ArrayList<NewDynamicActivityScreenDataClass>? = null

    /** What each screen saved, by its location; each value marks whether it is saved and edited. */
    val logData: HashMap<LogDataLocationModel, HashMap<String, LogDataModel>> = hashMapOf()

    /** The locations whose saved data a summary screen shows. */
    var locations: ArrayList<LogDataLocationModel> = arrayListOf()

    val editedTexts: HashMap<String, Any> = hashMapOf()

    var imageUploadModel: NewDynamicActivityImageUploadModel? = null

    var alreadyAddedGoalInfo: AlreadyAddedGoalInfoModel? = null
    var goalNotFound: Boolean = false
    var isSaving: Boolean = false
    var hasPendingLog: Boolean = false

    val fetchCompleted = MutableLiveData<Boolean>()
    val pastLogs = MutableLiveData<SingleUseEvent<List<HashMap<String, Any>>?>>()
    val uploadState = MutableLiveData<UploadState>()
    val singleUseEvent = MutableLiveData<SingleUseEvent<Boolean>>()
    val uiDataLiveData = MutableLiveData<SingleUseEvent<NewDynamicActivityUIData>>()
    val trackingData = MutableLiveData<ArrayList<LogDataLocationModel>>()

    /** Day suffixes and date patterns for the screens' date labels. */
    val multiTypeHolder = DateHelper()

    /** The same helper under the name the N12C screen uses. */
    val util: DateHelper get() = multiTypeHolder

    class DateHelper {
        fun getOrdinalSuffix(day: Int): String = MultiTypeHolder.getOrdinalSuffix(day)

        fun formatDate(timeInMillis: Long, pattern: String): String =
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeInMillis))
    }

    fun goalInformation(): GoalInformationModel? = repository.newDynamicData.currGoalInfo

    /** The parameters of the screen at [position] of the flow, if it is the screen [slug]. */
    @Suppress("UNCHECKED_CAST")
    fun getScreenData(slug: String?, position: Int?): HashMap<String, Any?>? {
        val screen = position?.let { screens.getOrNull(it) } ?: return null
        return if (slug == null || screen.slug == slug) screen.data as HashMap<String, Any?>? else null
    }

    /** What the screen [slug] / [screenId] saved, each entry as its plain value. */
    fun getScreenData(slug: String?, screenId: String?): HashMap<String, Any>? =
        logData[LogDataLocationModel(slug, screenId)]?.let { saved ->
            HashMap(saved.mapValues { it.value.data })
        }

    fun getScreenValue(position: Int?, slug: String?, key: String): Any? =
        getScreenData(slug, position)?.get(key)

    /** A parameter of the screen at [position], if it is the screen [screenId]. */
    fun getFieldValue(position: Int?, screenId: String?, key: String): Any? {
        val screen = position?.let { screens.getOrNull(it) } ?: return null
        return if (screenId == null || screen.screenId == screenId) screen.data?.get(key) else null
    }

    /** A parameter of the screen [id] of the flow. */
    fun getStoredValue(id: String?, key: String?): Any? =
        screens.find { it.screenId == id }?.data?.get(key)

    fun getLocalValue(slug: String?, screenId: String?, key: String?): Any? =
        getScreenData(slug, screenId)?.get(key)

    /** Every saved location with its plain values. */
    fun getFetchedData(): HashMap<LogDataLocationModel, Map<String, Any?>> =
        HashMap(logData.mapValues { entry -> entry.value.mapValues { it.value.data } })

    fun saveScreenData(slug: String?, screenId: String?, data: Map<String, Any?>, isEditFlowData: Boolean) {
        val saved = logData.getOrPut(LogDataLocationModel(slug, screenId)) { hashMapOf() }
        data.forEach { (key, value) ->
            if (value != null) saved[key] = LogDataModel(value, true, isEditFlowData)
        }
    }

    /** Posts on [trackingData] which of the summary's [locations] hold saved answers. */
    fun startTracking() {
        trackingData.value = ArrayList(locations.filter { logData[it]?.isNotEmpty() == true })
    }

    /** Continues the flow after [screenId] with the screens [nextScreens] that the answers chose. */
    fun saveColumnSelections(nextScreens: ArrayList<String>, screenId: String) {
        ScreenFlowUpdater(this, null, nextScreens, screenId).invoke()
    }

    fun getEditedValue(key: String): Any? = editedTexts[key]

    /** A screen opened on top of the flow (a list item's detail), until the host shows it. */
    var pendingScreen: NewDynamicActivityScreenDataClass? = null
    val openScreenEvent = MutableLiveData<SingleUseEvent<NewDynamicActivityScreenDataClass>>()

    /** Posted when a summary screen's data was read again after returning to it. */
    val refreshLiveData = MutableLiveData<SingleUseEvent<Boolean?>>()

    /** The bitmaps of a card screen waiting to be uploaded, with the screen they belong to. */
    var uploadModel: NewDynamicActivityUploadModel? = null

    private val chipUtils = ChipUtils()

    fun chipUtils(): ChipUtils = chipUtils

    @JvmName("uploadModelValue") fun getUploadModel(): NewDynamicActivityUploadModel? = uploadModel

    /** Asks the host to show the screen [screenJson] (a NewDynamicActivityScreenDataClass as JSON) next. */
    fun openScreen(screenJson: String) {
        val screen = Gson().fromJson(screenJson, NewDynamicActivityScreenDataClass::class.java)
        pendingScreen = screen
        openScreenEvent.value = SingleUseEvent(screen)
    }

    /** A screen whose CTA is not a plain "next" hands it here: its answers so far are tracked. */
    fun handleCta() = startTracking()

    /** Loads the past logs of the activity's goal for the summary screen. */
    fun loadData() {
        viewModelScope.launch {
            try {
                PastLogsLoader(this@ActivityViewModel).run()
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /** Uploads the picture at [uri]; the flow reports each state of the upload. */
    fun uploadAttachment(uri: android.net.Uri): kotlinx.coroutines.flow.Flow<SingleUseEvent<com.dorrino.b2b.components.journal.model.ImageResponse>> =
        kotlinx.coroutines.flow.channelFlow { uploadImage(this, repository, uri) }

    /** The states of the upload UploadImageCoroutine runs for an N16A picture, one after another. */
    val imageUploadResult = MutableLiveData<SingleUseEvent<com.dorrino.b2b.components.journal.model.ImageResponse?>>()

    /** Set once this view model is registered with the application (ActionDispatcher2 kind 17). */
    var registered: Boolean = false

    /**
     * Set once [fetchLogs] is through (the logs themselves arrive on pastLogs): the summary screen
     * hides its loader on it (callbacks2.ActionDispatcher kind 8 reads a Boolean event).
     */
    val logs = MutableLiveData<SingleUseEvent<Boolean>>()

    /** Loads the goal's past logs again, then tells [logs] that loading is through. */
    fun fetchLogs() {
        viewModelScope.launch {
            try {
                PastLogsLoader(this@ActivityViewModel).run()
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
            logs.value = SingleUseEvent(true)
        }
    }

    /** Reads the summary again on return: tracking is refreshed and refreshLiveData posted. */
    fun loadScreen() {
        startTracking()
        refreshLiveData.value = SingleUseEvent(true)
    }

    /** Saves every answer of the flow as the goal's next log. */
    fun submitGoal() {
        if (isSaving) return
        isSaving = true
        hasPendingLog = true
        val log = HashMap<String, Any>()
        logData.values.forEach { saved -> saved.forEach { (key, value) -> log[key] = value.data } }
        viewModelScope.launch {
            try {
                saveLogDataContinuation(log)
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            } finally {
                isSaving = false
            }
        }
    }

    /** Uploads the picture of [model] and stores its address with the screen's answers; uploadState tells the result. */
    fun uploadImage(model: NewDynamicActivityImageUploadModel) {
        imageUploadModel = model
        viewModelScope.launch {
            try {
                saveFilesContinuation(model)
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                uploadState.postValue(UploadState.FAILURE)
            }
        }
    }

    /** Posts true once the flow's log is saved (singleUseEvent under the name the screens observe). */
    val logSaveResult: MutableLiveData<SingleUseEvent<Boolean>>
        get() = singleUseEvent

    /** Saves the flow's answers as the goal's next log; logSaveResult tells when it is done. */
    fun saveLog() = submitGoal()

    /** The number of the log last saved for the goal, -1 before any. */
    var lastLogNumber: Int = -1

    fun onLogSaved(logNumber: Int) {
        lastLogNumber = logNumber
    }

    class Factory(private val repository: DynamicActivityRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            return ActivityViewModel(application, repository) as T
        }
    }

    /** The date helper under the name the N8A screen's date setup uses. */
    val dateHelper: DateHelper get() = multiTypeHolder

    /** The date helper under the name the N10C screen uses. */
    val dateUtils: DateHelper get() = multiTypeHolder

    /** A parameter of the flow's screen [screenId]. */
    fun getScreenValue(screenId: String?, key: String?): Any? = getStoredValue(screenId, key)

    /** A parameter of the screen at [position], if it is the screen [slug]. */
    fun getScreenValueAt(position: Int?, slug: String, key: String): Any? = getScreenValue(position, slug, key)

    /** Every saved location with its plain values. */
    @JvmName("fetchedLogData") fun getLogData(): HashMap<LogDataLocationModel, Map<String, Any?>> = getFetchedData()

    /**
     * The repository, which tracks connectivity to cancel running picture uploads; the host
     * registers it with the application once for flows that upload pictures (the n12c step).
     */
    fun screenTracker(): DynamicActivityRepository = repository

    /** Builds and schedules the reminders of the goals the flow adds. */
    val goalNotificationRepository: Lazy<GoalNotificationBuilder> = lazy { GoalNotificationBuilder(getApplication<Application>()) }
}
