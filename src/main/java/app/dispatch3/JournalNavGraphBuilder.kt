package app.dispatch3

import androidx.compose.foundation.layout.PaddingValues as l0_2
import androidx.navigation.NavGraphBuilder as E_2
import androidx.navigation.NavHostController as G_2
import androidx.navigation.NavigatorProvider as Q_2
import routes.JournalEntryRouteArgs
import routes.JournalEntrySummaryRouteArgs
import app.journal.routes.JournalListingRoute
import routes.JournalThoughtLearnMoreRouteArgs
import routes.JournalTipsLearnMoreRouteArgs
import app.journal.ui.DispatchingFunction0
import app.journal.viewmodel2.JournalViewModel

// Registers one composable destination per journal route on the nav graph.
class JournalNavGraphBuilder(
    @JvmField val allCallback: l0_2,
    @JvmField val allJournal: JournalViewModel,
    @JvmField val allPath: G_2,
    @JvmField val allTest: DispatchingFunction0?
) : (Any?) -> Any? {
    /**
     * Each destination is built in the same order: wrap the route content, fetch the navigator
     * from the provider, bind it to the route class, then add it to the graph.
     */
    override fun invoke(p1: Any?): Any? {
        p1 as E_2
        val journalComposableRoute = JournalComposableRoute(allCallback, allJournal, allPath, allTest)
        // The integer is a fixed key for the composable lambda; each destination below uses its
        // own distinct key, so reusing one would mix their remembered state.
        val composableLambdaInstance = androidx.compose.runtime.internal.ComposableLambdaImpl(-1723853658, true, journalComposableRoute)

        val provider = p1.h
        // The navigator is looked up again for every destination; the cast fails if the provider
        // returns a different navigator type.
        val navigator = provider.b(Q_2.a_2.a(androidx.navigation.compose.ComposeNavigator::class.java)) as androidx.navigation.compose.ComposeNavigator
        val routeClass = JournalListingRoute::class
        // JournalListingRoute takes no argument class, unlike the four routes after it whose Args
        // classes are serialized.
        val destination = androidx.navigation.compose.ComposeNavigatorDestinationBuilder(navigator, routeClass, composableLambdaInstance)
        p1.d(destination)

        val composableRouteThoughtLearnMore =
            JournalThoughtLearnMoreRoute(allJournal, allCallback, allPath)
        val composableLambdaInstance2 = androidx.compose.runtime.internal.ComposableLambdaImpl(-1109988465, true, composableRouteThoughtLearnMore)

        val navigator2 = provider.b(Q_2.a_2.a(androidx.navigation.compose.ComposeNavigator::class.java)) as androidx.navigation.compose.ComposeNavigator
        val routeClass2 = JournalThoughtLearnMoreRouteArgs::class
        val destination2 = androidx.navigation.compose.ComposeNavigatorDestinationBuilder(navigator2, routeClass2, composableLambdaInstance2)
        p1.d(destination2)

        val tipsLearnMoreRoute =
            JournalTipsLearnMoreRoute(allJournal, allCallback, allPath)
        val composableLambdaInstance3 = androidx.compose.runtime.internal.ComposableLambdaImpl(1849605102, true, tipsLearnMoreRoute)

        val navigator3 = provider.b(Q_2.a_2.a(androidx.navigation.compose.ComposeNavigator::class.java)) as androidx.navigation.compose.ComposeNavigator
        val routeClass3 = JournalTipsLearnMoreRouteArgs::class
        val destination3 = androidx.navigation.compose.ComposeNavigatorDestinationBuilder(navigator3, routeClass3, composableLambdaInstance3)
        p1.d(destination3)

        val composableRouteSummary =
            JournalEntrySummaryRoute(allJournal, allCallback, allPath)
        val composableLambdaInstance4 = androidx.compose.runtime.internal.ComposableLambdaImpl(514231373, true, composableRouteSummary)

        val navigator4 = provider.b(Q_2.a_2.a(androidx.navigation.compose.ComposeNavigator::class.java)) as androidx.navigation.compose.ComposeNavigator
        val routeClass4 = JournalEntrySummaryRouteArgs::class
        val destination4 = androidx.navigation.compose.ComposeNavigatorDestinationBuilder(navigator4, routeClass4, composableLambdaInstance4)
        p1.d(destination4)

        val composableRouteEntry =
            JournalEntryRoute(allJournal, allCallback, allPath)
        val composableLambdaInstance5 = androidx.compose.runtime.internal.ComposableLambdaImpl(-821142356, true, composableRouteEntry)

        val navigator5 = provider.b(Q_2.a_2.a(androidx.navigation.compose.ComposeNavigator::class.java)) as androidx.navigation.compose.ComposeNavigator
        val routeClass5 = JournalEntryRouteArgs::class
        val destination5 = androidx.navigation.compose.ComposeNavigatorDestinationBuilder(navigator5, routeClass5, composableLambdaInstance5)
        // Registering a second destination with an already used route class would make the two
        // compete for the same route.
        p1.d(destination5)

        return Unit
    }
}
