package app.ui.outline

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/** A vertical gap of a dimension resource's height, for content in compiled form. */
object SpacerOutline {
    @JvmStatic
    fun spacer(dimenId: Int, composer: Composer, modifier: Modifier, content: Composer) {
        val height = dimensionResource(dimenId, composer)
        callComposable(content) { Spacer(modifier.height(height)) }
    }
}
