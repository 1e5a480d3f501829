package app.library.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.dorrino.b2b.components.profileRevamp.activity.ProfileRevampActivity
import course.LibraryRoute.LibraryShortCourseDetail
import com.dorrino.b2b.components.profileRevamp.model.UiClickAction
import profile.revamp.navigation.profileRevampGraph
import app.foundation.ContentTypeLambda
import androidx.compose.foundation.lazy.item
import app.profile.viewmodel.ProfileRevampParentViewModel
import library.viewmodel.LibraryShortCoursesViewModel
import app.library.viewmodel.LibraryComposeViewModel
import androidx.compose.foundation.lazy.items

/**
 * One lambda class serves two unrelated callers, and kind picks the branch. The four constructor
 * values are untyped because their real types depend on kind, and each branch casts them. A value
 * of the wrong type fails with ClassCastException when invoked.
 */
class ScreenContentLambda2(
    @JvmField val viewModel: ViewModel,
    @JvmField val shortCourseDetail: Any?,
    @JvmField val isPremiumTagVisibleState: Any?,
    @JvmField val parentViewModel: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    // kind 0 fills the short course LazyColumn, any other value builds the profile NavHost graph.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // In kind 0, o has to be a LazyListScope, the receiver of a LazyColumn content
                // block.
                val z = o as LazyListScope
                val b = viewModel as LibraryShortCoursesViewModel
                val c = shortCourseDetail as LibraryShortCourseDetail
                val d = isPremiumTagVisibleState as MutableState<Boolean>
                val e = parentViewModel as LibraryComposeViewModel
                // The header is added first as a single item with no key and no content type, so
                // it always sits above the course rows.
                z.item(
                    null, null, androidx.compose.runtime.internal.ComposableLambdaImpl(
                        -1114111160, true, ShortCourseHeaderContent(c, b, d)
                    )
                )
                // The item count is read once from courseItems before items is called, and
                // ContentTypeLambda gives each row a content type derived from the same list. On
                // an empty list only the header is shown.
                val r = b.courseItems
                val size = r.size
                val m = ContentTypeLambda(r, 1)
                z.items(
                    size, null, m, androidx.compose.runtime.internal.ComposableLambdaImpl(
                        -1091073711, true, ShortCourseItemContent(r, c, b, e)
                    )
                )
                return Unit
            }

            else -> {
                // In the other kinds, o has to be the NavGraphBuilder of a NavHost, and the casts
                // expect shortCourseDetail to be the click-action callback, isPremiumTagVisibleState a
                // NavHostController and parentViewModel a ProfileRevampActivity.
                val e = o as NavGraphBuilder
                val b = viewModel as ProfileRevampParentViewModel
                val c = shortCourseDetail as (UiClickAction) -> Unit
                val d = isPremiumTagVisibleState as NavHostController
                val e2 = parentViewModel as ProfileRevampActivity
                // The profile destinations are the ones of profileRevampGraph, which ProfileScaffold
                // hosts too; the OTP screen launches the SMS consent through the activity.
                e.profileRevampGraph(b, c, d, e2::launchSmsConsent)
                // The NavGraphBuilder is changed in place, and Unit is returned because the caller
                // ignores the result.
                return Unit
            }
        }
    }
}
