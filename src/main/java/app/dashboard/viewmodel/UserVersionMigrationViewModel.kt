/*
 * Migrates a user's old per-concern course plans onto suggested plans and records their progress
 * in the library repository. It also fetches Remote Config flags. migrateUserDashboard walks each
 * non-null course. For each one, migrateCourse first fills an empty suggested plan from a bundled
 * JSON resource, then copies completion, favourite and dates from the old plan, then pushes the
 * marked items to the repository. fetchBackendFlags suspends on a Remote Config task, which
 * CampaignCacheAccessor resumes. The constructor registers the instance as connectivity listener,
 * which keeps isNetworkConnected current.
 */
package app.dashboard.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.dashboard.savedItems.InsightsContentBuilder as ConcernIconMapper
import com.google.gson.Gson
import app.util2.InternalUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.assessments.model.SuggestedDataModel
import com.dorrino.b2b.model.Course
import com.dorrino.b2b.model.User
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.ConnectionStatusReceiver
import com.dorrino.b2b.utils.LogHelper
import library.viewmodel.LibraryRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation

class UserVersionMigrationViewModel(application: Application) : AndroidViewModel(application), ConnectionStatusReceiver.ConnectivityListener {
    private val migrationTaskQueue = InternalUtils()
    private val resourceResolver = ConcernIconMapper()
    internal val logTag: String = LogHelper.makeLogTag("UserVersionMigrationViewModel")
    private val progressRepository = LibraryRepository()
    /**
     * Evaluated once at construction and only by exact match, so "v2.4", a null version or a null
     * user all give false.
     */
    val isVersionSupported = arrayOf("v1", "v2", "v2.1", "v2.2", "v2.21", "v2.3").contains(FirebaseSingleton.user?.version)
    internal var isNetworkConnected = false
    /** The API the experiment-override lookup is sent through. */
    internal val lazyLogger = lazy { app.di.ServiceLocator.get(app.network.api.AuthApi::class.java) }
    private var applicationAttached = false
    val migrationStatus = MutableLiveData<MigrationStatus>()

    init {
        // If registration throws, the error is logged and construction continues without
        // connectivity updates.
        try {
            if (!applicationAttached) {
                (application.applicationContext as? MyApplication)?.setConnectivityListener(this)
                applicationAttached = true
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        SubscriptionPersistence.fetchData()
    }

    /**
     * Resumes exactly once: through the completion listener with the fetch result, or with false
     * if setting up the fetch throws.
     */
    suspend fun fetchBackendFlags(flagsWithDefaults: HashMap<String, String>?): Boolean = suspendCoroutine { continuation ->
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().build())
            remoteConfig.fetchAndActivate().addOnCompleteListener(
                CampaignCacheAccessor(
                    continuation, flagsWithDefaults
                )
            )
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            continuation.resume(false)
        }
    }

    /**
     * Courses run one after another in this fixed order. Each string passed along selects the
     * bundled JSON and is sent with the library progress entries.
     */
    internal suspend fun migrateUserDashboard(user: User) {
        Log.d(logTag, "Starting full user dashboard migration")
        user.sleep?.let { migrateCourse(it, "sleep") }
        user.stress?.let { migrateCourse(it, "stress") }
        user.depression?.let { migrateCourse(it, "depression") }
        user.happiness?.let { migrateCourse(it, "happiness") }
        user.worry?.let { migrateCourse(it, "worry") }
        user.anger?.let { migrateCourse(it, "anger") }
        Log.d(logTag, "User dashboard migration completed")
    }

