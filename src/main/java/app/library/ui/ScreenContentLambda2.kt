package app.library.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import com.dorrino.b2b.components.profileRevamp.activity.ProfileRevampActivity
import course.LibraryRoute.LibraryShortCourseDetail
import app.journal.ui.UiClickAction
import journal.ViewModelNavigationContent
import listing.IndexedContentType
import profile.AlfaRouteContent
import profile.CharlieRouteContent
import profile.DeltaRouteContent
import profile.EchoRouteContent
import profile.FoxtrotRouteContent
import profile.GolfRouteContent
import profile.IndiaRouteContent
import profile.JuliettRouteContent
import profile.KiloRouteContent
import profile.LimaRouteContent
import profile.NovemberRouteContent
import profile.OscarRouteContent
import profile.PapaRouteContent
import profile.ProfileRoute
import profile.ProfileSharedContent
import profile.QuebecRouteContent
import profile.RomeoRouteContent
import profile.SierraRouteContent
import profile.TangoRouteContent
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
                z.a(
                    null, null, androidx.compose.runtime.internal.ComposableLambdaImpl(
                        -1114111160, true, ShortCourseHeaderContent(c, b, d)
                    )
                )
                // The item count is read once from courseItems before items is called, and
                // IndexedContentType gives each row a content type derived from the same list. On
                // an empty list only the header is shown.
                val r = b.courseItems
                val size = r.size
                val m = IndexedContentType(r, 1)
                z.items(
                    size, null, m, androidx.compose.runtime.internal.ComposableLambdaImpl(
                        -1091073711, true, ShortCourseItemContent(r, c, b, e)
                    )
                )
                return Unit
            }

            else -> {
                // In the other kinds, o has to be the NavGraphBuilder of a NavHost, and the casts
                // expect shortCourseDetail to be a UiClickAction, isPremiumTagVisibleState a
                // NavHostController and parentViewModel a ProfileRevampActivity.
                val e = o as NavGraphBuilder
                val b = viewModel as ProfileRevampParentViewModel
                val c = shortCourseDetail as UiClickAction
                val d = isPremiumTagVisibleState as NavHostController
                val e2 = parentViewModel as ProfileRevampActivity
                val o1 = OscarRouteContent(b, c)
                // The integer passed with each content lambda is its own key. Each route uses a
                // different value and it should not be reused.
                val a = androidx.compose.runtime.internal.ComposableLambdaImpl(-265357793, true, o1)
                // All routes are created on the same ComposeNavigator taken from the builder's
                // provider, so every destination is a composable screen keyed by its ProfileRoute
                // class.
                val h = e.provider
                val e1 = h.getNavigator(ComposeNavigator::class.java)
                val d1 = ProfileRoute.Oscar::class
                // Every route class is registered once. Adding the same ProfileRoute class twice
                // would give two destinations under the same route.
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e1, d1, a))
                val t = IndiaRouteContent(d, b)
                val a1 = androidx.compose.runtime.internal.ComposableLambdaImpl(-1962352490, true, t)
                val e3 = h.getNavigator(ComposeNavigator::class.java)
                val d2 = ProfileRoute.India::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e3, d2, a1))
                // ProfileSharedContent is used for both Hotel (mode 1) and Mike (mode 0), and the
                // last argument chooses its behaviour, so it must be kept paired with the right
                // route.
                val h1 = ProfileSharedContent(b, d, 1)
                val a3 = androidx.compose.runtime.internal.ComposableLambdaImpl(-133146153, true, h1)
                val e4 = h.getNavigator(ComposeNavigator::class.java)
                val d3 = ProfileRoute.Hotel::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e4, d3, a3))
                val u = CharlieRouteContent(d, b)
                val a4 = androidx.compose.runtime.internal.ComposableLambdaImpl(1696060184, true, u)
                val e5 = h.getNavigator(ComposeNavigator::class.java)
                val d4 = ProfileRoute.Charlie::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e5, d4, a4))
                val w = AlfaRouteContent(d, b)
                val a5 = androidx.compose.runtime.internal.ComposableLambdaImpl(-769700775, true, w)
                val e6 = h.getNavigator(ComposeNavigator::class.java)
                val d5 = ProfileRoute.Alfa::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e6, d5, a5))
                val x = LimaRouteContent(b, e2, d)
                val a6 = androidx.compose.runtime.internal.ComposableLambdaImpl(1059505562, true, x)
                val e7 = h.getNavigator(ComposeNavigator::class.java)
                val d6 = ProfileRoute.Lima::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e7, d6, a6))
                val y = RomeoRouteContent(d, b)
                val a7 = androidx.compose.runtime.internal.ComposableLambdaImpl(-1406255397, true, y)
                val e8 = h.getNavigator(ComposeNavigator::class.java)
                val d7 = ProfileRoute.Romeo::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e8, d7, a7))
                val z = TangoRouteContent(d, b)
                val a8 = androidx.compose.runtime.internal.ComposableLambdaImpl(422950940, true, z)
                val e9 = h.getNavigator(ComposeNavigator::class.java)
                val d8 = ProfileRoute.Tango::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e9, d8, a8))
                val a0 = QuebecRouteContent(d, b)
                val a9 = androidx.compose.runtime.internal.ComposableLambdaImpl(-2042810019, true, a0)
                val e10 = h.getNavigator(ComposeNavigator::class.java)
                val d9 = ProfileRoute.Quebec::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e10, d9, a9))
                val q = SierraRouteContent(d, b)
                val a10 = androidx.compose.runtime.internal.ComposableLambdaImpl(-213603682, true, q)
                val e11 = h.getNavigator(ComposeNavigator::class.java)
                val d10 = ProfileRoute.Sierra::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e11, d10, a10))
                val w1 = NovemberRouteContent(b)
                val a11 = androidx.compose.runtime.internal.ComposableLambdaImpl(-1178040468, true, w1)
                val e12 = h.getNavigator(ComposeNavigator::class.java)
                val d11 = ProfileRoute.November::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e12, d11, a11))
                val c1 = PapaRouteContent(d, b)
                val a12 = androidx.compose.runtime.internal.ComposableLambdaImpl(651165869, true, c1)
                val e13 = h.getNavigator(ComposeNavigator::class.java)
                val d12 = ProfileRoute.Papa::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e13, d12, a12))
                val e14 = JuliettRouteContent(d, b)
                val a13 = androidx.compose.runtime.internal.ComposableLambdaImpl(-1814595090, true, e14)
                val e15 = h.getNavigator(ComposeNavigator::class.java)
                val d13 = ProfileRoute.Juliett::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e15, d13, a13))
                val h2 = ProfileSharedContent(b, d, 0)
                val a14 = androidx.compose.runtime.internal.ComposableLambdaImpl(14611247, true, h2)
                val e16 = h.getNavigator(ComposeNavigator::class.java)
                val d14 = ProfileRoute.Mike::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e16, d14, a14))
                val j = KiloRouteContent(d, b)
                val a15 = androidx.compose.runtime.internal.ComposableLambdaImpl(1843817584, true, j)
                val e17 = h.getNavigator(ComposeNavigator::class.java)
                val d15 = ProfileRoute.Kilo::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e17, d15, a15))
                val s = ViewModelNavigationContent(b, d, 1)
                val a16 = androidx.compose.runtime.internal.ComposableLambdaImpl(-621943375, true, s)
                val e18 = h.getNavigator(ComposeNavigator::class.java)
                val d16 = ProfileRoute.Bravo::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e18, d16, a16))
                val k = FoxtrotRouteContent(d, b)
                val a17 = androidx.compose.runtime.internal.ComposableLambdaImpl(1207262962, true, k)
                val e19 = h.getNavigator(ComposeNavigator::class.java)
                val d17 = ProfileRoute.Foxtrot::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e19, d17, a17))
                val l = EchoRouteContent(d, b)
                val a18 = androidx.compose.runtime.internal.ComposableLambdaImpl(-1258497997, true, l)
                val e20 = h.getNavigator(ComposeNavigator::class.java)
                val d18 = ProfileRoute.Echo::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e20, d18, a18))
                val n = GolfRouteContent(d, b)
                val a19 = androidx.compose.runtime.internal.ComposableLambdaImpl(570708340, true, n)
                val e21 = h.getNavigator(ComposeNavigator::class.java)
                val d19 = ProfileRoute.Golf::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e21, d19, a19))
                val s2 = DeltaRouteContent(d, b)
                val a20 = androidx.compose.runtime.internal.ComposableLambdaImpl(-1895052619, true, s2)
                val e22 = h.getNavigator(ComposeNavigator::class.java)
                val d20 = ProfileRoute.Delta::class
                e.destination(androidx.navigation.compose.ComposeNavigatorDestinationBuilder(e22, d20, a20))
                // The NavGraphBuilder is changed in place, and Unit is returned because the caller
                // ignores the result.
                return Unit
            }
        }
    }
}
