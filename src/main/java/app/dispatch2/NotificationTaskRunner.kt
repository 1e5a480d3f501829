/*
 * Runs one of eight jobs, picked by taskType in run, covering push templates, video nudges,
 * app-check tokens, data sync, tracing, player audio errors and a tracking preference. Each branch
 * casts the untyped target and argument to the types it needs, so whoever builds the runner must
 * pair taskType with matching objects or the cast throws ClassCastException when it runs. The push
 * branch reads the campaign's action and either re-posts a notification that is still active after
 * a progress update, or, when a timer expires, dismisses it and shows it again with template
 * metadata attached. The branches share no state of their own; they only reach SDK singletons,
 * such as the lazily created shared a_2 instance, which both push paths create or reuse in the
 * same way.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.dispatch2

import app.push.TemplateActionLogSupplier
import app.core.ContextUtils
import app.core3.InstanceRegistry
import app.core3.StorageDisabledMessage
import inapp.nudge.display.VideoNudgeBuilder
import app.logging.StateMessageSupplier
import app.logs.ErrorLogSupplier
import app.logs.PayloadLogSupplier
import app.perf.TraceCollector
import timing.TraceAttributes
import app.push.CampaignPayload
import app.push.NotificationDismisser
import app.push.NotificationTagLogSupplier
import app.push.TemplateUpdateLogSupplier
import app.push.TimerExpiryLogSupplier
import app.push.PushHelperLogSupplier
import app.push.PushUtils
import app.pushtoken.TokenEvent
import core.model.SdkInstance
import app.sdklog.Logger2
import app.logs.AuthorityErrorLogAction
import app.text.StringUtils2
import com.google.firebase.appcheck.AppCheckTokenResult
import app.trace.TimerLogSupplier
import app.trace.TraceLogSupplier
import app.utils.toInAppConfigMeta
import app.widget.NudgeCampaignPayload
import app.viewbinding.PermissionSheetBinding
import inapp.InAppManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import com.facebook.appevents.aam.MetadataViewObserver
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import com.dorrino.b2b.utils.`NotificationPermissionBottomSheet$onViewCreated$1$3`
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import org.json.JSONObject

/** Runs one of several push, in-app and callback tasks, chosen by [taskType], on [target] and [argument]. */
class NotificationTaskRunner(val taskType: Int, val target: Any?, val argument: Any?) : Runnable {