    private suspend fun migrateCourse(course: Course, courseId: String) {
        loadPlanSuggested(course, courseId)
        // An empty list here means the course has no assessments or no usable bundled data, so
        // nothing is copied or pushed.
        if (course.planSuggested.isEmpty()) {
            Log.d(logTag, "Skipping migration: planSuggested still empty for ${course::class.java.simpleName}")
            return
        }
        val planV3 = course.planV3
        val planSuggested = course.planSuggested

        if (planV3.isNotEmpty() && planSuggested.isNotEmpty()) {
            // copy the progress of each old plan day onto the suggested activity with the same content id
            planV3.forEach { dayV1 ->
                dayV1.content_id?.let { contentId ->
                    planSuggested.find { it.content_id == contentId }?.apply {
                        isCompleted = dayV1.isCompleted
                        isFavorite = dayV1.isFavorite
                        // Positive dates are scaled by 1000, e.g. 1700000000 becomes
                        // 1700000000000. Zero or negative dates keep the suggested activity's own
                        // value.
                        if (dayV1.start_date > 0) start_date = dayV1.start_date * 1000
                        if (dayV1.last_accessed_date > 0) last_accessed_date = dayV1.last_accessed_date * 1000
                    }
                }
            }
        }
        updateUserLibraryProgress(course, courseId)
    }

    private suspend fun loadPlanSuggested(course: Course, courseId: String) {
        // The bundled plan is loaded only when the course has assessments and no suggested plan
        // yet, so a second migration keeps the existing suggested plan.
        if (course.planSuggested.isNotEmpty() || course.assessments.isEmpty()) return
        Log.d(logTag, "Loading planSuggested for ${course::class.java.simpleName}")
        val context: Context = getApplication()
        // The block resumes synchronously. A missing resource id, a read error or malformed JSON
        // all yield an empty model, which leaves the course untouched.
        val suggestedData = suspendCancellableCoroutine<SuggestedDataModel> { continuation ->
            try {
                val resourceId = resourceResolver.getConcernIconResId(courseId)
                if (resourceId == null) {
                    continuation.resume(SuggestedDataModel(ArrayList(), ""))
                } else {
                    val json = context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
                    continuation.resume(Gson().fromJson(json, SuggestedDataModel::class.java))
                }
            } catch (e: Exception) {
                continuation.resume(SuggestedDataModel(ArrayList(), ""))
                LogHelper.e(resourceResolver.logTag, e)
            }
        }
        // Only non-empty data replaces both set and planSuggested.
        if (suggestedData.data.isNotEmpty()) {
            course.set = suggestedData.set
            course.planSuggested = suggestedData.data
        }
    }

    private suspend fun updateUserLibraryProgress(plan: Course, courseId: String) {
        for (model in plan.planSuggested) {
            // Items with a null or empty content id are skipped. Of the rest, only favourite or
            // completed ones are pushed, keyed as "suggested_" plus the id, e.g. "abc" becomes
            // "suggested_abc", with a null label sent as "".
            val contentId = model.content_id?.takeIf { it.isNotEmpty() } ?: continue
            val isFavorite = model.isFavorite
            val isCompleted = model.isCompleted
            if (isFavorite || isCompleted) progressRepository.updateUserLibraryProgress("suggested_${contentId}", model.content_label ?: "", isFavorite, isCompleted, courseId, model.isFree)
        }
    }

    /**
     * Called through the listener registered in init. These are the only places that change
     * isNetworkConnected.
     */
    override fun networkConnected() { isNetworkConnected = true }
    override fun networkDisconnected() { isNetworkConnected = false }
}

/**
 * Ends fetchBackendFlags once fetch-and-activate completes: the given flags (the organisation's
 * experiment overrides) become Remote Config defaults, so a flag the backend does not serve reads
 * as the given value; resumes with whether the fetch succeeded.
 */
class CampaignCacheAccessor(
    private val continuation: Continuation<Boolean>,
    private val flagsWithDefaults: Map<String, Any>?
) : OnCompleteListener<Boolean> {
    /**
     * Defaults are applied whether or not the fetch succeeded. setDefaultsAsync returns a Task
     * that is not awaited, so the caller can resume before those defaults take effect. A thrown
     * exception resumes with false.
     */
    override fun onComplete(task: Task<Boolean>) {
        try {
            flagsWithDefaults?.let { FirebaseRemoteConfig.getInstance().setDefaultsAsync(it) }
            continuation.resume(task.isSuccessful)
        } catch (e: Exception) {
            LogHelper.e(LogHelper.makeLogTag("CampaignCacheAccessor"), e)
            continuation.resume(false)
        }
    }
}
