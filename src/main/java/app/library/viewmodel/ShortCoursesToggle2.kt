package app.library.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The short-course chip toggle at [index], as the block a launch runs. */
class ShortCoursesToggle(
    private val index: Int,
    private val viewModel: LibraryComposeViewModel,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.shortCoursesToggle(index)
}
