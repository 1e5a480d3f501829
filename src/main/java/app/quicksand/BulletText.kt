package app.quicksand

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow

/** One entry of a bulleted list in the body style; text past maxLines ends in an ellipsis. */
@Composable
fun BulletText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = 2131100693),
    maxLines: Int = Int.MAX_VALUE
) = LabelText(modifier, false, "\u2022 $text", color, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
