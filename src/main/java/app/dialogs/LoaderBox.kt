/*
 * Shows LoadingDots centred in a box painted with the color passed as size. fillMaxWidth picks
 * between taking all the space the parent offers and a fixed, padded box whose size comes from
 * dimension resources.
 */
package app.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource

@Composable
fun LoaderBox(fillMaxWidth: Boolean, size: Color, dotColor: Color) {
    val boxModifier = if (fillMaxWidth) {
        Modifier
            .fillMaxSize()
            .background(size, RectangleShape)
    } else {
        // Padding comes after height and width, so it insets the content within the fixed size.
        // Background comes after padding, so it paints only the inset area.
        Modifier
            .height(dimensionResource(id = 2131166621))
            .width(dimensionResource(id = 2131166629))
            .padding(dimensionResource(id = 2131166620))
            .background(size, RectangleShape)
    }
    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center
    ) {
        LoadingDots(
            color = dotColor
        )
    }
}
