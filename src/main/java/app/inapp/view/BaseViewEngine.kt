/*
 * Holds the context, campaign payload and creation metadata that every view engine subclass
 * shares. A static helper forwards a named campaign event to the in-app handler of the given SDK
 * instance.
 */
package app.inapp.view

import android.content.Context
import core.model.SdkInstance
import app.widget.CampaignPayload
import app.widget.ViewCreationMeta
import inapp.InAppManager

abstract class BaseViewEngine(
  val context: Context,
  val campaignPayload: CampaignPayload,
  val viewCreationMeta: ViewCreationMeta,
) {
  /**
   * Each subclass supplies its own prefix for log messages.
   */
  abstract val tag: String

  companion object {
    @JvmStatic
    fun sendCampaignEvent(
      campaignPayload: CampaignPayload,
      eventName: String,
      sdkInstance: SdkInstance,
    ) {
      InAppManager.handlerFor(sdkInstance).trackEvent(campaignPayload, eventName)
    }
  }
}
