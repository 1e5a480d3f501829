/*
 * Drives AllTopPicksViewModel against a signed-in user's Realtime Database progress node and
 * against the library_collection Firestore collection. Each test signs in first, so the uid and
 * with it the progress path are known, and then clears that node. Database and Firestore answers
 * arrive on the main looper, so work launched in viewModelScope finishes only while the test keeps
 * idling that looper; idleUntil does this with a five-second limit. The tests cover per-item
 * completion status, an access recorded once and tagged top_picks, and choosing the
 * lowest-positioned top_pick collection.
 */
package library.viewmodel

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The top picks' progress jobs against the user's entries under userLibraryProgress/<uid>. */
@RunWith(RobolectricTestRunner::class)
class AllTopPicksViewModelTest {
    private val viewModel = AllTopPicksViewModel(LibraryRepository())
    private lateinit var uid: String
    /**
     * A getter because uid is lateinit and only set in signIn; evaluating it before then would
     * throw.
     */
    private val progress get() = FirebaseDatabase.getInstance().getReference("userLibraryProgress/$uid")

    @Before
    fun signIn() {
        FirebaseAuth.getInstance().signInWithCustomToken("not-a-jwt")
        // The uid is read right after signing in, and removeValue then clears whatever earlier
        // tests stored under it.
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        progress.removeValue()
    }

    /** Runs the main looper (where the database answers) until [done], as the app's main thread would. */
    private fun idleUntil(done: () -> Boolean) {
        // The loop polls done every 5 ms and gives up after 5,000 ms; if done is still false, the
        // final assert fails the test with "job did not finish".
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One more idle after the loop lets callbacks posted by the finishing work run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("job did not finish", done())
    }

    @Test
    fun completionStatusIsPublishedAsStartedAndCompletedPerStoredItem() {
        // Three stored items: done was started and completed, opened was started but not
        // completed, and saved was only bookmarked, with both dates at 0.
        progress.push().setValue(UserLibraryItemAccessModel(id = "done", startDate = 100L, lastAccessedDate = 200L, isCompleted = true))
        progress.push().setValue(UserLibraryItemAccessModel(id = "opened", startDate = 100L, lastAccessedDate = 100L))
        progress.push().setValue(UserLibraryItemAccessModel(id = "saved", startDate = 0L, lastAccessedDate = 0L, isFavourite = true))

        val job = viewModel.viewModelScope.launch {
            viewModel.fetchCompletionStatusForActivities(arrayListOf("done", "opened", "saved", "unseen"), uid)
        }
        idleUntil { job.isCompleted }

        // The pairs read as (started, completed): saved has startDate 0 and so is (false, false)
        // even though it is a favourite, and unseen has no stored entry, so it is absent from the
        // map.
        assertEquals(
            mapOf("done" to Pair(true, true), "opened" to Pair(true, false), "saved" to Pair(false, false)),
            viewModel.answerStates.value
        )
    }

    @Test
    fun recordingAnItemAccessTwiceStoresOneStartedEntryUnderTheTopPicks() {
        viewModel.recordItemAccess("act-1", "activity", "Breathing", "collection-7", true)
        // The test waits until the first access is stored as one child before recording again, so
        // the second call finds the existing entry rather than racing it.
        idleUntil { progress.get().result.childrenCount == 1L }
        viewModel.recordItemAccess("act-1", "activity", "Breathing", "collection-7", true)
        // With a condition that is already true, the loop is skipped and only the final idle runs,
        // which lets the second call's writes land before the read.
        idleUntil { true }

        val entries = progress.get().result.children.map { it.getValue(UserLibraryItemAccessModel::class.java)!! }
        assertEquals(1, entries.size)
        with(entries[0]) {
            // parentType comes out as top_picks although none of the passed arguments carries it.
            assertEquals(listOf("act-1", "activity", "Breathing", "collection-7", "top_picks"), listOf(id, itemType, label, parentId, parentType))
            assertTrue(startDate!! > 0L && !isCompleted)
        }
    }

    @Test
    fun theTopPickIsTheFirstTopPickCollectionByPosition() {
        val store = FirebaseFirestore.getInstance().collection("library_collection")
        store.get().result.documents.forEach { it.reference.delete() }
        // Writes raw maps that pass the variant, published and language rules, so the documents
        // differ only in type and position.
        fun pick(id: String, position: Int, type: String = "top_pick") = store.document(id).set(mapOf("_id" to id,
            "collectionType" to type, "config" to listOf("variant_g"), "published" to true, "language" to "en", "position" to position))
        // The collection-typed document has the lowest position, 1, but is skipped because of its
        // type; of the two top_pick documents, position 2 beats 3, so "second" is expected.
        pick("third", 3); pick("second", 2); pick("collection", 1, type = "collection")
        viewModel.fetchTopPicks()
        // fetchTopPicks is called outside any coroutine, so the test polls until topPick is
        // posted.
        idleUntil { viewModel.topPick.value != null }
        assertEquals("second", viewModel.topPick.value!!.id)
    }
}
