package app.inapp.view2

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout
import app.inapp.view.ViewStyleUtils
import app.widget.InAppWidget
import inapp.style.TextConfig

/**
 * Shows a focusable in-app widget's focused look (on a TV remote): while the widget has the focus
 * it is drawn with the background and border of its style's focused state, and with its own again
 * once the focus moves on. Buttons carry the focused look in their state drawable already, so only
 * text widgets are redrawn here. [inAppView] is the campaign's root view the widget sits in.
 */
class FocusListener(
    private val factory: WidgetViewFactory,
    private val inAppView: RelativeLayout,
    private val widget: InAppWidget,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val viewContext = factory.viewContext
        viewContext.sdkInstance.logger.log {
            "InApp_8.7.1_WidgetBuilder onFocusChange() : widget: ${widget.id}, hasFocus: $hasFocus, in ${inAppView.id}"
        }
        val style = widget.component.style as? TextConfig ?: return
        val focusedState = style.focusedState ?: return
        val background = if (hasFocus) focusedState.background else style.background
        val border = if (hasFocus) focusedState.border else style.border
        val drawable = GradientDrawable()
        background?.color?.let { drawable.setColor(ViewStyleUtils.getColor(it)) }
        border?.let { ViewStyleUtils.applyBorder(it, drawable, viewContext.density) }
        ViewStyleUtils.setBackground(v, drawable)
    }
}
