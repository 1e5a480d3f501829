/*
 * Prepares the shared learn-more state for the non-tips flow, then draws LearnMoreContent for a
 * JournalThoughtLearnMoreRoute destination. It decodes source and onboarding from the back stack
 * entry and resets the pager in the view model's filterList to its first page. It then fills
 * learnMoreScreenData with a three-slide carousel built from string resources and fixed image
 * URLs. All state is written before callComposable, so the content reads it already prepared.
 */
package app.dispatch3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import android.app.Application
import androidx.navigation.toRoute
import com.dorrino.b2b.components.journal.model.JournalLearnMoreCarousalData
import app.journal.routes.JournalThoughtLearnMoreRoute as JournalThoughtLearnMoreRouteArgs
import androidx.compose.runtime.callComposable
import app.journal.ui.LearnMoreContent
import app.journal.viewmodel2.JournalViewModel

class JournalThoughtLearnMoreRoute(
    @JvmField val allJournal: JournalViewModel,
    @JvmField val allType: PaddingValues,
    @JvmField val allPath: NavHostController
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as AnimatedContentScope
        p2 as NavBackStackEntry
        p3 as androidx.compose.runtime.Composer?
        p4 as Number
        // Decode the route arguments from the back stack entry.
        val clazz = p2.toRoute<JournalThoughtLearnMoreRouteArgs>()
        // Three slots, all filled below, so filterNotNull yields a three-item list in slot order.
        val carouselList = arrayOfNulls<JournalLearnMoreCarousalData>(3)
        val journalViewModel = allJournal
        val journalLearnState = journalViewModel.filterList
        // Every invoke resets the page, the last-page flag and the progress, so entering this
        // destination starts at slide 0 with 0.0 progress.
        journalLearnState.updatePage(0)
        journalLearnState.isLastPage.value = false
        journalLearnState.mutableProgress.floatValue = 0.0f
        val journalLearnMoreScreenData = journalLearnState.learnMoreScreenData
        // False here separates this flow from the tips route, which sets true.
        journalLearnMoreScreenData.isTipsFlow = false
        journalLearnMoreScreenData.source = clazz.source
        journalLearnMoreScreenData.isOnboarding = clazz.onboarding
        // The view model's Application context resolves the slide titles and descriptions.
        val context = journalViewModel.getApplication<Application>()
        val str_one = context.getString(2132018433)
        val str_two = context.getString(2132018434)
        val str_three = context.getString(2132018435)
        val imageUrl = "https://assets.example/activity_assets/N1660721893547.png"
        val imageUrl2 = "https://assets.example/activity_assets/N1660721899250.png"
        val imageUrl3 = "https://assets.example/activity_assets/N1660721905439.png"
        val str_desc_one = context.getString(2132018425)
        val str_desc_two = context.getString(2132018426)
        val str_desc_three = context.getString(2132018427)
        carouselList[0] = JournalLearnMoreCarousalData(str_one, imageUrl, str_desc_one)
        carouselList[1] = JournalLearnMoreCarousalData(str_two, imageUrl2, str_desc_two)
        carouselList[2] = JournalLearnMoreCarousalData(str_three, imageUrl3, str_desc_three)
        journalLearnMoreScreenData.carouselList = carouselList.filterNotNull()
        // Throws if the composer is null.
        callComposable(p3!!) { LearnMoreContent(allType, journalViewModel, allPath) }
        return Unit
    }
}
