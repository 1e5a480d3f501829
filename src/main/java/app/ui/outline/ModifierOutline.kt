package app.ui.outline

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/** Modifier steps that read a resource, for content in compiled form. */
object ModifierOutline {
    /** [modifier] with the height of the dimension resource [dimenId]. */
    @JvmStatic
    fun withDimen(dimenId: Int, modifier: Modifier, composer: Composer): Modifier =
        modifier.height(dimensionResource(dimenId, composer))
}
