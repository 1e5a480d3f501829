package app.ui.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import app.quicksand.ButtonText

/**
 * A filled call-to-action: [text] centred on the accent colour in a rounded box. It takes no taps
 * itself; the caller's [modifier] sets its size and its click. [fontSize] unset keeps the text's own.
 */
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = colorResource(id = 2131100678),
    textColor: Color = Color.White,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(id = 2131166641)))
            .background(backgroundColor)
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        ButtonText(text = text, color = textColor, textStyle = TextStyle(fontSize = fontSize))
    }
}
