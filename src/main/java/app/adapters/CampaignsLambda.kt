/*
 * Routes many framework callbacks through one class that holds a target object and an integer
 * kind. Each override casts obj to the type it needs, so an instance only suits the callbacks that
 * match what it was built with, and a mismatched pairing throws ClassCastException. Only
 * onActivityResult and onMenuItemClick read kind. The longest path is then: after a successful
 * Remote Config task it clears the activated-config cache, replaces ABT experiments and publishes
 * rollouts state to every subscriber through the handler's executor.
 */
package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import abt.AndroidAbtExperimentHandler
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.analytics.AnalyticsHelper
import android.app.Activity
import android.util.Log
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters
import com.facebook.FacebookException
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.AbtException
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.components.journal.model.JournalAttachImageModel
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorExperimentActivity
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.utils.LogHelper
import configcache.ConfigCacheClient
import configcache.ConfigFileStorage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import app.listeners4.ImageRemoveDialogFragment
import journalscreens.JournalEntriesFragment
import org.json.JSONArray
import org.json.JSONException
import com.google.android.exoplayer2.util.ListenerSet
import profile.AccountDetailsFragment
import app.ui.listeners2.AccountFragment
import profile.ProfileDetailsFragment
import app.ui2.ProfileFragment
import remoteconfig.RemoteConfigClient
import rollouts.RolloutsStateSubscriptionsHandler
import rolloutstate.RolloutsState
import app.dispatch2.MultiTaskRunnable
import scheduling.Backend
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import androidx.appcompat.widget.PopupMenu

