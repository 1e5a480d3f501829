/*
 * Re-invokes the LibraryShortCourseDetail composable with the captured route, view model and
 * navigator. It ignores the changed argument it receives and passes the captured changedFlags,
 * with the lowest bit set, through updateChangedFlags.
 */
package app.library.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.journal.ui.DispatchLambda
import app.library.viewmodel.LibraryComposeViewModel
import course.LibraryRoute.LibraryShortCourseDetail
import kotlin.jvm.functions.Function2

class ShortCourseDetailAction(
	private val libraryShortCourseDetail: LibraryShortCourseDetail,
	private val parentViewModel: LibraryComposeViewModel,
	private val navigator: DispatchLambda,
	private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed: Int) {
		LibraryShortCourseDetail(
			libraryShortCourseDetail,
			parentViewModel,
			navigator,
			composer,
			updateChangedFlags(changedFlags or 1)
		)
	}
}
