/*
 * Keeps the current user session for one SDK instance and decides when an app open or a
 * notification click should keep it, relabel its traffic source, or end it and start a new one.
 * The constructor restores the session from stored JSON under "user_session". onActivityStart2 and
 * onNotificationClicked2 derive a CampaignParams and pass it to updateSessionIfRequired2, which
 * holds lock while it decides. Any replacement goes through batchAndRestartSession: batch pending
 * data, report expiry, then createSession, which persists the new session and dispatches a
 * SESSION_CHANGED event. deleteSession clears both the in-memory and the stored copy.
 */
package app.logs

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.attributes.AttributeMap
import app.binding.LayoutBinding
import app.campaign.CampaignParams
import app.campaign.UserSession
import app.core.ContextUtils
import app.core.DateUtils
import app.logs.CaseLog
import app.core3.InstanceRegistry
import app.sync.SchedulerHolder
import app.sync.SessionEvent
import app.sync.SessionLogs
import app.attributes.AttributeSetter
import app.text.StringUtils2
import app.trigger2.Logger2
import app.utils.CampaignParamsUtils
import core.model.SdkInstance
import core.notifier.CoreNotifier
import inapp.userstate.UserState
import inapp.userstate.UserStateEvent
import org.json.JSONObject
import java.util.Date
import java.util.UUID

class StorageHandler {

    val context: Context
    val sdkInstance: SdkInstance
    /**
     * Null until a session is restored or created. A null value makes the next
     * updateSessionIfRequired2 start a fresh session.
     */
    var session: UserSession? = null
    /**
     * Monitor shared by batchAndRestartSession and updateSessionIfRequired2. JVM monitors are
     * reentrant, so the nested call from one into the other does not deadlock.
     */
    val lock = Any()
    /**
     * Set after the first accepted onActivityStart2 and never reset here, so later activity starts
     * in this instance skip traffic processing.
     */
    var appOpenProcessed: Boolean = false

    constructor(context: Context, sdkInstance: SdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        val preferences = InstanceRegistry.getIntegrationHandler(sdkInstance, context).localRepository.preferenceStore.preferences;
        var savedSession: UserSession? = null;
        // A missing key or an empty string leaves savedSession null. A malformed JSON or a missing
        // field throws, is logged, and also leaves it null.
        val string = preferences.getString("user_session", null);
        if (string != null) {
            try {
                if (!StringUtils2.isEmpty(string)) {
                    val obj = JSONObject(string);
                    val string2 = obj.getString("session_id");
                    val string3 = obj.getString("start_time");
                    // The stored source is rebuilt from the same object that holds session_id,
                    // start_time and last_interaction_time.
                    val createCampaignParams = InsightsContentBuilder.campaignParamsFrom(obj);
                    val j = obj.getLong("last_interaction_time");
                    savedSession = UserSession(string2, string3, createCampaignParams, j);
                }
            } catch (e: Exception) {
                Logger2.log(1, e, null, CaseLog(this, 1), 4);
            }
        }
        session = savedSession;
    }

    /**
     * Order matters here: queued data is batched and the expiry event is reported before
     * createSession replaces the session.
     */
    fun batchAndRestartSession(context: Context, campaignParams: CampaignParams?) {
        synchronized(lock) {
            Logger2.log(
                sdkInstance.repository,
                0,
                null,
                null,
                { "Core_AnalyticsHandler batchPreviousDataAndCreateNewSession() : Will batch data and create a new session." },
                7
            );
            SchedulerHolder.batchData(sdkInstance, context);
            val event = SessionEvent.USER_SESSION_EXPIRED;
            Logger2.log(sdkInstance.repository, 0, null, null, SessionLogs.userSessionExpired, 7);
            InstanceRegistry.getReportManager(sdkInstance).onSessionEvent(context, event);
            createSession(context, campaignParams);
        }
    }