    /**
     * Values 0 to 7 pick explicit branches, and any other taskType runs the tracking-preference
     * branch in else.
     */
    override fun run() {
        when (taskType) {
            7 -> {
                val sheet = target as NotificationPermissionBottomSheet
                val callback = argument as PermissionSheetBinding
                `NotificationPermissionBottomSheet$onViewCreated$1$3`.a(sheet, callback)
            }
            6 -> {
                val listener = target as TokenProvider.TokenChangeListener
                val task = argument as AppCheckTokenResult
                AndroidAppCheckTokenProvider.f(listener, task)
            }
            5 -> {
                val context = target as Context
                val instance = argument as SdkInstance
                InstanceRegistry.getDataSyncer(instance, context).sync()
            }
            4 -> {
                val renderer = target as VideoNudgeBuilder
                val creationData = renderer.widgetContext
                val instance = creationData.sdkInstance
                val container = argument as RelativeLayout
                val meta = creationData.campaign
                // Handles a video nudge that failed to load: it removes the nudge's view from the
                // container and records the delivery failure code IMP_VDO_LOAD_FLR, with
                // everything wrapped in one try so any step that throws is only logged.
                try {
                    Logger2.log(instance.logger, 1, null, null, ErrorLogSupplier(renderer, 14), 6)
                    val viewHandler = InAppManager.getController(instance).viewHandler
                    // The campaign must be a NudgeCampaignPayload; otherwise the cast throws
                    // inside the try, and both the view removal and the failure record are
                    // skipped.
                    val campaign = toInAppConfigMeta(instance, meta as NudgeCampaignPayload)
                    Logger2.log(instance.logger, 0, null, null, TraceLogSupplier(renderer, 15), 7)
                    viewHandler.removeView(campaign, creationData.context, container)
                    // The failure is recorded only after removeView returns, so a removeView that
                    // throws leaves no delivery record.
                    InAppManager.getDeliveryLogger(instance).logFailure(meta, "IMP_VDO_LOAD_FLR")
                } catch (t: Throwable) {
                    Logger2.log(instance.logger, 1, t, null, AuthorityErrorLogAction(renderer, 12), 4)
                }
            }
            3 -> {
                val view = target as View
                val observer = argument as MetadataViewObserver
                // Body of the library lambda MetadataViewObserver process$lambda-0.
                if (view is EditText) observer.processEditText(view)
            }
            2 -> {
                val instance = target as SdkInstance
                val campaign = argument as CampaignPayload

                Logger2.log(instance.logger, 0, null, null, TemplateActionLogSupplier(campaign, 6), 7)
                // Only these two actions are handled; any other action ends after the first log
                // line.
                when (campaign.action) {
                    "action_progress_update" -> {
                        val context = campaign.context
                        val extras = campaign.extras
                        Logger2.log(instance.logger, 0, null, null, PayloadLogSupplier(campaign, 2), 7)
                        val campaignId = extras.getString("gcm_campaign_id")
                        // This looks up the stored payload for the campaign id taken from extras;
                        // a null result, for example when nothing is stored, ends the branch.
                        val pushBundle = CampaignPayload.fetchPayload(instance, context, campaignId)
                        if (pushBundle != null) {
                            val tag = PushUtils.getNotificationTag(extras)
                            Logger2.log(instance.logger, 0, null, null, NotificationTagLogSupplier(tag, 0, campaign), 7)
                            // A blank tag ends the branch, because there is no notification to
                            // match against.
                            if (!StringUtils2.isBlank(tag)) {
                                val manager = context.getSystemService("notification") as NotificationManager
                                var isActive = false
                                // This scans the notifications that are currently posted and stops
                                // at the first one whose tag equals the campaign's tag.
                                val notifications = manager.activeNotifications
                                for (i in notifications) {
                                    if (i.tag == tag) {
                                        isActive = true
                                        break
                                    }
                                }

                                // While the notification is still showing, the stored payload is
                                // flagged moe_re_notify and handed to the shared instance;
                                // otherwise the branch logs and calls
                                // NotificationDismisser.dismiss with the original extras.
                                if (isActive) {
                                    pushBundle.putBoolean("moe_re_notify", true)
                                    // Lazily created shared instance
                                    val pushHelper = com.moengage.pushbase.internal.a_2.a
                                        ?: synchronized(com.moengage.pushbase.internal.a_2::class.java) {
                                            // The field is read again inside the lock, so two
                                            // threads that race past the first null check still
                                            // end up sharing a single instance.
                                            val current = com.moengage.pushbase.internal.a_2.a
                                                ?: com.moengage.pushbase.internal.a_2()
                                            com.moengage.pushbase.internal.a_2.a = current
                                            current
                                        }
                                    pushHelper.d(context, pushBundle)
                                } else {
                                    Logger2.log(instance.logger, 0, null, null, StateMessageSupplier(1, campaign, tag), 7)
                                    NotificationDismisser.dismiss(context, extras, instance)
                                }
                            }
                        }
                    }
                    "action_timer_on_expiry" -> {
                        val context = campaign.context
                        val extras = campaign.extras
                        Logger2.log(instance.logger, 0, null, null, TimerLogSupplier(campaign, 3), 7)
                        val templateName = extras.getString("displayName")
                        // Without a displayName in extras there is no template to show again, and
                        // the branch stops.
                        if (templateName != null) {
                            val campaignId = extras.getString("gcm_campaign_id")
                            val resultBundle = CampaignPayload.fetchPayload(instance, context, campaignId)
                            if (resultBundle != null) {
                                // The current notification is dismissed first, and the tag is then
                                // read from the stored bundle rather than from extras, unlike in
                                // the progress branch.
                                NotificationDismisser.dismiss(context, extras, instance)
                                val tag = PushUtils.getNotificationTag(resultBundle)
                                Logger2.log(instance.logger, 0, null, null, TimerExpiryLogSupplier(campaign, tag, templateName), 7)
                                if (!StringUtils2.isBlank(tag)) {
                                    Logger2.log(instance.logger, 0, null, null, TemplateUpdateLogSupplier.INSTANCE, 7)
                                    // For a displayName of "timer" the bundle gets
                                    // moe_template_meta set to
                                    // {"templateName":"timer","cardId":-1,"widgetId":-1}, and that
                                    // bundle is what showNotification receives.
                                    val templateMeta = JSONObject()
                                    templateMeta.put("templateName", templateName)
                                    templateMeta.put("cardId", -1)
                                    templateMeta.put("widgetId", -1)
                                    resultBundle.putString("moe_template_meta", templateMeta.toString())

                                    // Lazily created shared instance
                                    val pushHelper = com.moengage.pushbase.internal.a_2.a
                                        ?: synchronized(com.moengage.pushbase.internal.a_2::class.java) {
                                            val current = com.moengage.pushbase.internal.a_2.a
                                                ?: com.moengage.pushbase.internal.a_2()
                                            com.moengage.pushbase.internal.a_2.a = current
                                            current
                                        }
                                    // Here the shared instance is only passed to the log supplier;
                                    // the notification itself is shown by
                                    // PushUtils.showNotification.
                                    Logger2.log(instance.logger, 0, null, null, PushHelperLogSupplier(pushHelper), 7)
                                    PushUtils.showNotification(context, instance, resultBundle, false)
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                val handlerRes = target as TraceCollector
                val attributes = argument as TraceAttributes
                // transform may return null, in which case the attributes are dropped and results
                // is left unchanged; non-null results are appended in the order the tasks run.
                val transformer = handlerRes.transform(attributes)
                if (transformer != null) {
                    handlerRes.results.add(transformer)
                }
            }
            0 -> {
                val dispatcher = target as AudioRendererEventListener.EventDispatcher
                val exception = argument as Exception
                // Body of the library lambda AudioRendererEventListener.EventDispatcher lambda$audioCodecError$9.
                dispatcher.listener!!.onAudioCodecError(exception)
            }
            else -> {
                val context = target as Context
                val data = argument as TokenEvent
                val instance = data.sdkInstance
                // Tracking and storage must both be enabled; in that case the preference
                // device_identifier_tracking_preference is set to the string
                // {"isAndroidIdTrackingEnabled":false}, and otherwise only the storage-disabled
                // message is logged.
                if (ContextUtils.isTrackingEnabled(instance) && ContextUtils.isStorageEnabled(instance, context)) {
                    val prefs = InstanceRegistry.getRepository(instance, context).localRepository.preferenceStore.preferences
                    val androidId = JSONObject()
                    androidId.put("isAndroidIdTrackingEnabled", false)
                    prefs.putString("device_identifier_tracking_preference", androidId.toString())
                } else {
                    Logger2.log(instance.logger, 0, null, null, StorageDisabledMessage, 7)
                }
            }
        }
    }
}
