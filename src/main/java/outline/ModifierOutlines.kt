package outline

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/** Modifier steps that compiled composables share. */
object ModifierOutlines {

    /** [modifier] padded on every side by the dimension resource [dimenId]. */
    @JvmStatic
    fun withDimensionPadding(dimenId: Int, composer: Composer, modifier: Modifier): Modifier =
        modifier.padding(dimensionResource(dimenId, composer))
}
