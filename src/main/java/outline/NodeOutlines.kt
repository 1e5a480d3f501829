package outline

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/** Layout-node steps that compiled composables share. */
object NodeOutlines {

    /**
     * Closes up to two open layout nodes (the inner one first), then reads the dimension resource
     * [dimenId] for what follows them.
     */
    @JvmStatic
    fun endNodesAndDimension(
        composer: Composer,
        endInner: Boolean,
        endOuter: Boolean,
        dimenId: Int,
        readComposer: Composer,
    ): Dp {
        if (endInner) {
            composer.endNode()
        }
        if (endOuter) {
            composer.endNode()
        }
        return dimensionResource(dimenId, readComposer)
    }
}