    fun updateSessionIfRequired2(context: Context, source: CampaignParams?) {
        synchronized(lock) {
            Logger2.log(
                sdkInstance.repository,
                0,
                null,
                null,
                { "Core_AnalyticsHandler updateSessionIfRequired() : New source: " + source },
                7
            );
            if (session == null) {
                Logger2.log(
                    sdkInstance.repository,
                    0,
                    null,
                    null,
                    { "Core_AnalyticsHandler updateSessionIfRequired() : No saved session, creating a new session." },
                    7
                );
                batchAndRestartSession(context, source);
                return;
            }
            Logger2.log(
                sdkInstance.repository,
                0,
                null,
                null,
                { "Core_AnalyticsHandler updateSessionIfRequired() : Current Session: " + session },
                7
            );
            val currentSession = session;
            val currentTimeMillis = System.currentTimeMillis()
            // The source may be updated in place only when the session has no source yet and is at
            // most 3 whole seconds old. The division truncates, so 3999 ms gives 3 (still
            // updatable) while 4000 ms gives 4 (too old).
            val cannotUpdate = currentSession == null || CampaignParamsUtils.isEmpty(currentSession.source).not() || (currentTimeMillis - DateUtils.parse(currentSession.startTime).time) / 1000 > 3L;
            if (cannotUpdate.not()) {
                Logger2.log(
                    sdkInstance.repository,
                    0,
                    null,
                    null,
                    { "Core_AnalyticsHandler updateSessionIfRequired() : updating traffic source" },
                    7
                );
                val sessionToUpdate = session;
                if (sessionToUpdate != null) {
                    sessionToUpdate.source = source
                }
                Logger2.log(
                    sdkInstance.repository,
                    0,
                    null,
                    null,
                    { "Core_AnalyticsHandler updateSessionIfRequired() : Updated Session: " + session },
                    7
                );
                return;
            }
            Logger2.log(
                sdkInstance.repository,
                0,
                null,
                null,
                { "Core_AnalyticsHandler updateSessionIfRequired() : Cannot update existing session, will create new session if required." },
                7
            );
            val expiringSession = session;
            val lastInteraction: Long;
            if (expiringSession != null) {
                lastInteraction = expiringSession.lastInteraction;
            } else {
                lastInteraction = 0L;
            }
            // The session expires once its last interaction plus the configured expiry is in the
            // past. For example, with a 30-minute expiry and a last interaction 31 minutes ago, a
            // new session is created.
            if (lastInteraction + sdkInstance.handler.sessionConfig.expiryMillis < System.currentTimeMillis()) {
                Logger2.log(
                    sdkInstance.repository,
                    0,
                    null,
                    null,
                    { "Core_AnalyticsHandler updateSessionIfRequired() : Previous session expired, creating a new one." },
                    7
                );
                batchAndRestartSession(context, source);
                return;
            }
            val previousSession = session;
            val previousSource = if (previousSession != null) previousSession.source else null;
            // With P = old source empty and S = new source empty: if both are empty there is no
            // restart. If P is empty and S is not, it restarts. If P is not empty and S is empty,
            // there is no restart, so a click with no source keeps the labelled session. If both
            // are non-empty, it restarts only when they differ.
            if ((CampaignParamsUtils.isEmpty(previousSource).not() || CampaignParamsUtils.isEmpty(source).not()) && (CampaignParamsUtils.isEmpty(previousSource) && CampaignParamsUtils.isEmpty(source).not() || (CampaignParamsUtils.isEmpty(previousSource) || CampaignParamsUtils.isEmpty(source).not()) && previousSource != source)) {
                Logger2.log(
                    sdkInstance.repository,
                    0,
                    null,
                    null,
                    { "Core_AnalyticsHandler updateSessionIfRequired() : Source changed, will create a new session" },
                    7
                );
                batchAndRestartSession(context, source);
            }
        }
    }

