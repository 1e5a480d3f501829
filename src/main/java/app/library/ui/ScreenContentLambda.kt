/*
 * Replays one of three screen calls with stored arguments, chosen by kind. Kind 0 is the
 * collection detail screen, kind 1 the citations screen and any other kind the deactivation
 * screen. The fields flags, detail and secondary hold different types per kind. A lambda built
 * with a kind that does not match its arguments fails on the casts.
 */
package app.library.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.callbacks7.citationsScreen
import app.common.DeactivationActionHandler
import app.deactivation.DeactivationScreen
import app.deactivation.model.DeactivationInfo
import app.library.handlers.CollectionDetailActionHandler
import app.library.handlers.DeactivationController
import course.LibraryRoute.LibraryCollectionDetail
import app.library.viewmodel.LibraryParentViewModel

class ScreenContentLambda(
    private val flags: Any?,
    private val detail: Any?,
    private val secondary: Function<*>,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed1: Int) {
        // Each branch passes the stored changed value with its lowest bit set through
        // updateChangedFlags, so the called screen is redrawn rather than skipped.
        when (kind) {
            0 -> {
                val collectionDetail = flags as LibraryCollectionDetail
                val viewModel = detail as LibraryParentViewModel
                CollectionDetailScreen(
                    collectionDetail,
                    viewModel,
                    secondary as CollectionDetailActionHandler,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }

            1 -> {
                // Here flags carries padding, detail a back action and secondary a handler that
                // takes a string.
                val paddingValues = flags as PaddingValues
                val onBackPress = detail as () -> Unit
                val onCitationItemClick = secondary as (String) -> Unit
                citationsScreen(
                    paddingValues,
                    onBackPress,
                    onCitationItemClick,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }

            else -> {
                val deactivationInfo = flags as DeactivationInfo
                val changedFlags = updateChangedFlags(changed or 1)
                DeactivationScreen(
                    deactivationInfo,
                    detail as DeactivationController,
                    secondary as DeactivationActionHandler,
                    composer,
                    changedFlags,
                )
            }
        }
    }
}
