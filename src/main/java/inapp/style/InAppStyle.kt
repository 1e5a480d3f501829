package inapp.style

import app.session.DisplaySize
import app.session.VisibilityState
import app.widget.Background
import app.widget.ImageTransformParams
import campaign.NudgePayload
import app.widget.Padding

/**
 * Where a widget or its text sits within the space it is given (the campaign's "alignment" and
 * "text_alignment" values).
 */
enum class Alignment {
    START,
    END,
    CENTER,
    TOP,
    BOTTOM,
}

/**
 * The margin of an in-app view as the campaign's style gives it, per side, in percent of the
 * screen's width (left, right) or height (top, bottom).
 */
data class Margin(
    val left: Double,
    val right: Double,
    val top: Double,
    val bottom: Double,
)

/** The border of an in-app view: its colour (hex string), corner radius and width, both in dp. */
data class Border(
    val color: String?,
    val radius: Double,
    val width: Double,
)

/** The font of a text or button widget: its font resource name, size (sp) and colour (hex string). */
data class Font(
    val name: String,
    val size: Float,
    val color: String?,
)

/** How a focusable widget looks while it has the focus (on a TV remote). */
data class FocusedState(
    val background: Background?,
    val border: Border?,
)

/**
 * The style every in-app view has: its size in percent of the screen ([width], and [height]
 * where -2 keeps the height the content needs), its margin and padding, whether it takes focus and
 * whether it starts shown.
 */
open class InAppStyle(
    val height: Double,
    val width: Double,
    val margin: Margin,
    val padding: Padding,
    val focusable: Boolean,
    val visibility: VisibilityState,
) {
    override fun toString(): String =
        "InAppStyle(height=$height, width=$width, margin=$margin, padding=$padding, " +
            "focusable=$focusable, visibility=$visibility)"
}

/**
 * The style of a container (the campaign's primary container and the layouts in it): background
 * and border, and for a nudge the size its media is shown at ([displaySize], null otherwise).
 */
class ContainerStyle(
    height: Double,
    width: Double,
    margin: Margin,
    padding: Padding,
    focusable: Boolean,
    visibility: VisibilityState,
    val background: Background?,
    val border: Border?,
    val displaySize: DisplaySize?,
) : InAppStyle(height, width, margin, padding, focusable, visibility)

/** The style of a button widget. [minHeight] is in dp. */
class ButtonConfig(
    height: Double,
    width: Double,
    margin: Margin,
    padding: Padding,
    focusable: Boolean,
    visibility: VisibilityState,
    val font: Font,
    val background: Background?,
    val border: Border?,
    val minHeight: Double,
    val focusedState: FocusedState?,
    val textAlignment: Alignment?,
) : InAppStyle(height, width, margin, padding, focusable, visibility)

/** The style of a text widget; [maxLines] is -1 when the text may take any number of lines. */
class TextConfig(
    height: Double,
    width: Double,
    margin: Margin,
    padding: Padding,
    focusable: Boolean,
    visibility: VisibilityState,
    val font: Font,
    val background: Background?,
    val border: Border?,
    val textAlignment: Alignment?,
    val maxLines: Int,
    val focusedState: FocusedState?,
) : InAppStyle(height, width, margin, padding, focusable, visibility)

/** The style of an image widget: the image's own size (its aspect ratio is kept), border and alignment. */
class ImageConfig(
    height: Double,
    width: Double,
    margin: Margin,
    padding: Padding,
    focusable: Boolean,
    visibility: VisibilityState,
    val imageHeight: Double,
    val imageWidth: Double,
    val border: Border?,
    val alignment: Alignment?,
) : InAppStyle(height, width, margin, padding, focusable, visibility), NudgePayload {

    /** An image nudge's image gets the corners of the image's border. */
    override val transformParams: ImageTransformParams
        get() = ImageTransformParams(border?.radius ?: 0.0)
}
