package typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.dialogs.TextComponents
import components.AppText

/** The app's Quicksand family (regular and bold faces). */
val appFontFamily: FontFamily = TextComponents.titleStyle

/** A bold text of the given size; textSize and fontSize name the same size. */
@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    fontSize: TextUnit = dimensionResource(id = 2131167100).value.sp,
    textSize: TextUnit = fontSize,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) = AppText(
    modifier = modifier,
    text = text,
    color = color,
    fontSize = textSize,
    isBold = true,
    letterSpacing = letterSpacing,
    maxLines = maxLines,
    overflow = overflow
)
