/*
 * When window insets arrive, sets the HTML campaign container's top margin to the status bar
 * height. It also puts the navigation bar height on whichever side the insets report a non-zero
 * value, checking right before left. The insets are then passed on to the view's default handling.
 */
package app.inapp.view

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import core.model.SdkInstance
import app.widget.ContainerMargins

class ContainerMarginListener(
  private val viewEngine: HtmlViewEngine,
  private val containerView: RelativeLayout,
  private val sdkInstance: SdkInstance,
) : OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(
    view: View,
    container: WindowInsetsCompat,
  ): WindowInsetsCompat {
    val displayCutoutCompat = container.getInsets(519)
    val viewCreationMeta = viewEngine.viewCreationMeta
    // Example: insets with right 40 and left 0 give margins of left 0, right navigationBarHeight,
    // top statusBarHeight and bottom 0. If both sides are 0, only the top margin is set.
    val containerMargins = when {
      displayCutoutCompat.right > 0 -> {
        ContainerMargins(
          left = 0,
          right = viewCreationMeta.navigationBarHeight,
          top = viewCreationMeta.statusBarHeight,
          bottom = 0,
        )
      }

      displayCutoutCompat.left > 0 -> {
        ContainerMargins(
          left = viewCreationMeta.navigationBarHeight,
          right = 0,
          top = viewCreationMeta.statusBarHeight,
          bottom = 0,
        )
      }

      else -> {
        ContainerMargins(left = 0, right = 0, top = viewCreationMeta.statusBarHeight, bottom = 0)
      }
    }
    (containerView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
      setMargins(
        containerMargins.left,
        containerMargins.top,
        containerMargins.right,
        containerMargins.bottom,
      )
    }
    sdkInstance.logger.log {
      "${viewEngine.tag} setContainerMargin(): ContainerMargin: $containerMargins"
    }
    return ViewCompat.onApplyWindowInsets(view, container)
  }
}
