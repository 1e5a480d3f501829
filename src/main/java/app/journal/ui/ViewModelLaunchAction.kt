/*
 * A no-argument callback that passes value on. For kind 0 it goes to an ItemToggleHandler; for any
 * other kind it goes to shortCoursesToggle on a LibraryComposeViewModel.
 */
package app.journal.ui

import androidx.lifecycle.viewModelScope
import app.library.viewmodel.LibraryComposeViewModel
import app.library.viewmodel.shortCoursesToggle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ViewModelLaunchAction(
    private val kind: Int,
    private val value: Int,
    private val payload: Any,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                payload as ItemToggleHandler
                payload.invoke(value)
            }
            else -> {
                payload as LibraryComposeViewModel
                // The toggle runs in a coroutine on the IO dispatcher, so invoke returns before
                // the toggle finishes.
                payload.viewModelScope.launch(Dispatchers.IO) {
                    payload.shortCoursesToggle(value)
                }
            }
        }
    }
}
