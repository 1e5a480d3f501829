package textcomponents

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import app.dialogs.TextComponents
import app.quicksand.QuickSandTextProperties
import app.quicksand.SemanticsRole
import app.textstyle.withBold
import app.textstyle.withMaxLines
import app.textstyle.withOverflow

// The texts of the dashboard cards (recent tiles): a small badge label, the card's title and its
// subtitle. singleLine keeps a text to one line, cut with an ellipsis.

private fun QuickSandTextProperties.cardLines(
    singleLine: Boolean,
    maxLines: Int,
    overflow: TextOverflow
): QuickSandTextProperties =
    if (singleLine) withMaxLines(1).withOverflow(TextOverflow.Ellipsis)
    else withMaxLines(maxLines).withOverflow(overflow)

/** A badge label ("NEW") in the label size, bold. */
@Composable
fun BadgeText(
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) = TextComponents.StyledText(
    modifier = modifier,
    text = text,
    color = color,
    properties = QuickSandTextProperties(SemanticsRole.LABEL).withBold(true).cardLines(singleLine, maxLines, overflow)
)

/** A card's title, bold, in the title size. */
@Composable
fun TitleText(
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) = TextComponents.StyledText(
    modifier = modifier,
    text = text,
    color = color,
    properties = QuickSandTextProperties(SemanticsRole.H3).withBold(true).cardLines(singleLine, maxLines, overflow)
)

/** A card's subtitle in the body size. */
@Composable
fun SubtitleText(
    modifier: Modifier = Modifier,
    singleLine: Boolean = false,
    text: String,
    color: Color = colorResource(id = 2131100693),
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) = TextComponents.StyledText(
    modifier = modifier,
    text = text,
    color = color,
    properties = QuickSandTextProperties(SemanticsRole.H5).cardLines(singleLine, maxLines, overflow)
)
