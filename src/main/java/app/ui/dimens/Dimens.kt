package app.ui.dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/**
 * The Android dimension resource this id names, as a Compose Dp (2131166626.getAndroidOrComposeDimens()
 * is dimensionResource(2131166626)), so screens can keep the resource ids of their XML layouts.
 */
@Composable
fun Int.getAndroidOrComposeDimens(): Dp = dimensionResource(id = this)
