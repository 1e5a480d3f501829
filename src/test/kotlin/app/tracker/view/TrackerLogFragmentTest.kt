/*
 * Seeds the signed-in user's mood-log collection in Firestore and opens TrackerLogFragment inside
 * MultiQuaneRioActivity. The list is read from the fragment's ItemAdapter and compared by document
 * id. One test checks newest-first paging, 20 logs and then the rest. The other checks that
 * detaching and reattaching the fragment shows the loaded logs once.
 */
package app.tracker.view

import adapter.ItemAdapter
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.components.multiTracker.activity.MultiQuaneRioActivity
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The mood log opened from the tracker's insights: the user's logs newest first, a page of 20 at a time. */
@RunWith(RobolectricTestRunner::class)
class TrackerLogFragmentTest {
    /**
     * Points at the current user's collection and is set fresh for each test in signIn.
     */
    private lateinit var logs: CollectionReference

    @Before
    fun signIn() {
        FirebaseAuth.getInstance().signInWithCustomToken("not-a-jwt")
        logs = FirebaseFirestore.getInstance().collection("user_tracked_data")
            .document(FirebaseAuth.getInstance().currentUser!!.uid).collection("user_multitracker_tracked_data")
        // Clears earlier documents so that only the logs a test stores are loaded.
        logs.get().result.documents.forEach { it.reference.delete() }
    }

    private fun store(id: String, hour: Int) =
        logs.document(id).set(MultiTrackerModel(mood = 3).apply { date.time = 1_700_000_000L + hour * 3600L })

    private fun open(): TrackerLogFragment {
        val activity = Robolectric.buildActivity(MultiQuaneRioActivity::class.java).setup().get()
        val fragment = TrackerLogFragment()
        activity.addFragment(fragment)
        // The pending transaction is executed and the looper idled, so the first page is loaded
        // before the fragment is returned.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun RecyclerView.laidOut() = apply {
        // A 200000-pixel-tall exact measure lays out every row, so the scroll listener can see the
        // last item.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200_000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 200_000)
    }

    private fun shownIds(fragment: TrackerLogFragment) =
        (fragment.binding!!.recyclerView.adapter as ItemAdapter).items.map { (it as TrackerCompactCardUiModel).firestoreDocumentId }

    @Test
    fun opensOnTheNewestTwentyLogsAndReachingTheEndLoadsTheOlderOnes() {
        (1..23).shuffled().forEach { store("log$it", it) }
        val fragment = open()
        // The first page holds 20 logs: log23 down to log4.
        assertEquals((23 downTo 4).map { "log$it" }, shownIds(fragment))

        val list = fragment.binding!!.recyclerView.laidOut()
        // Calling the listener with dy 10 loads the next page; the three older logs are appended
        // after the first 20.
        fragment.scrollListener.onScrolled(list, 0, 10)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals((23 downTo 1).map { "log$it" }, shownIds(fragment))
    }

    @Test
    fun aRebuiltViewShowsTheLoadedLogsOnce() {
        (1..3).forEach { store("log$it", it) }
        val fragment = open()
        // Detach and attach rebuild the view; the three logs must not be shown twice.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("log3", "log2", "log1"), shownIds(fragment))
    }
}
