package styles

import app.session.VisibilityState
import app.widget.Padding
import inapp.style.Border
import inapp.style.InAppStyle
import inapp.style.Margin

/**
 * The style of a rating widget: the common in-app style plus an optional [border] and the
 * [size] (dp) the bar's height is drawn at.
 */
open class RatingConfig(
    height: Double,
    width: Double,
    margin: Margin,
    padding: Padding,
    focusable: Boolean,
    visibility: VisibilityState,
    val border: Border?,
    val size: Double,
) : InAppStyle(height, width, margin, padding, focusable, visibility)

/** The style of a star rating widget: how many stars, whether half stars count, and their colour (hex string). */
class StarRatingConfig(
    height: Double,
    width: Double,
    margin: Margin,
    padding: Padding,
    focusable: Boolean,
    visibility: VisibilityState,
    border: Border?,
    size: Double,
    val numStars: Int,
    val halfStep: Boolean,
    val color: String,
) : RatingConfig(height, width, margin, padding, focusable, visibility, border, size)

/** The style of a custom-icon rating widget: how many icons the scale has. */
class CustomRatingConfig(
    height: Double,
    width: Double,
    margin: Margin,
    padding: Padding,
    focusable: Boolean,
    visibility: VisibilityState,
    border: Border?,
    size: Double,
    val numStars: Int,
) : RatingConfig(height, width, margin, padding, focusable, visibility, border, size)
