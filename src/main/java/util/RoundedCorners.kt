package util

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource

/** [modifier] clipped to rounded corners of the dimension resource [radiusId]. */
@Composable
fun roundedCorners(radiusId: Int, modifier: Modifier): Modifier =
    modifier.clip(RoundedCornerShape(dimensionResource(radiusId)))
