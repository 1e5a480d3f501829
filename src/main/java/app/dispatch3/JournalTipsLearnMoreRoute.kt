/*
 * Prepares the shared learn-more state for the tips flow, then draws LearnMoreContent for a
 * JournalTipsLearnMoreRoute destination. The steps match the thought route's, except that
 * isTipsFlow is true and the carousel has five slides. Source and onboarding come from the decoded
 * route arguments. The pager in the view model's filterList is reset to its first page before the
 * slides are set, and only then is the content composed.
 */
package app.dispatch3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import android.app.Application
import androidx.navigation.toRoute
import com.dorrino.b2b.components.journal.model.JournalLearnMoreCarousalData
import app.journal.routes.JournalTipsLearnMoreRoute as JournalTipsLearnMoreRouteArgs
import androidx.compose.runtime.callComposable
import app.journal.ui.LearnMoreContent
import app.journal.viewmodel2.JournalViewModel

class JournalTipsLearnMoreRoute(
    @JvmField val allTest: JournalViewModel,
    @JvmField val allTitle: PaddingValues,
    @JvmField val allPath: NavHostController
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as AnimatedContentScope
        p2 as NavBackStackEntry
        p3 as androidx.compose.runtime.Composer?
        p4 as Number
        // Decode the route arguments from the back stack entry.
        val clazz = p2.toRoute<JournalTipsLearnMoreRouteArgs>()
        // Five slots, each filled below, so filterNotNull returns all five in slot order.
        val carouselList = arrayOfNulls<JournalLearnMoreCarousalData>(5)
        val journalViewModel = allTest
        val journalLearnState = journalViewModel.filterList
        // Runs on every invoke, so each composition of this destination starts at page 0 with the
        // last-page flag cleared and progress 0.0.
        journalLearnState.updatePage(0)
        journalLearnState.isLastPage.value = false
        journalLearnState.mutableProgress.floatValue = 0.0f
        val journalLearnMoreScreenData = journalLearnState.learnMoreScreenData
        // True here, false in the thought route.
        journalLearnMoreScreenData.isTipsFlow = true
        journalLearnMoreScreenData.source = clazz.source
        journalLearnMoreScreenData.isOnboarding = clazz.onboarding
        // Strings resolve through the view model's Application context.
        val context = journalViewModel.getApplication<Application>()
        val str_one = context.getString(2132018416)
        val str_two = context.getString(2132018417)
        val str_three = context.getString(2132018418)
        val str_four = context.getString(2132018419)
        val str_five = context.getString(2132018420)
        val imageUrl = "https://assets.example/activity_assets/N1660721893547.png"
        val imageUrl2 = "https://assets.example/activity_assets/N1660721899250.png"
        val imageUrl3 = "https://assets.example/activity_assets/N1660721905439.png"
        val imageUrl4 = "https://assets.example/activity_assets/N1660719657604.png"
        val imageUrl5 = "https://assets.example/activity_assets/N1660721917699.png"
        val str_desc_one = context.getString(2132018411)
        val str_desc_two = context.getString(2132018412)
        val str_desc_three = context.getString(2132018413)
        val str_desc_four = context.getString(2132018414)
        val str_desc_five = context.getString(2132018415)
        // Slide i pairs title i, image i and description i; the first three image URLs are the
        // same as the thought route's three.
        carouselList[0] = JournalLearnMoreCarousalData(str_one, imageUrl, str_desc_one)
        carouselList[1] = JournalLearnMoreCarousalData(str_two, imageUrl2, str_desc_two)
        carouselList[2] = JournalLearnMoreCarousalData(str_three, imageUrl3, str_desc_three)
        carouselList[3] = JournalLearnMoreCarousalData(str_four, imageUrl4, str_desc_four)
        carouselList[4] = JournalLearnMoreCarousalData(str_five, imageUrl5, str_desc_five)
        journalLearnMoreScreenData.carouselList = carouselList.filterNotNull()
        // allTitle is the padding passed first; a null composer throws here.
        callComposable(p3!!) { LearnMoreContent(allTitle, journalViewModel, allPath) }
        return Unit
    }
}
