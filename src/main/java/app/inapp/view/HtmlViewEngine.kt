package app.inapp.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import core.model.DeviceDimensions
import core.model.SdkInstance
import app.widget.HtmlCampaignPayload
import app.widget.ViewCreationMeta
import inapp.ActivityUtils

class HtmlViewEngine internal constructor(
  context: Context,
  val sdkInstance: SdkInstance,
  val payload: HtmlCampaignPayload,
  viewCreationMeta: ViewCreationMeta,
) : BaseViewEngine(context, payload, viewCreationMeta) {
  override val tag = "InApp_8.7.1_HtmlViewEngine"

  lateinit var containerView: RelativeLayout

  /**
   * Initialised from the status bar height, not from a width value.
   */
  val containerWidth: Int = viewCreationMeta.statusBarHeight

  val deviceInfo: DeviceDimensions = viewCreationMeta.deviceDimensions

  /**
   * The campaign's page in a web view, inside a container as large as the screen whose id is the
   * campaign's container id; the container keeps clear of the status and navigation bars
   * (ContainerMarginListener). Null when the view cannot be built.
   */
  fun createInApp(): View? {
    sdkInstance.logger.log { "$tag createInApp() : will create html view, screen $deviceInfo" }
    return try {
      val container = RelativeLayout(context)
      container.id = ActivityUtils.getContainerId(payload)
      container.layoutParams = ViewGroup.MarginLayoutParams(deviceInfo.width, deviceInfo.height)
      val webView = WebView(context)
      webView.layoutParams = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT,
      )
      webView.settings.javaScriptEnabled = true
      webView.loadDataWithBaseURL(null, payload.htmlPayload, "text/html", "utf-8", null)
      container.addView(webView)
      ViewCompat.setOnApplyWindowInsetsListener(container, ContainerMarginListener(this, container, sdkInstance))
      containerView = container
      container
    } catch (t: Throwable) {
      sdkInstance.logger.log(1, t) { "$tag createInApp() : " }
      null
    }
  }
}
