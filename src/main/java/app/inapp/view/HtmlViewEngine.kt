package app.inapp.view

import android.content.Context
import android.widget.RelativeLayout
import core.model.DeviceDimensions
import core.model.SdkInstance
import app.widget.HtmlCampaignPayload
import app.widget.ViewCreationMeta

class HtmlViewEngine internal constructor(
  context: Context,
  val sdkInstance: SdkInstance,
  val payload: HtmlCampaignPayload,
  viewCreationMeta: ViewCreationMeta,
) : BaseViewEngine(context, payload, viewCreationMeta) {
  val tag = "InApp_8.7.1_HtmlViewEngine"

  lateinit var containerView: RelativeLayout

  /**
   * Initialised from the status bar height, not from a width value.
   */
  val containerWidth: Int = viewCreationMeta.statusBarHeight

  val deviceInfo: DeviceDimensions = viewCreationMeta.deviceDimensions
}