    fun onActivityStart2(data: LayoutBinding) {
        Logger2.log(
            sdkInstance.repository,
            0,
            null,
            null,
            { "Core_AnalyticsHandler onActivityStart() : Will try to process traffic information " + (data.third as String) },
            7
        );
        // Reads session without taking lock; this only feeds the log line.
        if (session != null) {
            Logger2.log(
                sdkInstance.repository,
                0,
                null,
                null,
                { "Core_AnalyticsHandler onActivityStart() : Existing session: " + session },
                7
            );
        }
        val appContext = context
        // Both checks must pass. Otherwise nothing runs and appOpenProcessed stays false, so a
        // later start can still process the open.
        if (ContextUtils.hasValidState(sdkInstance, appContext) && ContextUtils.hasRequiredPermissions(sdkInstance, appContext)) {
            if (appOpenProcessed) {
                Logger2.log(
                    sdkInstance.repository,
                    0,
                    null,
                    null,
                    { "Core_AnalyticsHandler onActivityStart() : App Open already processed." },
                    7
                );
                return;
            }
            try {
                Logger2.log(sdkInstance.repository, 0, null, null, CaseLog(this, 0), 7);
                val parser = InterceptorResult(sdkInstance = sdkInstance);
                val uri = data.first as Uri?;
                // data.first is read as a Uri, data.second as a Bundle and data.third as a String.
                var validCampaignParamsOrNull: CampaignParams? = if (uri != null) parser.parseUri(uri) else null;
                // Fall back to the extras, then to empty params, when the uri yields no source
                if (uri == null || CampaignParamsUtils.isEmpty(validCampaignParamsOrNull)) {
                    val extras = data.second as Bundle?;
                    validCampaignParamsOrNull = if (extras != null) parser.parseExtras(extras) else null;
                    if (extras == null || CampaignParamsUtils.isEmpty(validCampaignParamsOrNull)) {
                        validCampaignParamsOrNull = CampaignParams();
                    }
                }
                Logger2.log(sdkInstance.repository, 0, null, null, CaseLog(0, this, validCampaignParamsOrNull), 7);
                updateSessionIfRequired2(appContext, validCampaignParamsOrNull);
            } catch (e: Exception) {
                Logger2.log(sdkInstance.repository, 1, e, null, CaseLog(this, 0), 4);
            }
            // Set even when parsing or the session update threw, so a failed open is not retried.
            appOpenProcessed = true;
        }
    }

    /**
     * Unlike onActivityStart2, this has no once-only guard: every click re-runs the session
     * decision.
     */
    fun onNotificationClicked2(source: CampaignParams?) {
        val appContext = context;
        try {
            Logger2.log(
                sdkInstance.repository,
                0,
                null,
                null,
                { "Core_AnalyticsHandler onNotificationClicked() : Source: " + source },
                7
            )
            if (ContextUtils.hasValidState(sdkInstance, appContext).not() || ContextUtils.hasRequiredPermissions(sdkInstance, appContext).not()) {
                return;
            }
            // Exceptions from the update are caught and logged here, so callers never see them.
            updateSessionIfRequired2(appContext, source);
        } catch (e: Exception) {
            Logger2.log(
                sdkInstance.repository,
                1,
                e,
                null,
                { "Core_AnalyticsHandler onNotificationClicked() : " },
                4
            )
        }
    }

    fun createSession(context: Context, campaignParams: CampaignParams?) {
        // The same millisecond value becomes both the formatted start time and the initial last
        // interaction time.
        val time = System.currentTimeMillis();
        val uuid = UUID.randomUUID().toString();
        val date = Date();
        date.setTime(time);
        val format = DateUtils.format(date);
        val newSession = UserSession(uuid, format, campaignParams, time);
        // Assigned before saving, so the in-memory session is already replaced even if the save
        // fails.
        session = newSession;
        Logger2.log(sdkInstance.repository, 0, null, null, CaseLog(this, 0), 7);
        InstanceRegistry.getIntegrationHandler(sdkInstance, context).saveSession(newSession);
        Logger2.log(
            sdkInstance.repository,
            0,
            null,
            null,
            CaseLog(newSession, 21),
            7
        );
        val eventHandler = CoreNotifier.getEventHandler(sdkInstance)
        Logger2.log(
            eventHandler.sdkInstance.repository,
            0,
            null,
            null,
            CaseLog(18, eventHandler, newSession),
            7
        );
        // The attribute map is filled from the new session and attached to the SESSION_CHANGED
        // event dispatched below.
        val attributeSetter = AttributeSetter(newSession, 6);
        val attributes = AttributeMap(0);
        attributeSetter.invoke(attributes);
        eventHandler.dispatch(
            UserStateEvent(
                UserState.SESSION_CHANGED,
                true,
                attributes
            ),
        );
    }

    fun deleteSession() {
        Logger2.log(
            sdkInstance.repository,
            0,
            null,
            null,
            { "Core_AnalyticsHandler deleteUserSession() : " },
            7
        );
        session = null;
        // The stored copy is cleared too, so a later constructor finds no session to restore.
        InstanceRegistry.getIntegrationHandler(sdkInstance, context).clearSession();
    }
}
