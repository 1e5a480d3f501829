package app.adapters

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/**
 * A square gap whose side is a dimension resource, for content in compiled form (called from
 * RememberHelper's Java spacers): the dimension is read through the first composer, the spacer
 * is laid out through the second.
 */
object DimensionSpacers {
    @JvmStatic
    fun sized(dimenRes: Int, composer: Composer, modifier: Modifier, content: Composer) {
        val side = dimensionResource(dimenRes, composer)
        callComposable(content) { Spacer(modifier.size(side)) }
    }
}
