/*
 * Stores the arguments for ShareableHeader and renders it whenever invoked, letting the header
 * travel as an ordinary composable lambda. Every value passes through unchanged.
 */
package quanerio

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import app.ui.model.LoadStatus

class NullStateShareContent(
    private val nullStateHeaderText: String,
    private val nullStateSubHeaderText: String,
    private val shareIcon: Painter,
    private val state: LoadStatus,
    private val isEnabled: Boolean,
    private val colors: @Composable () -> Unit,
    private val showHeader: Boolean,
    private val onShareClick: (Any?) -> Unit,
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ShareableHeader(
            nullStateHeaderText = nullStateHeaderText,
            nullStateSubHeaderText = nullStateSubHeaderText,
            shareIcon = shareIcon,
            state = state,
            isEnabled = isEnabled,
            content = colors,
            showHeader = showHeader,
            onShareClick = onShareClick
        )
    }

}
