package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import components.AppText

/** The bold title over a section of a screen (the journal card on the dashboard, ...). */
@Composable
fun SectionTitle(modifier: Modifier = Modifier, text: String) = AppText(
    modifier = modifier,
    text = text,
    fontSize = dimensionResource(id = 2131167113).value.sp,
    isBold = true,
)
