package indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/**
 * The round mark in front of a message line, in compiled form: bit 0 of [defaults] leaves out
 * [modifier], bit 1 [size] (6 dp then), bit 2 [color] (a packed colour; the accent colour then).
 */
fun LeadingIndicator(modifier: Modifier?, size: Float, color: Long, composer: Composer, changed: Int, defaults: Int) =
    callComposable(composer) {
        val base = if (defaults and 1 != 0 || modifier == null) Modifier else modifier
        val dotSize = if (defaults and 2 != 0) 6.dp else size.dp
        val dotColor = if (defaults and 4 != 0) colorResource(2131100684) else Color(color.toULong())
        IndicatorDot(base.size(dotSize).background(dotColor, CircleShape))
    }
