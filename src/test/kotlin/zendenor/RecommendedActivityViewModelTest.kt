/*
 * Seeds recommended_activity_data with a sleep activity that carries asset addresses and a stress
 * activity, then tests the view model's reuse of loaded data and the repository's list of
 * addresses. The view model's fetchZendeNor posts to zendeNorLiveData; a repeated call with false
 * posts the earlier list again even after a new sleep document is stored, and a call with true
 * reloads it. The repository's fetchZendeNor returns the domain's activities paired with the
 * addresses to download.
 */
package zendenor

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.zendenor.RecommendedActivityRepository
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A course's recommended activities: only the course's own, and the asset addresses to fetch minus the files already held. */
@RunWith(RobolectricTestRunner::class)
class RecommendedActivityViewModelTest {
    private val repository = RecommendedActivityRepository()
    /**
     * Three idle passes let Firestore callbacks, and any work they post in turn, run before the
     * test asserts.
     */
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    @Before
    fun seed() {
        val store = FirebaseFirestore.getInstance().collection("recommended_activity_data")
        // Clears earlier documents so that only the two seeded here exist, plus c in one test.
        store.get().result.documents.forEach { it.reference.delete() }
        store.document("a").set(mapOf("activity_id" to "a", "domain" to "sleep", "thumb_url" to "https://cdn/t/a.png",
            "background_url" to "https://cdn/b/held.png", "lottie_url" to "",
            "activity_content" to listOf(
                mapOf("label" to "intro"),
                mapOf("label" to "tips_icons_url", "tips_icons_list" to listOf(mapOf("content" to "https://cdn/i/1.png"), mapOf("content" to "https://cdn/i/held.png"))),
                mapOf("label" to "tips_icons_url", "tips_icons_list" to listOf(mapOf("content" to "https://cdn/i/2.png"))))))
        store.document("b").set(mapOf("activity_id" to "b", "domain" to "stress", "thumb_url" to "https://cdn/t/b.png"))
    }

    @Test
    fun theCoursesActivitiesAreLoadedOnceUnlessRefreshed() {
        val viewModel = RecommendedActivityViewModel(ApplicationProvider.getApplicationContext<Application>(), repository)
        val loads = mutableListOf<List<String>>()
        viewModel.zendeNorLiveData.observeForever { list -> loads += list.map { it.activityId } }
        viewModel.fetchZendeNor("sleep", false); settle()
        FirebaseFirestore.getInstance().collection("recommended_activity_data").document("c").set(mapOf("activity_id" to "c", "domain" to "sleep"))
        viewModel.fetchZendeNor("sleep", false); settle()
        viewModel.fetchZendeNor("sleep", true); settle()
        // There are three posts: the second call still lists only a although c is stored, and the
        // refresh lists a and c.
        assertEquals(listOf(listOf("a"), listOf("a"), listOf("a", "c")), loads)
    }

    @Test
    fun assetAddressesLeaveOutBlankOnesHeldFilesAndLaterTipIconLists() {
        var result: Pair<List<RecommendedActivityModel>, List<String>>? = null
        // Unconfined starts the coroutine on the calling thread; it suspends on Firestore and
        // resumes while settle idles the main looper, and only then is result set.
        CoroutineScope(Dispatchers.Unconfined).launch { result = repository.fetchZendeNor("sleep", arrayOf("held.png")) }
        settle()
        // Only thumb_url and 1.png remain: the blank lottie_url, the background and icon whose
        // file name is held.png, and 2.png from the second tips_icons_url block are all left out,
        // and the stress activity b adds nothing.
        assertEquals(listOf("https://cdn/t/a.png", "https://cdn/i/1.png"), result!!.second)
    }
}
