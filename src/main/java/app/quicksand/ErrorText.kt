package app.quicksand

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import app.dialogs.TextComponents
import app.textstyle.withTextAlign
import com.dorrino.b2b.R

/** An error or status line under a field, in the help size; red unless the caller gives a colour. */
@Composable
fun ErrorText(
    modifier: Modifier = Modifier,
    errorMessage: String,
    color: Color = colorResource(id = R.color.red),
    textAlign: TextAlign = TextAlign.Start
) {
    TextComponents.StyledText(
        modifier = modifier,
        text = errorMessage,
        color = color,
        properties = QuickSandTextProperties(SemanticsRole.HELP).withTextAlign(textAlign)
    )
}
