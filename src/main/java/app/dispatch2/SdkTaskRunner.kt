/*
 * Runs one of eleven tasks, picked by taskType in run: app-exit handling, in-app campaign
 * evaluation and display, player callbacks, back-dispatcher binding, push token deletion,
 * detection of kits on the class path, a view's bounds on screen, and splash-screen state changes.
 * Each branch casts target and argument to its own types, so a mismatched pair throws
 * ClassCastException when the runner executes. The secondary constructor builds the bounds task
 * (type 3), which writes its result into the caller's Rect, so that Rect holds the answer only
 * after run has executed. Any taskType other than 0 to 9 falls through to the splash-screen
 * branch.
 */
package app.dispatch2

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.ComponentActivity
import app.config.ConfigSyncHandler
import app.core.ContextUtils
import app.core2.SdkRegistry
import app.core3.InstanceRegistry
import app.core3.SdkComponent
import com.google.android.exoplayer2.decoder.DecoderCounters
import app.events.EnrichedEvent
import app.inapp.StatusMessageSupplier
import inapp2.HtmlInAppConfigMeta
import app.listeners.AppExitListener
import app.logging.CompletionMessageSupplier
import app.logging.JsonUtils
import app.logging.ProcessingMessageSupplier
import app.logging.StateMessageSupplier
import app.logging.TraceMessageSupplier
import app.logs.ErrorLogSupplier
import app.logs.SessionLogSupplier
import app.logs.TemplateLogSupplier
import app.pending.PendingInAppStore
import app.properties.EventProperties
import app.ui.listeners2.GoalsRevampFragment2
import app.sdk.EligibleCampaign
import core.model.SdkInstance
import app.sdklog.Logger2
import app.startup.StartupFlow
import app.logs.AuthorityErrorLogAction
import app.trace.TraceLogSupplier
import inapp.trigger.CampaignHandler
import inapp.trigger.OnEventPerformedLogger
import app.util.PayloadUtils
import com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher
import app.viewbinding.GoalsBinding
import inapp.ActivityUtils
import inapp.ErrorCallbackFactory
import inapp.HandlerLogSupplier
import inapp.InAppConfigCacheManager
import inapp.InAppManager
import inapp.InAppModuleManager
import androidx.fragment.app.FragmentTransitionImpl
import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.facebook.appevents.AppEventsLoggerImpl
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.NoWhenBranchMatchedException

/** Runs one of several tasks, chosen by [taskType], on [target] and [argument]. */
class SdkTaskRunner(val taskType: Int, val target: Any?, val argument: Any?) : Runnable {

    /**
     * The FragmentTransitionImpl is neither stored nor used; only the view and the rect reach run.
     */
    constructor(frag: FragmentTransitionImpl, view: View, rect: Rect) : this(3, view, rect)

