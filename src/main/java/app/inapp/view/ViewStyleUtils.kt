package app.inapp.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.session.Orientation
import core.model.DeviceDimensions
import core.model.SdkInstance
import inapp.style.Alignment
import inapp.style.Border
import inapp.style.ButtonConfig
import inapp.style.ImageConfig
import inapp.style.InAppStyle
import inapp.style.TextConfig

/** Applies an in-app campaign's style values (colours, borders, gravity) to Android views. */
object ViewStyleUtils {

    private const val TAG = "InApp_8.7.1_ViewStyleUtils"

    /** The colour int of a campaign colour ("#RRGGBB" or "#AARRGGBB"). */
    @JvmStatic
    fun getColor(color: String): Int = Color.parseColor(color)

    /**
     * The text colour of a text or button widget from its font; black when the style has no font
     * colour or it cannot be read.
     */
    @JvmStatic
    fun getTextColor(sdkInstance: SdkInstance, style: InAppStyle): Int {
        val color = when (style) {
            is ButtonConfig -> style.font.color
            is TextConfig -> style.font.color
            else -> null
        } ?: return Color.BLACK
        return try {
            getColor(color)
        } catch (e: IllegalArgumentException) {
            sdkInstance.logger.log(1, e) { "$TAG getTextColor() : invalid colour $color" }
            Color.BLACK
        }
    }

    /** Draws [border] on [drawable]: rounded corners and a stroke, both given in dp. */
    @JvmStatic
    fun applyBorder(border: Border, drawable: GradientDrawable, density: Float) {
        if (border.radius != 0.0) {
            drawable.cornerRadius = border.radius.toFloat() * density
        }
        val color = border.color
        if (color != null && border.width != 0.0) {
            drawable.setStroke((border.width * density).toInt(), getColor(color))
        }
    }

    /** The gravity of [alignment]; null when the style gives none. */
    @JvmStatic
    fun getGravity(alignment: Alignment?): Int? = when (alignment) {
        Alignment.START -> Gravity.START
        Alignment.END -> Gravity.END
        Alignment.CENTER -> Gravity.CENTER
        Alignment.TOP -> Gravity.TOP
        Alignment.BOTTOM -> Gravity.BOTTOM
        null -> null
    }

    /** Sets [drawable] as the background of [view]. */
    @JvmStatic
    fun setBackground(view: View, drawable: Drawable) {
        view.background = drawable
    }

    /**
     * Places a widget within its parent: at the style's alignment when it has one (images),
     * otherwise centred across the parent's direction (horizontally in a vertical parent,
     * vertically in a horizontal one).
     */
    @JvmStatic
    fun setLayoutGravity(params: LinearLayout.LayoutParams, parentOrientation: Orientation, style: InAppStyle) {
        val alignment = (style as? ImageConfig)?.alignment
        params.gravity = getGravity(alignment)
            ?: if (parentOrientation == Orientation.VERTICAL) Gravity.CENTER_HORIZONTAL else Gravity.CENTER_VERTICAL
    }

    /** [bitmap] scaled to [size] (pixels). */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, size: DeviceDimensions): Bitmap =
        Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
}
