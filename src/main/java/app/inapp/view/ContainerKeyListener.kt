/*
 * Handles key events on an in-app nudge container, and consumes only a back-key press. That press
 * may start the campaign's exit animation, removes the container from its parent, and then calls
 * the controller callback's show and dismiss, in that order. Every other key event, and any
 * exception thrown on the way, is logged and returns false, so the event is passed on to other
 * listeners.
 */
package app.inapp.view

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import core.model.SdkInstance
import app.utils.toInAppConfigMeta
import app.widget.NudgeCampaignPayload
import app.widget.NudgeStyleHolder
import inapp.InAppManager
import inapp.InAppPrefs

class ContainerKeyListener(
  private val sdkInstance: SdkInstance,
  private val payload: NudgeCampaignPayload,
  private val context: Context,
  private val containerView: RelativeLayout,
) : View.OnKeyListener {
  /**
   * Logs the throwable at level 1, then logs the plain message and reports the key as not handled.
   */
  private fun Throwable.logError(): Boolean {
    sdkInstance.logger.log(
      level = 1,
      throwable = this,
      message = {
        "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : "
      },
    )
    return logFallback()
  }

  private fun logFallback(): Boolean {
    sdkInstance.logger.log {
      "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : "
    }
    return false
  }

  override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
    return try {
      sdkInstance.logger.log {
        "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : action: ${keyEvent.action} " +
            "keyCode: $keyCode"
      }
      // A back press sends a down and then an up event; only the down event goes on, so each press
      // is acted on once.
      if (keyEvent.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
        return logFallback()
      }
      sdkInstance.logger.log {
        "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : back key pressed"
      }
      // The exit animation is optional; the view is removed either way.
      val exitAnimation = (payload.styleHolder.style as NudgeStyleHolder).exitAnimation
      if (exitAnimation != null) {
        val selectedAnimation = exitAnimation.resId
        // A resId of -1 skips the animation, but the container is still removed below.
        if (selectedAnimation != -1) {
          sdkInstance.logger.log {
            "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : animate exit"
          }
          val animation = AnimationUtils.loadAnimation(context, selectedAnimation)
          // fillAfter keeps the animation's final frame in place after it ends.
          animation.fillAfter = true
          containerView.setAnimation(animation)
        }
      }
      sdkInstance.logger.log {
        "InApp_8.7.1_ViewEngineUtils setOnKeyListener() : removing view"
      }
      (containerView.parent as ViewGroup).removeView(containerView)
      val configMeta = toInAppConfigMeta(sdkInstance, payload)
      // Both calls read the current campaign id from the preferences at the moment they are made.
      InAppManager.controllerFor(sdkInstance).callback.apply {
        show(configMeta, InAppPrefs.currentCampaignId(), context)
        dismiss(InAppPrefs.currentCampaignId(), configMeta.campaignId)
      }
      return true
    } catch (e: Throwable) {
      return e.logError()
    }
  }
}