    override fun run() {
        when (taskType) {
            9 -> {
                val component = target as SdkComponent
                val context = argument as Context
                val instance = component.appStateHandler
                val sdkInstance = instance.sdkInstance
                // The app-exit steps run in order: listeners are notified, the config handler is
                // told, MOE_APP_EXIT is tracked, the session is closed and stored, and a final
                // sync runs. A throw anywhere in this sequence skips the remaining steps and is
                // logged, except inside a listener, which is caught on its own so that the others
                // are still called.
                try {
                    Logger2.log(sdkInstance.logger, 0, null, null, TraceLogSupplier(instance, 16), 7)
                    // When remote config has the app disabled, nothing runs after the first log
                    // line.
                    if (!sdkInstance.remoteConfig.isAppEnabled) {
                        return
                    }
                    val exitInstance = instance.sdkInstance
                    ContextUtils.prepareForExit(exitInstance)
                    // The listener set is a LinkedHashSet, so listeners are called in the order
                    // they were added.
                    for (listener in InstanceRegistry.getModuleCache(exitInstance).listeners as LinkedHashSet<AppExitListener>) {
                        try {
                            listener.onAppExit()
                        } catch (t: Throwable) {
                            Logger2.log(exitInstance.logger, 1, t, null, ErrorLogSupplier(instance, 15), 4)
                        }
                    }
                    (InstanceRegistry.getCoreController(sdkInstance).configHandler.value as ConfigSyncHandler).onAppExit(context)
                    InstanceRegistry.getCoreController(sdkInstance).trackEvent(context, "MOE_APP_EXIT", EventProperties())
                    val analytics = InstanceRegistry.getAnalyticsHandler(sdkInstance, context)
                    val analyticsInstance = analytics.sdkInstance
                    Logger2.log(analyticsInstance.logger, 0, null, null, SessionLogSupplier(analytics, 0), 7)
                    val analyticsContext = analytics.context
                    // The session is closed only when both the instance and storage are enabled. A
                    // null session is skipped; otherwise its lastInteractionTime is set to the
                    // exit time before it is stored.
                    if (ContextUtils.isInstanceEnabled(analyticsInstance, analyticsContext) &&
                        ContextUtils.isStorageEnabled(analyticsInstance, analyticsContext)
                    ) {
                        analytics.sessionActive = false
                        val now = System.currentTimeMillis()
                        val session = analytics.session
                        if (session != null) {
                            session.lastInteractionTime = now
                            InstanceRegistry.getRepository(analyticsInstance, analyticsContext).storeSession(session)
                        }
                    }
                    InstanceRegistry.syncOnExit(sdkInstance, context)
                } catch (t: Throwable) {
                    Logger2.log(sdkInstance.logger, 1, t, null, AuthorityErrorLogAction(instance, 13), 4)
                }
            }
            8 -> {
                val component = target as EventDispatcher
                // The dispatcher hands the counters on to its player's listener.
                component.enabled(argument as DecoderCounters)
            }
            7 -> {
                val helper = target as GoalsBinding
                val card = argument as GoalsRevampFragment2
                helper.goalsView.update(card.goalData)
            }
            6 -> {
                val activity = target as ComponentActivity
                val callback = argument as OnBackPressedDispatcher
                // What ComponentActivity's private addObserverForBackInvoker does: once the
                // activity is created, the dispatcher is tied to its platform back dispatcher.
                activity.lifecycle.addObserver(LifecycleEventObserver { owner, event ->
                    if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                        callback.setOnBackInvokedDispatcher((owner as ComponentActivity).onBackInvokedDispatcher)
                    }
                })
            }
            5 -> {
                val source = argument as TaskCompletionSource<Any?>
                val messaging = target as FirebaseMessaging
                // The source completes with a null result once deleteToken returns, or with the
                // Exception that deleteToken throws, so waiters on its task see either outcome.
                try {
                    val registrarInternal = messaging
                    registrarInternal.deleteToken()
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            4 -> {
                val data = argument as AppEventsLoggerImpl
                val context = target as Context
                // The SDK's initializeLib step (private in AppEventsLoggerImpl): one flag per
                // Facebook kit or billing library found on the class path, and the
                // fb_sdk_initialize event whenever that set differs from the one last stored.
                val params = Bundle()
                // classes and keys are parallel arrays, where index i sets keys[i] and bit i of
                // bitmask. If only Core (index 0) and BillingClient (index 9) are present, params
                // holds core_lib_included and billing_client_lib_included set to 1, and bitmask is
                // 1 + 512 = 513.
                val classes = arrayOf(
                    "com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share",
                    "com.facebook.places.Places", "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices", "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val keys = arrayOf(
                    "core_lib_included", "login_lib_included", "share_lib_included",
                    "places_lib_included", "messenger_lib_included", "applinks_lib_included",
                    "marketing_lib_included", "gamingservices_lib_included", "all_lib_included",
                    "billing_client_lib_included", "billing_service_lib_included"
                )
                var bitmask = 0
                for (i in classes.indices) {
                    try {
                        Class.forName(classes[i])
                        params.putInt(keys[i], 1)
                        bitmask = bitmask or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                        // that kit is not included
                    }
                }
                val preferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                // Because the stored mask defaults to 0, a first run that finds no kits logs
                // nothing. Any change in the set of kits found stores the new mask and logs the
                // event once.
                if (preferences.getInt("kitsBitmask", 0) != bitmask) {
                    preferences.edit().putInt("kitsBitmask", bitmask).apply()
                    data.logEventImplicitly("fb_sdk_initialize", null, params)
                }
            }
            3 -> {
                val rect = argument as Rect
                val view = target as View
                // The view's bounds in screen coordinates, through each parent's scroll and
                // transform (what the hidden View.getBoundsOnScreen gives); a view that is not
                // attached leaves the rect as it was.
                if (view.isAttachedToWindow) {
                    // This starts from the view's own size, applies its transform matrix, then
                    // shifts by left and top into the parent's coordinates.
                    val bounds = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
                    view.matrix.mapRect(bounds)
                    bounds.offset(view.left.toFloat(), view.top.toFloat())
                    var parent = view.parent
                    // For each ancestor that is a View, the code subtracts its scroll, applies its
                    // matrix and shifts into its own parent's space, stopping at the first parent
                    // that is not a View. Example with identity matrices: a 100x50 view at left
                    // 10, top 20, inside a parent scrolled down by 30 and placed at 0,0, gives
                    // 10,20,110,70 and then 10,-10,110,40.
                    while (parent is View) {
                        bounds.offset(-parent.scrollX.toFloat(), -parent.scrollY.toFloat())
                        parent.matrix.mapRect(bounds)
                        bounds.offset(parent.left.toFloat(), parent.top.toFloat())
                        parent = parent.parent
                    }
                    val rootLocation = IntArray(2)
                    view.rootView.getLocationOnScreen(rootLocation)
                    // The root view's location on screen moves the result from window-relative to
                    // screen coordinates.
                    bounds.offset(rootLocation[0].toFloat(), rootLocation[1].toFloat())
                    rect.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom))
                }
            }
            2 -> {
                val handler = target as CampaignHandler
                val campaignEvent = argument as EligibleCampaign
                // Holding handler.lock serialises this evaluation with any other code that
                // synchronizes on the same lock; a Throwable is logged inside the block, so the
                // lock is released either way.
                synchronized(handler.lock) {
                    try {
                        Logger2.log(handler.sdkInstance.logger, 0, null, null, HandlerLogSupplier(3, handler, campaignEvent), 7)
                        val isMeeting = handler.campaignCache.hasCampaigns(handler.module)
                        // When the module already has campaigns cached, the event is evaluated at
                        // once; otherwise the event itself is cached so it can be evaluated later.
                        if (isMeeting) {
                            val kvMeta = campaignEvent.name
                            val rawAttributes = JsonUtils.toJson(campaignEvent.attributes)
                            val device = SdkRegistry.getDeviceAttributes(handler.context)
                            val user = SdkRegistry.getUserAttributes(handler.context)
                            // The event's own attributes are merged with the device and user
                            // attributes before triggers are collected.
                            val attributes = PayloadUtils.mergeAttributes(rawAttributes, device, user)
                            val evaluation = EnrichedEvent(kvMeta, attributes)
                            Logger2.log(handler.sdkInstance.logger, 0, null, null, ProcessingMessageSupplier(3, handler, evaluation), 7)
                            // Because this is a LinkedHashMap, attribute-trigger entries added
                            // second replace event-trigger entries with the same key, and
                            // campaigns are evaluated only if at least one trigger was collected.
                            val requiredData = LinkedHashMap<Any, Any>()
                            requiredData.putAll(handler.collectEventTriggers(campaignEvent, evaluation))
                            requiredData.putAll(handler.collectAttributeTriggers(evaluation))
                            if (!requiredData.isEmpty()) {
                                Logger2.log(handler.sdkInstance.logger, 0, null, null, TraceMessageSupplier(4, handler, requiredData), 7)
                                handler.campaignCache.evaluateCampaigns(handler.module, requiredData)
                            }
                        } else if (!isMeeting) {
                            Logger2.log(handler.sdkInstance.logger, 0, null, null, StateMessageSupplier(handler, 15), 7)
                            handler.campaignCache.cacheEvent(handler.module, campaignEvent)
                        }
                        Logger2.log(handler.sdkInstance.logger, 0, null, null, CompletionMessageSupplier(5, handler, campaignEvent), 7)
                    } catch (t: Throwable) {
                        Logger2.log(handler.sdkInstance.logger, 1, t, null, OnEventPerformedLogger(handler, 0), 4)
                    }
                }
            }
            1 -> {
                val activityRes = target as Activity
                val instance = argument as SdkInstance
                // Lazily created shared instance
                val manager = InAppConfigCacheManager.instance ?: synchronized(InAppConfigCacheManager::class.java) {
                    val current = InAppConfigCacheManager.instance ?: InAppConfigCacheManager()
                    InAppConfigCacheManager.instance = current
                    current
                }
                Logger2.log(instance.logger, 0, null, null, TemplateLogSupplier(manager, 4), 7)
                try {
                    val campaign = PendingInAppStore.campaign
                    // With no pending campaign, only the opening log line is written.
                    if (campaign != null) {
                        val viewHandler = InAppManager.getController(instance).viewHandler
                        viewHandler.registerActivity(activityRes.javaClass.name, campaign.campaignId)
                        val currentOrientation = manager.cache.orientation
                        // An unsupported orientation clears the showing flag and resets the
                        // manager, so the campaign is not shown on this activity.
                        if (!ActivityUtils.isOrientationSupported(currentOrientation, campaign.supportedOrientations)) {
                            Logger2.log(instance.logger, 0, null, null, { StatusMessageSupplier(5, manager, campaign).invoke().toString() }, 7)
                            InAppModuleManager.setShowing(false)
                            manager.reset()
                        } else if (campaign is HtmlInAppConfigMeta) {
                            val creator = InAppManager.getController(instance).viewHandler
                            val activityContext = activityRes.applicationContext
                            val container = creator.createView(campaign.campaignPayload, ActivityUtils.getViewCreationMeta(activityContext))
                            // The view is shown only when one was created and this activity is
                            // still the current one; otherwise state is reset in the same way as
                            // for an unsupported orientation.
                            if (container != null && activityRes.javaClass.name == InAppModuleManager.getCurrentActivityName()) {
                                val cbInstance = InAppManager.getController(instance).viewHandler
                                cbInstance.showView(activityRes, container, campaign.campaignPayload, true)
                            } else {
                                InAppModuleManager.setShowing(false)
                                manager.reset()
                            }
                        }
                    }
                } catch (t: Throwable) {
                    Logger2.log(instance.logger, 1, t, null, ErrorCallbackFactory(manager, 1), 4)
                }
            }
            0 -> {
                val holder = target as com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher
                val containerName = argument as String
                // The dispatcher hands the released decoder's name on to its player's listener.
                holder.decoderReleased(containerName)
            }
            else -> {
                val flag = target as StartupFlow.State
                val activity = argument as SplashScreenActivity

                // The branch follows the State constant's ordinal, so reordering the enum changes
                // which action runs, and an ordinal above 2 throws NoWhenBranchMatchedException.
                when (flag.ordinal) {
                    0 -> {
                        // nothing to do in this state
                    }
                    1 -> {
                        // isComposeShown is cleared first, so a repeat of state 1 does nothing;
                        // the first time, it hides the compose view and restarts the splash
                        // screen.
                        if (activity.isComposeShown) {
                            activity.isComposeShown = false
                            val binding = activity.binding
                            if (binding != null) {
                                (binding.composeView as ComposeView).visibility = View.GONE
                            }
                            val intent = Intent(activity, SplashScreenActivity::class.java).apply {
                                addFlags(268468224)
                            }
                            // The current activity finishes and then starts a new
                            // SplashScreenActivity, using itself as the context for the start.
                            activity.finish()
                            activity.startActivity(intent)
                        }
                    }
                    2 -> activity.proceed()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
