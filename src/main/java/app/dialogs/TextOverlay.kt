/*
 * Draws a badge with the uppercased first character of name over a two-color linear gradient. The
 * caller's modifier goes to the backdrop layer, not the outer box, so it sizes the badge while the
 * box wraps it.
 */
package app.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.layers.BackgroundLayer
import java.util.Locale

@Composable
fun renderOverlayText(
    name: String,
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape = CircleShape,
    fontSize: TextUnit,
    onClick: (() -> Unit)? = null
) {
    // Empty or whitespace-only names give an empty string, so only the gradient shows; "echo"
    // gives "E". Locale.ROOT keeps the case mapping the same whatever the device locale.
    val initial = name.takeIf { it.isNotBlank() }
        ?.substring(0, 1)
        ?.uppercase(Locale.ROOT)
        .orEmpty()
    // clickable comes after clip, so the press indication stays inside the shape. Without onClick,
    // no click handling is attached at all.
    Box(
        modifier = Modifier
            .clip(shape)
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier),
        contentAlignment = Alignment.Center
    ) {
        // Gradient backdrop clipped to the same shape as the box
        BackgroundLayer(
            modifier = modifier
                .clip(shape)
                .background(
                    Brush.linearGradient(
                        listOf(colorResource(id = 2131100721), colorResource(id = 2131100720))
                    )
                )
        )
        // Box stacks its children in order, so the letter is drawn on top of the gradient layer.
        Text(
            text = initial,
            color = colorResource(id = 2131100722),
            fontSize = fontSize,
            fontWeight = FontWeight.W800,
            fontFamily = appFontFamily
        )
    }
}
