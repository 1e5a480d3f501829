// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks5

import android.util.Log
import app.metadata.MetadataHolder
import app.reports.Report
import app.dispatch4.TaskRunnable
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.appcheck.internal.DefaultAppCheckToken
import com.google.firebase.appcheck.internal.StorageHelper
import bindings.GoalsRevampBinding
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.SessionEventsState
import com.facebook.internal.FetchedAppSettings
import com.facebook.login.widget.LoginButton
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.`DatabaseKt$childEvents$1$listener$1`
import com.google.firebase.firestore.remote.RemoteStore
import com.google.firebase.firestore.core.OnlineState
import app.executor.SdkTask
import descriptions.PathMessage
import diagnostics.DebugLog
import flow.EventScope
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampFragment
import network.Reachability
import notices.HandlerMessage
import notices.HandlerProgressMessage
import notices.HandlerStatusMessage
import playback.EventDispatcher
import statements.CampaignIdMessage
import summaries.FailureMessage
import summaries.ListMessage
import trigger.CacheProvider
import inapp.trigger.CampaignHandler
import trigger.CampaignReceivedMessage
import trigger.CampaignUnchangedMessage
import trigger.PathBuilder
import app.widget.CampaignPayload
import trigger.model.CampaignRecord
import trigger.model.TriggerModule
import androidx.work.impl.Processor
import androidx.work.impl.model.WorkGenerationalId

