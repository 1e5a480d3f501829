/*
 * Calls the repository's setOrUpdateActivityFavouriteStatus for two items and reads back every
 * child under the signed-in user's progress node, keyed by item id. Sign-in, the progress
 * reference and its clearing all run as property initialisers, so each test instance starts with
 * an empty node. bookmark blocks on the suspend call and then idles the main looper three times
 * with short sleeps so that database writes and their callbacks complete. The test shows that
 * bookmarking adds no second entry for an item, leaves an existing item's dates alone, keeps the
 * first bookmarkedDate across a repeated bookmark, and that unbookmarking only turns isFavourite
 * off.
 */
package library.viewmodel

import android.os.Looper
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Bookmarking a library item: one progress entry per item under userLibraryProgress/<uid>, its bookmark date kept from the first bookmark. */
@RunWith(RobolectricTestRunner::class)
class FavouriteStatusTest {
    private val uid = FirebaseAuth.getInstance().run { signInWithCustomToken("not-a-jwt"); currentUser!!.uid }
    private val progress = FirebaseDatabase.getInstance().getReference("userLibraryProgress/$uid").also { it.removeValue() }
    private val repository = LibraryRepository()

    private fun bookmark(id: String, favourite: Boolean) {
        runBlocking { repository.setOrUpdateActivityFavouriteStatus(id, "activity", "Label $id", favourite, "collection", "c-1", false) }
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /**
     * Keys the entries by id; if two children shared an id, only the last one would remain in the
     * map.
     */
    private fun entries() = progress.get().result.children.map { it.getValue(UserLibraryItemAccessModel::class.java)!! }.associateBy { it.id }

    @Test
    fun aNewBookmarkIsAnUnopenedEntryAndAnOpenedItemKeepsItsDatesAndFirstBookmarkDate() {
        progress.push().setValue(UserLibraryItemAccessModel(id = "opened", itemType = "activity", label = "Old", startDate = 100L, lastAccessedDate = 200L))
        bookmark("fresh", true)
        bookmark("opened", true)
        val firstBookmark = entries()["opened"]!!.bookmarkedDate!!
        // The pause makes a later bookmark's timestamp differ, so an overwritten bookmarkedDate
        // would no longer equal firstBookmark.
        Thread.sleep(5)
        bookmark("opened", true)
        bookmark("opened", false)

        val stored = entries()
        assertEquals(2, stored.size)
        with(stored["fresh"]!!) {
            assertEquals(listOf(0L, 0L, true), listOf(startDate, lastAccessedDate, isFavourite))
            assertTrue(bookmarkedDate!! > 0L)
        }
        with(stored["opened"]!!) {
            // label becomes "Label opened" from the latest call while the dates 100 and 200 stay
            // from the stored entry, and unbookmarking sets isFavourite to false without clearing
            // bookmarkedDate.
            assertEquals(listOf(100L, 200L, false, firstBookmark, "Label opened"), listOf(startDate, lastAccessedDate, isFavourite, bookmarkedDate, label))
        }
    }
}
