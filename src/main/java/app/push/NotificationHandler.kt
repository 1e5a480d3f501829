/*
 * Turns an incoming push bundle into a posted Android notification, and handles the later clear
 * and click events for it. handleNotification holds a per-instance lock while it validates and
 * parses the bundle and calls the push listener at several stages. It then either saves a silent
 * campaign to the inbox, or builds, posts and records a notification. The first post is a plain
 * notification; a rich template or a large image may then upgrade the builder, which is re-posted
 * silently under the same tag. A re-notify flag in the extras turns off the listener callbacks,
 * event tracking, alerting and database saving of the campaign id for repeated posts.
 */
package app.push

import core.model.SdkInstance
import campaign.CampaignPayload
import action.model.IntentResult
import action.model.RichPushTemplateState
import garbeto.TemplateRegistry
import repository.PayloadParser
import validation.PayloadValidator
import permission.PushPermission
import app.core.ContextUtils
import app.properties.EventProperties
import app.core3.InstanceRegistry
import redirection.RedirectionHandler
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import com.moengage.pushbase.activities.PushClickDialogTracker
import com.moengage.pushbase.activities.PushTracker
import com.moengage.pushbase.internal.MoEPushWorker
import com.moengage.pushbase.push.PushMessageListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Exists once per SDK instance; every step reads its logger, config, task handler and storage
 * through sdkInstance.
 */
internal class NotificationHandler(private val sdkInstance: SdkInstance) {

  /**
   * Monitor for handleNotification, so two pushes arriving on different threads are processed one
   * after the other rather than interleaved.
   */
  private val lock = Any()
  private val campaignValidator = ConditionValidator(sdkInstance)
  /**
   * Taken from the push module at construction and refreshed in handleNotification once validation
   * passes. Lambdas submitted earlier read this field when they run, not when they are created.
   */
  private var pushListener: PushMessageListener =
    PushModule.getPushModuleInstance(sdkInstance).pushListener

  /** Handles a received push (the payload as it came from the messaging service). */
  fun handlePayload(context: Context, payload: Bundle) = handleNotification(context, payload)

