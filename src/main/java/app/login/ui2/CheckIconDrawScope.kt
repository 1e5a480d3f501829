package app.login.ui2

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

import androidx.compose.ui.graphics.Color

// Draws the round bullet shown in front of a password validation message.
class CheckIconDrawScope(val spacing: Dp) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {

        // The spacing value is used as the radius, so the bullet's diameter is twice the given Dp,
        // converted with the scope's density.
        drawScope.drawCircle(color = Color.Black, radius = with(drawScope) { spacing.toPx() })

    }
}
