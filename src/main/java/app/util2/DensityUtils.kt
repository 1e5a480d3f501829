package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import dimens.dpToPx

/** Size conversions for composables that draw in pixels (the insights page indicator). */
object DensityUtils {

    /** [dp] in pixels at the current screen density. */
    @Composable
    fun toPx(dp: Dp): Float = dpToPx(dp)
}