  /**
   * Each rejection is raised as an IllegalStateException and caught by the catch at the end, so a
   * rejected push is only logged and never reaches the caller. Every return@synchronized still
   * passes through finally, which releases the cached large icon.
   */
  fun handleNotification(context: Context, payload: Bundle) {
    synchronized(lock) {
      var shouldRePostNotification = false
      var largeIconUrl: String? = null
      try {
        sdkInstance.logger.log { TAG + "handleNotification() : Will process notification payload." }
        if (!PayloadValidator.getInstance().isMoEngagePayload(payload)) {
          throw IllegalStateException("Not a MoEngage payload, will not process.")
        }

        if (!campaignValidator.canShowNotification(context)) {
          throw IllegalStateException("Cannot show notification in current SDK state.")
        }

        // Parsing comes after the cheap bundle and SDK-state checks. If it throws, largeIconUrl is
        // still null and finally has nothing to remove.
        val campaignPayload = PayloadParser(sdkInstance).parse(payload)
        // kept so that the cached large icon can be released in finally
        largeIconUrl = campaignPayload.displayConfig.largeIconUrl
        // Submitted before the silent-push and display checks, so the listener hears about every
        // parsed payload, including ones that are rejected next.
        sdkInstance.taskHandler.submitRunnable {
          pushListener.onPushPayloadReceived(context, campaignPayload)
        }
        // A silent push only triggers a permission request and ends processing through the
        // exception. Nothing is posted or stored.
        if ("gcm_silentNotification" == campaignPayload.pushType) {
          PushPermission(sdkInstance).requestPermission(context, true)
          throw IllegalStateException("Cannot show campaign, silent push")
        }

        if (!campaignValidator.hasMinimumDisplayCriteria(campaignPayload)) {
          throw IllegalStateException("Cannot show notification, either payload is invalid or not enough meta data to show campaign.")
        }

        if (campaignValidator.isCampaignAlreadyShown(context, campaignPayload)) {
          throw IllegalStateException("Campaign already shown, cannot show campaign again.")
        }

        // Compares the payload's app id with the configured test-environment flag, so a campaign
        // meant for the other environment is dropped here.
        if (!campaignValidator.isCampaignSuitableForCurrentEnv(
            payload.getString("moe_app_id", null),
            sdkInstance.config.isTestEnvironment
          )
        ) {
          throw IllegalStateException("Campaign not suitable for currently set environment.")
        }

        pushListener = PushModule.getPushModuleInstance(sdkInstance).pushListener
        sdkInstance.logger.log { TAG + "handleNotification() : Will handle" }

        // Reads the re-notify flag from the parsed extras, while isReNotification below reads it
        // from the raw bundle.
        if (!campaignPayload.extras.getBoolean("moe_re_notify", false)) {
          ContextUtils.runOnMainThread {
            pushListener.onNotificationReceived(context, campaignPayload)
          }
        }

        pushListener.onMetaNotificationProcessed(context, campaignPayload)

        val isReNotification =
          payload.getBoolean("moe_re_notify", false)
        sdkInstance.logger.log { TAG + "handleNotification() : isReNotification: $isReNotification" }

        if (!isReNotification) {
          // add received time if it is not re-notify.
          payload.putLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis())
        }

        // in case of silent notification we should not post it.
        if (campaignPayload.displayConfig.isSilent && !isReNotification) {
          sdkInstance.logger.log {
            TAG + "handleNotification() : Campaign should only be saved in inbox, will save and return."
          }
          sdkInstance.logger.log { TAG + "handleNotification() : Saving campaign to inbox." }

          RecentActivitiesFragment.logNotificationReceived(context, campaignPayload.extras, sdkInstance)
          InsightsContentBuilder.addNotificationToInbox(context, campaignPayload, sdkInstance)
          // save notification id.
          storeCampaignId(context, campaignPayload, true)
          return@synchronized
        }

        // Runs before storeCampaignId records this campaign as last shown, so any dismissal of the
        // previous notification looks up the earlier id first.
        handleShowMultipleNotification(context, campaignPayload)

        val campaignUniqueId = InsightsContentBuilder.getNotificationTag(campaignPayload.campaignId)

        // store the current notification campaign id
        storeCampaignId(context, campaignPayload, false)

        // The click intent is built once and shared by the plain build and the template build, so
        // both open the same tracker activity.
        val notificationIntent = getNotificationIntent(context, campaignPayload)
        val imageNotificationBuilder = ImageNotificationBuilder(
          context = context,
          payload = campaignPayload,
          sdkInstance = sdkInstance
        )
        val notificationBuilder = buildNotification(
          context,
          campaignPayload,
          imageNotificationBuilder,
          notificationIntent
        )
        pushListener.onNotificationBuilt(context, campaignPayload)
        val notification = notificationBuilder.build()
        pushListener.onNotificationPostBuilt(context, payload, notification)
        // The first plain post is skipped only when a re-notification also uses the memory cache.
        // Example: useMemoryCache = true and isReNotification = true means no plain post, so only
        // a later silent re-post can show it.
        if (!campaignPayload.displayConfig.useMemoryCache || !isReNotification) {
          InsightsContentBuilder.postNotification(context, notification, campaignUniqueId)
        }
        postNotificationProcessing(context, campaignPayload)
        // If template can be rendered and is supported, we should render it.
        if (campaignValidator.isTemplateSupported(context, campaignPayload)) {
          val richPushTemplateState =
            buildTemplate(context, campaignPayload, notificationBuilder, notificationIntent)
          sdkInstance.logger.log { TAG + "handleNotification() : Template State: $richPushTemplateState" }
          shouldRePostNotification =
            campaignValidator.isTemplateUpdateRequired(richPushTemplateState)
          // On a re-notification whose template does not need its backup re-rendered, processing
          // stops here without the image fallback or a re-post.
          if (isReNotification && !richPushTemplateState.shouldReRenderBackupTemplate) {
            sdkInstance.logger.log {
              TAG + "handleNotification() : Re-Rendering backup not required"
            }
            return@synchronized
          }
        }

        // Fallback to an image notification
        if (!shouldRePostNotification) {
          val imageUrl = campaignPayload.imageUrl
          if (imageUrl != null && !imageUrl.isBlank()) {
            sdkInstance.logger.log {
              TAG + "handleNotification() : Build image notification."
            }
            imageNotificationBuilder.buildImageNotification(notificationBuilder)
            shouldRePostNotification = true
          }
        }

        if (!shouldRePostNotification) {
          sdkInstance.logger.log { TAG + "handleNotification() : re-posting not required." }
          return@synchronized
        }

        // The re-post reuses campaignUniqueId, so it replaces the already visible notification.
        // Marking it silent stops the system from alerting a second time.
        notificationBuilder.setSilent(true)
        InsightsContentBuilder.postNotification(context, notificationBuilder.build(), campaignUniqueId)
      } catch (e: Throwable) {
        sdkInstance.logger.log(1, e) { TAG + "handleNotification() : " }
      } finally {
        // Dropped in every outcome once parsing has succeeded, so a large icon cached for this
        // push does not stay in memory after the handler returns.
        largeIconUrl?.let { MemoryCache(sdkInstance).remove(it) }
      }
    }
  }

  /**
   * Cancels the last shown notification when showing multiple notifications is disabled.
   */
  fun handleShowMultipleNotification(context: Context, campaignPayload: CampaignPayload) {
    // With multiple notifications allowed, nothing is cancelled and each campaign keeps its own
    // notification.
    if (campaignPayload.displayConfig.showMultipleNotification) {
      return
    }
    if (campaignValidator.isNotificationUpdateRequired(context, campaignPayload)) {
      sdkInstance.logger.log {
        TAG + "handleShowMultipleNotification() : showMultipleNotification is disabled, cancelling notification update."
      }
      sdkInstance.logger.log { TAG + "handleShowMultipleNotification() : Dismissing last shown notification." }
      val storageProvider = PushModule.getStorageProvider(sdkInstance, context)
      val repository = storageProvider.repository
      // The tag comes from the id of the previously shown campaign. A blank tag means nothing is
      // cancelled and the template registry is not told about a dismissal.
      val notificationTag = InsightsContentBuilder.getNotificationTag(repository.getLastShownCampaignId())
      storageProvider.sdkInstance.logger.log {
        TAG + "handleShowMultipleNotification() : Notification tag: $notificationTag"
      }
      if (!notificationTag.isBlank()) {
        InsightsContentBuilder.cancelNotification(context, notificationTag)
        val lastShownPayload =
          repository.getCampaignPayloadForCampaignId(repository.getLastShownCampaignId())
        if (lastShownPayload != null) {
          TemplateRegistry.handleNotificationDismissed(context, lastShownPayload.extras, sdkInstance)
        }
      }
    }
  }

  /**
   * Generates a notification intent for sent campaign payload.
   *
   * @param context Application context.
   * @param payload Campaign Payload.
   * @return notification intent.
   */
  fun getNotificationIntent(context: Context, payload: CampaignPayload): Intent {
    sdkInstance.logger.log {
      TAG + "getNotificationIntent() : Fetching notification intent."
    }
    val intent = Intent(context, PushTracker::class.java)
    // A unique action per call makes each intent differ under Intent.filterEquals, so a
    // PendingIntent built from it is not merged with one from an earlier notification.
    intent.action = System.currentTimeMillis().toString()
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // The click intent carries a copy of the campaign extras, which the tracker activity reads
    // when the user taps.
    intent.putExtras(payload.extras)
    return intent
  }

  /**
   * Builds rich-push template.
   *
   * @param context            Application context
   * @param campaignPayload    payload for current campaign.
   * @param notificationBuilder application notification builder.
   * @param notificationIntent Intent that needs to be executed when notification is clicked.
   */
  fun buildTemplate(
    context: Context,
    campaignPayload: CampaignPayload,
    notificationBuilder: NotificationCompat.Builder,
    notificationIntent: Intent
  ): RichPushTemplateState {
    sdkInstance.logger.log {
      TAG + "buildTemplate() : Will try to build rich notification."
    }

    val templateInput = IntentResult(campaignPayload, notificationBuilder, notificationIntent)
    // With no registered template handler, a default RichPushTemplateState is used, and the result
    // then depends on what isTemplateUpdateRequired says about that default.
    val richPushTemplateState =
      TemplateRegistry.getHandler()?.buildTemplate(
        context,
        templateInput,
        sdkInstance
      ) ?: RichPushTemplateState()

    sdkInstance.logger.log { TAG + "buildTemplate() : Template State: $richPushTemplateState" }

    // Ongoing is set only when template rendering is enabled in the payload, the template needs an
    // update, and it either has a custom collapsed layout or the device runs below API level 31.
    val shouldRender = campaignPayload.displayConfig.isTemplateRender &&
        campaignValidator.isTemplateUpdateRequired(richPushTemplateState) && (
        richPushTemplateState.hasCustomCollapsedTemplate ||
            Build.VERSION.SDK_INT < 31
        )
    campaignValidator.sdkInstance.logger.log { TAG + "buildTemplate() : $shouldRender" }
    if (shouldRender) {
      notificationBuilder.setOngoing(true)
    }

    // The shown event is tracked here only for first posts whose template needs an update.
    // Re-notifications never track it again. It is marked non-interactive, so it does not count as
    // user activity.
    if (campaignValidator.isTemplateUpdateRequired(richPushTemplateState)) {
      val payload = campaignPayload.extras
      if (!payload.getBoolean("moe_re_notify", false)) {
        val attributes = EventProperties()
        attributes.addAttribute(
          "gcm_campaign_id",
          campaignPayload.campaignId
        )
        RecentActivitiesFragment.addCampaignAttributes(payload, attributes, sdkInstance)
        attributes.isInteractive = false

        val dataTrackingHandler = InstanceRegistry.getCoreController(sdkInstance)
        dataTrackingHandler.trackEvent(context, "MOE_NOTIFICATION_SHOWN", attributes)
      }
    }
    return richPushTemplateState
  }

  /**
   * Builds a notification that can be posted.
   *
   * @param context                    Application context.
   * @param payload                    Payload for current campaign.
   * @param notificationIntent         Intent that needs to be executed when notification is clicked.
   * @param imageNotificationBuilder Notification builder.
   * @return notification builder.
   */
  fun buildNotification(
    context: Context,
    payload: CampaignPayload,
    imageNotificationBuilder: ImageNotificationBuilder,
    notificationIntent: Intent
  ): NotificationCompat.Builder {
    sdkInstance.logger.log { TAG + "buildNotification() : " }

    // The re-notify flag and the posted time come from this payload's extras. Text, channel,
    // actions and display settings come from the image builder's payload.
    val extras = payload.extras
    val isReNotify = extras.getBoolean("moe_re_notify", false)
    if (!isReNotify) {
      // Only first posts fire this callback; a re-notify rebuild does not.
      pushListener.onRawPushApiCreated(context)
    }
    val pushPayloadBuilder = imageNotificationBuilder.payload

    // If the payload's channel id is not registered, use the default channel
    val notificationManager =
      imageNotificationBuilder.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // A channel id with no registered channel falls back to the default channel id before the
    // compat builder is created. The builder is then never created with an unregistered id.
    if (notificationManager.getNotificationChannel(pushPayloadBuilder.channelId) == null) {
      pushPayloadBuilder.channelId = "moe_default_channel"
    }
    val androidNotificationBuilder = NotificationCompat.Builder(
      imageNotificationBuilder.context,
      pushPayloadBuilder.channelId
    )
    val textContent = imageNotificationBuilder.textContent
    androidNotificationBuilder.setContentTitle(textContent.title)
    androidNotificationBuilder.setContentText(textContent.message)
    if (!textContent.summary.isBlank()) {
      androidNotificationBuilder.setSubText(textContent.summary)
    }
    val notificationConfig = imageNotificationBuilder.sdkInstance.moduleConfig.notificationConfig
    val smallIcon = notificationConfig.styleConfig.smallIcon
    // A value of -1 marks an unset resource in the style config, and the same check guards the
    // default large icon and the colour below.
    if (smallIcon != -1) {
      androidNotificationBuilder.setSmallIcon(smallIcon)
    }
    // The large icon comes from the URL first, cached in memory when the payload asks for it. It
    // falls back to the configured default resource. Any failure is logged and the notification
    // simply has no large icon.
    if (notificationConfig.styleConfig.showLargeIcon) {
      try {
        val imageUrl = pushPayloadBuilder.displayConfig.largeIconUrl
        var largeIcon: Bitmap? = null
        if (!imageUrl.isBlank()) {
          val cacheMode =
            if (pushPayloadBuilder.displayConfig.useMemoryCache) BitmapCacheMode.MEMORY else BitmapCacheMode.NONE
          val imageHelper = ImageHelper2(imageNotificationBuilder.sdkInstance)
          largeIcon = imageHelper.getBitmap(imageUrl, cacheMode)
        }
        if (largeIcon == null && imageNotificationBuilder.sdkInstance.moduleConfig.notificationConfig.styleConfig.defaultLargeIcon != -1) {
          largeIcon = BitmapFactory.decodeResource(
            imageNotificationBuilder.context.resources,
            imageNotificationBuilder.sdkInstance.moduleConfig.notificationConfig.styleConfig.defaultLargeIcon,
            null
          )
        }
        if (largeIcon != null) {
          androidNotificationBuilder.setLargeIcon(largeIcon)
        }
      } catch (t: Throwable) {
        imageNotificationBuilder.sdkInstance.logger.log(1, t) {
          "PushBase_8.3.2_ImageNotificationBuilder setDefaultLargeIcon() : "
        }
      }
    }
    val color = imageNotificationBuilder.sdkInstance.moduleConfig.notificationConfig.styleConfig.color
    if (color != -1) {
      androidNotificationBuilder.setColor(
        imageNotificationBuilder.context.resources.getColor(color)
      )
    }
    // The expanded view repeats the title, message and optional summary through BigTextStyle. A
    // later image build may replace this style.
    val bigTextStyle = NotificationCompat.BigTextStyle()
    bigTextStyle.setBigContentTitle(textContent.title)
    bigTextStyle.bigText(textContent.message)
    if (!textContent.summary.isBlank()) {
      bigTextStyle.setSummaryText(textContent.summary)
    }
    androidNotificationBuilder.setStyle(bigTextStyle)

    val actionList = pushPayloadBuilder.actions
    if (actionList.isNotEmpty()) {
      try {
        imageNotificationBuilder.sdkInstance.logger.log {
          TAG + "buildNotification() : Adding actions"
        }
        // Entries without action JSON are skipped. An exception part-way stops the loop, but
        // buttons already added stay on the notification.
        for (i in actionList.indices) {
          val action = actionList[i]
          val actionsJson = action.action ?: continue
          val buttonClickIntent: Intent =
            if ("remindLater" == actionsJson.getString("name")) {
              Intent(imageNotificationBuilder.context, PushClickDialogTracker::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtras(pushPayloadBuilder.extras)
              }
            } else {
              InsightsContentBuilder.getRedirectIntent(
                imageNotificationBuilder.context,
                pushPayloadBuilder.extras
              )
            }
          buttonClickIntent.putExtra("moe_action_id", action.actionId)
          // Each button intent carries only its own action, wrapped as an object with an "actions"
          // array of one element, plus the action id.
          val actions = JSONArray()
          actions.put(actionsJson)
          val actionJson = JSONObject()
          actionJson.put("actions", actions)
          buttonClickIntent.putExtra(
            "moe_action", actionJson.toString()
          )
          // A fresh unique request code per button keeps the PendingIntents apart, so a tap
          // delivers that button's extras.
          val buttonClickPendingIntent: PendingIntent =
            ContextUtils.getPendingIntentActivity(
              imageNotificationBuilder.context,
              ContextUtils.getUniqueNumber(),
              buttonClickIntent
            )
          androidNotificationBuilder.addAction(
            NotificationCompat.Action(
              0,
              action.title,
              buttonClickPendingIntent
            )
          )
        }
      } catch (t: Throwable) {
        imageNotificationBuilder.sdkInstance.logger.log(1, t) { TAG + "buildNotification() : " }
      }
    }
    // Here -1 means no timeout. Otherwise ttl times 1000 is taken as an epoch time in
    // milliseconds, and the timeout is what remains of it. Example: if ttl * 1000 is 60000 ms past
    // the current time, the notification is removed after 60000 ms.
    if (pushPayloadBuilder.displayConfig.ttl != -1L) {
      imageNotificationBuilder.sdkInstance.logger.log {
        TAG + "buildNotification() : Setting notification timeout"
      }

      // We want to delete notification after some time.
      androidNotificationBuilder.setTimeoutAfter(
        pushPayloadBuilder.displayConfig.ttl * 1000 - System.currentTimeMillis()
      )
    }

    // should clear task if notification is swiped off.
    val intent = Intent(imageNotificationBuilder.context, MoEPushWorker::class.java)
    // The delete intent hands the extras to the worker under a cleared action, so the worker can
    // report the dismissal.
    intent.putExtras(pushPayloadBuilder.extras)
    intent.action = "ACTION_NOTIFICATION_CLEARED"
    val cancelIntent: PendingIntent =
      ContextUtils.getPendingIntentService(
        imageNotificationBuilder.context,
        ContextUtils.getUniqueNumber() or 501,
        intent
      )

    // assign cancel intent, send clear task when notification is cleared.
    androidNotificationBuilder.setDeleteIntent(cancelIntent)

    // Assign notification click intent. execute tracker on click.
    androidNotificationBuilder.setContentIntent(
      ContextUtils.getPendingIntentActivity(
        imageNotificationBuilder.context,
        ContextUtils.getUniqueNumber(),
        notificationIntent
      )
    )
    // A re-notification reuses the stored first-post time, so the shown time does not change. A
    // missing value reads as 0. A first post records the current time in the extras for later
    // re-notifications.
    val payloadTs = if (isReNotify) extras.getLong("moe_notification_posted_time") else System.currentTimeMillis()
    if (!isReNotify) {
      extras.putLong("moe_notification_posted_time", payloadTs)
    }
    androidNotificationBuilder.setWhen(payloadTs)
    // Re-notifications are built silent, so reposting a campaign does not sound or vibrate again.
    androidNotificationBuilder.setSilent(isReNotify)
    return androidNotificationBuilder
  }

  fun notifyNotificationCleared(context: Context, payload: Bundle) {
    sdkInstance.logger.log {
      TAG + "notifyNotificationCleared() : Notifying notification Clear/dismiss"
    }
    // Reads the current listener from the push module when called rather than the cached field,
    // and calls it on the main thread.
    ContextUtils.runOnMainThread {
      PushModule.getPushModuleInstance(sdkInstance).pushListener
        .onNotificationCleared(context, payload)
    }
  }

  fun onNotificationClicked(payload: Bundle, activity: FragmentActivity) {
    try {
      sdkInstance.logger.log { TAG + "onNotificationClicked() : " }
      // The listener is called before redirection. If the listener throws, redirection is skipped,
      // and the error is only logged.
      PushModule.getPushModuleInstance(sdkInstance).pushListener
        .onNotificationClick(activity, payload)
      sdkInstance.logger.log { TAG + "onNotificationClicked() : Handling redirection" }
      RedirectionHandler(sdkInstance).handleRedirection(payload, activity)
    } catch (t: Throwable) {
      sdkInstance.logger.log(1, t) { TAG + "onNotificationClicked() : " }
    }
  }

  /**
   * Storing the campaign id in the campaign table and, unless the campaign is only saved to
   * inbox, as the last shown campaign id in shared preference.
   */
  fun storeCampaignId(
    context: Context,
    payload: CampaignPayload,
    isOnlyInbox: Boolean,
  ) {
    sdkInstance.logger.log {
      TAG + "storeCampaignId() : Storing campaign id: " + payload.campaignId
    }

    val storageProvider = PushModule.getStorageProvider(sdkInstance, context)
    val isReNotify = payload.extras.getBoolean("moe_re_notify", false)
    val campaignId = payload.campaignId
    // save campaignId to database if it not a re-notify push, kept for 28 days
    if (!isReNotify) {
      // The expiry stored is the current time plus 2419200000 ms, which is 28 × 24 × 3600 × 1000.
      // Re-notifications skip this, so a repost does not extend the stored entry.
      storageProvider.repository.saveCampaignId(campaignId, System.currentTimeMillis() + 2419200000L)
    }

    // only save notification id if not saving to inbox account data only campaign
    if (!isOnlyInbox) {
      // Written for every non-inbox post, including re-notifications.
      // handleShowMultipleNotification later reads the last-shown id to find which notification to
      // cancel.
      val notificationStorage = storageProvider.repository.dataAccessor.preference
      notificationStorage.putString(
        "PREF_LAST_SHOWN_CAMPAIGN_ID",
        campaignId
      )
    }
  }

  /**
   * Executes the tasks that need to be performed after notification is posted.
   *
   * @param context         Application context
   * @param campaignPayload Current campaign Payload.
   */
  fun postNotificationProcessing(
    context: Context,
    campaignPayload: CampaignPayload
  ) {
    sdkInstance.logger.log {
      TAG + "postNotificationProcessing() : "
    }
    val metadata = campaignPayload.extras
    // All follow-up work is for first posts only: the synced callback runs on the task handler,
    // the receipt is logged, and the posted callback runs on the main thread.
    if (!metadata.getBoolean("moe_re_notify", false)) {
      sdkInstance.logger.log {
        TAG + "postNotificationProcessing() : Will add campaign to inbox if needed"
      }
      sdkInstance.taskHandler.submitRunnable {
        pushListener.onPushPayloadSynced(context, campaignPayload)
      }

      RecentActivitiesFragment.logNotificationReceived(context, metadata, sdkInstance)

      // Pass this information to any callbacks, if the callbacks are registered.
      sdkInstance.logger.log {
        TAG + "postNotificationProcessing() : Passing onPostNotificationReceived() callback"
      }

      ContextUtils.runOnMainThread {
        pushListener.onNotificationPosted(context, campaignPayload.extras)
      }
    }

    sdkInstance.logger.log {
      TAG + "postNotificationProcessing() : completed postNotificationProcessing()"
    }
  }

  private companion object {
    /**
     * Prefix for every log line from this class.
     */
    private const val TAG = "PushBase_8.3.2_NotificationHandler "
  }
}
