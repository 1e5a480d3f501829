package app.quicksand

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/** The name of the current course (the dashboard's course selector) in the title style. */
@Composable
fun CourseTitleText(
    modifier: Modifier = Modifier,
    isBold: Boolean = true,
    text: String,
    color: Color = colorResource(id = 2131100693)
) = TitleText(modifier, isBold, text, color, maxLines = 1)