/**
 * Runnable that performs one of several unrelated actions, chosen by kind when run() is called.
 * target and argument are stored untyped and cast to the types each branch expects, so a mismatch
 * surfaces only as a ClassCastException inside run(), not at construction. Kinds 0 to 9 have their
 * own branches. Any other value, including a negative one, falls to the App Check branch.
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * The runnable's own fields are read-only, so running it again repeats the same branch on the
     * same objects.
     */
    override fun run() {
        when (kind) {
            0 -> (target as ItemListScreen).onReport(argument as Report)
            1 -> {
                // Writes the whole list to the holder's store under the holder's own key.
                val metadata = target as MetadataHolder
                metadata.store.write(metadata.key, argument as List<*>)
            }
            2 -> {
                // Merges a batch of campaign payloads into the handler's cache manager and into
                // the cache from CacheProvider, then schedules follow-up work.
                val handler = target as CampaignHandler
                val sdkInstance = handler.sdkInstance
                val campaigns = argument as ArrayList<CampaignPayload>
                // The whole batch sits in one try. A failure on any campaign skips the rest of the
                // loop and all follow-up steps. Records already added or updated before the
                // failure stay in place, and the Throwable is only logged.
                try {
                    val cache = CacheProvider.cacheFor(sdkInstance, handler.context)
                    val campaignIds = ArrayList<String>()
                    for (campaign in campaigns) {
                        val cacheManager = handler.cacheManager
                        val campaignId = campaign.campaignId
                        val json = campaign.json
                        val updatedAt = campaign.updatedAt
                        sdkInstance.logger.log(message = CampaignReceivedMessage(handler, campaignId, json, updatedAt))
                        // Every received id is collected, whether the campaign turns out new,
                        // unchanged or updated, so the list covers the full batch.
                        campaignIds.add(campaignId)
                        val existing = cacheManager.getCampaign(handler.module, campaignId)
                        // With no stored record for this module and id, a new CampaignRecord is
                        // built from the payload's json and stored in both the cache manager and
                        // the cache.
                        if (existing == null) {
                            sdkInstance.logger.log(message = HandlerMessage(handler, 10))
                            val path = PathBuilder(sdkInstance).buildPath(json)
                            sdkInstance.logger.log(message = PathMessage(15, handler, path))
                            val module = handler.module
                            // the stored wait period is in seconds
                            val waitPeriod = when (json.has("trigger_wait_time")) {
                                // Example: a wait_period of 30 gives 30000. Without a
                                // trigger_wait_time object the value is -1.
                                true -> json.getJSONObject("trigger_wait_time").getLong("wait_period") * 1000
                                false -> -1L
                            }
                            // Only the module, id, updatedAt, path and wait period come from the
                            // payload. The remaining arguments are the same fixed values for every
                            // new record.
                            val record = CampaignRecord(module, campaignId, updatedAt, path, -1L, waitPeriod, -1, null)
                            cacheManager.addCampaign(record)
                            cache.add(record)
                            sdkInstance.logger.log(message = HandlerStatusMessage(handler, 6))
                        } else if (existing.updatedAt == updatedAt) {
                            // With the same updatedAt as the stored record, nothing is written and
                            // the campaign is only logged.
                            sdkInstance.logger.log(message = CampaignUnchangedMessage(handler, campaignId))
                        } else {
                            // With a different updatedAt, the existing record and its path are
                            // kept, and only the timestamp changes, in memory and in the cache.
                            sdkInstance.logger.log(message = CampaignIdMessage(18, handler, campaignId))
                            existing.updatedAt = updatedAt
                            cache.updateTimestamp(updatedAt, existing.campaignId)
                        }
                    }
                    // Follow-up runs only after every payload in the batch has been handled
                    // without an exception.
                    val cacheManager = handler.cacheManager
                    sdkInstance.logger.log(message = HandlerProgressMessage(handler, 11))
                    sdkInstance.logger.log(message = ListMessage(19, handler, campaignIds))
                    val taskHandler = sdkInstance.taskHandler
                    // The TaskRunnable gets this batch's full id list, including unchanged ids. It
                    // is submitted to the SDK task handler instead of running inline.
                    val cleanup = TaskRunnable(3, handler, campaignIds)
                    taskHandler.submit(SdkTask("TAG_TRG_EVL_DELETE_EXPIRED_CAMPAIGN_PATH", false, cleanup))
                    // The IN_APP module is marked synced before the handler is notified, so
                    // onCampaignsUpdated always comes after the sync mark.
                    cacheManager.onModuleSynced(TriggerModule.IN_APP)
                    handler.onCampaignsUpdated()
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t, message = FailureMessage(handler, 9))
                }
            }
            // Forwards the pair and the session state unchanged.
            3 -> AppEventQueue.a(target as AccessTokenAppIdPair, argument as SessionEventsState)
            4 -> (target as LoginButton).showToolTipPerSettings(argument as FetchedAppSettings)
            // Forwards the scope and the snapshot unchanged.
            5 -> `DatabaseKt$childEvents$1$listener$1`.b(target as EventScope, argument as DataSnapshot)
            6 -> {
                val binding = target as GoalsRevampBinding
                val fragment = argument as GoalsRevampFragment
                // Formats the fragment's calendar time with the fragment's own date format and
                // shows it in the binding's date text. Both values are read at run time.
                val text = fragment.dateFormat.format(fragment.calendar.time)
                binding.dateText.setText(text)
            }
            7 -> {
                val store = target as RemoteStore
                val reachable = argument as Reachability
                val tracker = store.onlineStateTracker
                // restart only when the reported reachability disagrees with the tracked online state
                if ((reachable != Reachability.REACHABLE || tracker.state != OnlineState.ONLINE) &&
                        (reachable != Reachability.UNREACHABLE || tracker.state != OnlineState.OFFLINE) &&
                        store.canUseNetwork()) {
                    DebugLog.debug(
                        "RemoteStore",
                        "Restarting streams for network reachability change."
                    )
                    // Example: UNREACHABLE while tracked ONLINE restarts the streams. UNREACHABLE
                    // while OFFLINE does nothing. Nothing restarts unless store.canUseNetwork() is true.
                    store.restartNetwork()
                }
            }
            8 -> {
                // Notifies every outer listener of the processor that work with this generational
                // id has executed, passing false as the second argument.
                val processor = target as Processor
                val key = argument as WorkGenerationalId
                // The loop runs while holding processor.mLock, under the same monitor as any other
                // code that synchronizes on that lock, so listeners are called with the lock held.
                synchronized(processor.mLock) {
                    for (listener in processor.mOuterListeners) {
                        listener.onExecuted(key, false)
                    }
                }
            }
            9 -> {
                val dispatcher = target as EventDispatcher
                val listener: com.google.android.exoplayer2.j_2.b_2 = dispatcher.listener
                val eventException = argument as Exception
                // Hands the exception on through the listener reached from the dispatcher. The
                // cast fails if argument is not an Exception.
                listener.`this$0`.r.c0(eventException)
            }
            else -> {
                // Loads a previously stored App Check token from shared preferences into the
                // client, then completes the task source passed as argument.
                val client = target as DefaultFirebaseAppCheck
                val tag = com.google.firebase.appcheck.internal.util.Logger.getLogger().tag
                val preferences = client.storageHelper.sharedPreferences
                val tokenType = preferences.get().getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val storedToken = preferences.get().getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
                // A token is parsed only when both the type and the token string are stored. If
                // either is missing the result is null and nothing is removed.
                val token: DefaultAppCheckToken? = if (tokenType != null && storedToken != null) {
                    try {
                        // The stored type name is mapped to its enum constant and branched on by
                        // ordinal. The first constant parses the value as a raw token and the
                        // second as a JSON string.
                        when (StorageHelper.TokenType.valueOf(tokenType).ordinal) {
                            0 -> DefaultAppCheckToken.constructFromRawToken(storedToken)
                            1 -> DefaultAppCheckToken.deserializeTokenFromJsonString(storedToken)
                            else -> {
                                Log.e(
                                    tag,
                                    "Reached unreachable section in #retrieveAppCheckToken()",
                                    null
                                )
                                null
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException from valueOf for an unknown type name, or
                        // one thrown by either parse call, lands here. Both stored keys are then
                        // removed, so the next load finds nothing.
                        Log.e(
                            tag,
                            "Failed to parse TokenType of stored token  with type [" + tokenType +
                                    "] with exception: " + e.message,
                            null
                        )
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        preferences.get().edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                            .remove("com.google.firebase.appcheck.TOKEN_TYPE").apply()
                        null
                    }
                } else {
                    null
                }
                // An existing cachedToken is replaced only when a token was actually loaded, and a
                // null result leaves it untouched. The task source after this block is completed
                // with null either way, so waiters learn only that loading finished.
                if (token != null) {
                    client.cachedToken = token
                }
                (argument as TaskCompletionSource<Void?>).setResult(null)
            }
        }
    }
}