class CampaignsLambda(val obj: Any, val kind: Int) : ListenerSet.Event<AnalyticsListener>,
    ActivityResultCallback<ActivityResult>, Continuation<Any?, Any?>, FeatureManager.Callback,
    Deferred.DeferredHandler<Any?>, PopupMenu.OnMenuItemClickListener, SynchronizationGuard.CriticalSection<Any?>,
    DoubleFunction {

    /**
     * Stores the error itself as obj, with kind 0, so invoke can forward it later. The event time
     * is not kept.
     */
    constructor(eventInfo: AnalyticsListener.EventTime, error: ExoPlaybackException) : this(error, 0)

    override fun handle(provider: Provider<Any?>) {
        // obj must be an AndroidAuthTokenProvider. It is passed along with the provider to that
        // class's static d.
        AndroidAuthTokenProvider.d(obj as AndroidAuthTokenProvider, provider)
    }

    override fun execute(): Any? {
        (obj as Backend).metricsStore.reset()
        return null
    }

    override fun invoke(listener: AnalyticsListener) {
        // Only works for instances built from an ExoPlaybackException, because obj is cast back to
        // that error.
        listener.onPlayerError(obj as ExoPlaybackException)
    }

    override fun invoke(p: Double): Double {
        // Evaluates a two-piece curve: at or above threshold d the result is (a·p + b)^gamma + e,
        // and below it the result is the line c·p + f. For example, with a=1, b=0, gamma=2, e=0,
        // d=0.5, c=1 and f=0, p=0.6 gives 0.36 and p=0.4 gives 0.4.
        val powerScale = obj as TransferParameters
        val scale = powerScale.a
        return if (p >= powerScale.d)
            Math.pow((scale * p) + powerScale.b, powerScale.gamma) + powerScale.e
        else
            (powerScale.c * p) + powerScale.f
    }

    override fun onActivityResult(result: ActivityResult) {
        // Kinds 1, 7 and 10 each have a target type, and every other kind expects a
        // SplashScreenActivity.
        when (kind) {
            1 -> {
                val imageRemoveDialogFragment = obj as ImageRemoveDialogFragment
                val journalAttachImageModel = try {
                    // A non-OK result, a missing intent or a missing URI returns before anything
                    // is added. An exception here is logged and also returns, so attachedImages
                    // changes only after the adapter has taken the item.
                    if (result.resultCode != Activity.RESULT_OK) {
                        return
                    }
                    val intent = result.data ?: return
                    val uri = intent.data ?: return
                    // A new attachment starts with a Pending response.
                    val model = JournalAttachImageModel(imageUri = uri, imageResponse = ImageResponse.Pending)
                    imageRemoveDialogFragment.adapter.addItem(model)
                    model
                } catch (e: Exception) {
                    LogHelper.e(imageRemoveDialogFragment.logTag, e)
                    return
                }
                val attachedImages = imageRemoveDialogFragment.attachedImages
                try {
                    // The icon is chosen after the add, so the new item counts. Fewer than 8 items
                    // show one image resource and 8 or more show the other; for example, the 8th
                    // attachment switches the icon. A null binding skips the icon update.
                    attachedImages.add(journalAttachImageModel)
                    imageRemoveDialogFragment.binding?.iconEnd?.setImageResource(
                        if (attachedImages.size < 8) 2131231754 else 2131231755
                    )
                    // Refresh runs last, after the list and icon are updated. If any of these
                    // steps throws, the error is only logged and the item stays in both the
                    // adapter and the list.
                    imageRemoveDialogFragment.refreshAttachments()
                } catch (e: Exception) {
                    LogHelper.e(imageRemoveDialogFragment.logTag, e)
                }
            }
            7 -> {
                val zendeNorExperimentActivity = obj as ZendeNorExperimentActivity
                // The list changes only when both the result intent and the "trackedGoalId" extra
                // are present.
                val stringExtra: String? = result.data?.getStringExtra("trackedGoalId")
                if (stringExtra != null) {
                    zendeNorExperimentActivity.trackedGoalIds.add(stringExtra)
                }
            }
            10 -> {
                val journalActivity = obj as JournalActivity
                journalActivity.getSupportFragmentManager().V()
                // The container is looked up after the fragment-manager call above. Only a
                // JournalEntriesFragment is reloaded, and a missing or different fragment is left
                // alone.
                val findFragmentById: Fragment? = journalActivity.getSupportFragmentManager().findFragmentById(R.id.journal_container)
                (findFragmentById as? JournalEntriesFragment)?.reloadEntries()
            }
            else -> {
                val splashScreenActivity = obj as SplashScreenActivity
                // RESULT_OK continues the launch. RESULT_CANCELED and code 1 each log their own
                // event and then finish. Any other code finishes without logging.
                val i = result.resultCode
                if (i == Activity.RESULT_OK) {
                    AnalyticsHelper.logEvent("in_app_update_dialog_accepted", null)
                    splashScreenActivity.splashScreenViewModel.continueLaunch()
                } else if (i == Activity.RESULT_CANCELED) {
                    AnalyticsHelper.logEvent("in_app_update_dialog_cancelled", null)
                    splashScreenActivity.finish()
                } else if (i == 1) {
                    AnalyticsHelper.logEvent("in_app_update_dialog_failed", null)
                    splashScreenActivity.finish()
                } else {
                    splashScreenActivity.finish()
                }
            }
        }
    }

    override fun onCompleted(z: Boolean) {
        // obj must be a String here. It is handed to FacebookException.a together with the flag.
        FacebookException.a(obj as String, z)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Kind 5 expects a ProfileFragment and opens ProfileDetailsFragment; any other kind
        // expects an AccountFragment and opens AccountDetailsFragment. Only the logOut item
        // returns true. Any other item returns false, so other handlers may still process that
        // click. A host activity that is not a TemplateActivity makes the cast throw.
        when (kind) {
            5 -> {
                val profileFragment = obj as ProfileFragment
                if (menuItem.itemId == R.id.logOut) {
                    (profileFragment.getActivity() as TemplateActivity).replaceFragment(ProfileDetailsFragment())
                    return true
                }
                return false
            }
            else -> {
                val accountFragment = obj as AccountFragment
                if (menuItem.itemId == R.id.logOut) {
                    (accountFragment.getActivity() as TemplateActivity).replaceFragment(AccountDetailsFragment())
                    return true
                }
                return false
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val remoteConfigClient = obj as RemoteConfigClient
        return if (task.isSuccessful()) {
            val cacheClient: ConfigCacheClient = remoteConfigClient.activatedConfigs
            // Clears the cache held by activatedConfigs in two steps, each under its own object's
            // lock: the cached task becomes a completed null task, then the backing file is
            // deleted.
            synchronized(cacheClient) {
                cacheClient.cachedTask = Tasks.forResult(null)
            }
            val storage: ConfigFileStorage = cacheClient.storage
            synchronized(storage) {
                storage.context.deleteFile(storage.fileName)
            }
            // A null container is only logged. The method still returns true because the task
            // itself succeeded.
            val result = task.result as com.google.firebase.remoteconfig.internal.ConfigContainer?
            if (result != null) {
                val experiments: JSONArray = result.abtExperiments
                val androidAbtExperimentHandler: AndroidAbtExperimentHandler? = remoteConfigClient.abTesting
                // Experiments are skipped when no abTesting handler exists. AbtException is logged
                // as a warning and JSONException as an error, and neither stops the rollouts step
                // below.
                if (androidAbtExperimentHandler != null) {
                    try {
                        androidAbtExperimentHandler.replaceExperiments(RemoteConfigClient.toExperimentMaps(experiments))
                    } catch (e: AbtException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    }
                }
                val rolloutsHandler: RolloutsStateSubscriptionsHandler = remoteConfigClient.rolloutsHandler
                try {
                    // One state is built from the container and one MultiTaskRunnable per
                    // subscriber is handed to the executor, so subscribers are notified
                    // asynchronously. If create throws FirebaseRemoteConfigException, no
                    // subscriber is notified.
                    val rolloutsState: RolloutsState = rolloutsHandler.stateFactory.create(result)
                    val it = rolloutsHandler.subscribers.iterator()
                    while (it.hasNext()) {
                        rolloutsHandler.executor.execute(MultiTaskRunnable(1, it.next(), rolloutsState))
                    }
                } catch (e: FirebaseRemoteConfigException) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.",
                        e
                    )
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            // The returned Boolean reflects only whether the task succeeded, not whether the later
            // steps succeeded.
            true
        } else {
            false
        }
    }
}
