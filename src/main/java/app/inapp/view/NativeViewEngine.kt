package app.inapp.view

import android.content.Context
import core.model.DeviceDimensions
import core.model.SdkInstance
import app.widget.CampaignPayload
import app.widget.ViewCreationMeta

/**
 * Builds the view of a native (non-HTML) in-app campaign; its log lines (createInApp,
 * createPopUp, createPrimaryContainer) start with [tag].
 */
class NativeViewEngine internal constructor(
  context: Context,
  val sdkInstance: SdkInstance,
  val payload: CampaignPayload,
  viewCreationMeta: ViewCreationMeta,
) : BaseViewEngine(context, payload, viewCreationMeta) {
  override val tag = "InApp_8.7.1_ViewEngine"

  val deviceInfo: DeviceDimensions = viewCreationMeta.deviceDimensions
}
