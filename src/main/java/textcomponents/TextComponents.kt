package textcomponents

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import components.AppText

// The texts of the linked accounts screens: section heads and the paragraph under a list.

/** A section's heading line, bold when [isBold], in the heading size. */
@Composable
fun SectionHeaderText(
    modifier: Modifier = Modifier,
    isBold: Boolean = true,
    text: String,
    color: Color = colorResource(id = 2131100693),
) = AppText(
    modifier = modifier,
    text = text,
    color = color,
    fontSize = dimensionResource(id = 2131167110).value.sp,
    isBold = isBold,
)

/** A paragraph in the body size. */
@Composable
fun ParagraphText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    textAlign: TextAlign? = null,
) = AppText(modifier = modifier, text = text, color = color, textAlign = textAlign)
