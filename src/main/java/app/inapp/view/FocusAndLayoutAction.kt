/*
 * Makes a campaign view focusable, also in touch mode, and requests focus for it. It then hands
 * the view and its container to the nudge setup helper.
 */
package app.inapp.view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import core.model.SdkInstance
import app.widget.NudgeCampaignPayload
import kotlin.jvm.internal.Lambda

class FocusAndLayoutAction(
  val sdkInstance: SdkInstance,
  val payload: NudgeCampaignPayload,
  val context: Context,
  val view: View,
  val containerView: RelativeLayout,
) : Lambda<Any>(0), () -> Any {
  override fun invoke() {
    view.isFocusable = true
    view.isFocusableInTouchMode = true
    // The view must be focusable for requestFocus to take effect.
    view.requestFocus()
    CountBadgeBuilder.setupNudgeView(
      sdkInstance = sdkInstance,
      campaignPayload = payload,
      context = context,
      campaignView = view,
      containerView = containerView,
    )
  }
}
