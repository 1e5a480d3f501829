/*
 * Seeds the library_collection Firestore collection, runs the view model's suspending fetch and
 * reads what it posts to collectionsLiveData. Each test starts from an emptied collection, and
 * fetch() blocks on the coroutine and then idles the main looper so the posted value can be read.
 * The first test pins the filters and the order: a document is kept only if its type is
 * "collection", its config holds variant_g, it is published, its language is en and its position
 * is not 0, and results are sorted by ascending position. The second test shows that one
 * unreadable document makes the whole fetch post nothing.
 */
package library.viewmodel

import android.os.Looper
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** fetchCollections against the library_collection documents in the Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
class AllCollectionsViewModelTest {
    private val viewModel = AllCollectionsViewModel(LibraryRepository())
    /**
     * A getter, so each use fetches the collection reference from FirebaseFirestore.getInstance()
     * again.
     */
    private val collections get() = FirebaseFirestore.getInstance().collection("library_collection")

    @Before
    fun clearCollections() {
        // Deletes every stored document before each test, so documents left by an earlier test
        // cannot join the results.
        collections.get().result.documents.forEach { it.reference.delete() }
    }

    /**
     * The defaults describe a document that passes every filter, and each call in the test
     * overrides one argument to make its document fail exactly one rule.
     */
    private fun store(id: String, position: Int, type: String = "collection", variants: List<String> = listOf("variant_g"),
                      published: Boolean = true, language: String = "en") {
        collections.document(id).set(LibraryCollection(id, false, type, hashMapOf(), arrayListOf(), ArrayList(variants),
            language, published, position, arrayListOf()))
    }

    private fun fetch() {
        runBlocking { viewModel.fetchCollections() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun publishesThisVariantsPublishedEnglishCollectionsByPosition() {
        store("anxiety", 3)
        store("sleep", 1, variants = listOf("variant_a", "variant_g"))
        store("focus", 2)
        store("otherVariant", 4, variants = listOf("variant_a"))
        store("unpublished", 5, published = false)
        store("french", 6, language = "fr")
        store("course", 7, type = "mini_course")
        store("unplaced", 0)

        fetch()

        val published = viewModel.collectionsLiveData.value!!.getContentIfNotHandled()!!
        assertEquals(listOf("sleep", "focus", "anxiety"), published.map { it.id })
        assertEquals(listOf(1, 2, 3), published.map { it.position })
    }

    @Test
    fun aCollectionThatCannotBeReadPublishesNothing() {
        store("good", 1)
        // itemList holds a string where a list is expected, so reading this document into the
        // model fails; the test then expects no value at all, which means the readable "good"
        // document is not posted either.
        collections.document("broken").set(mapOf("collectionType" to "collection", "published" to true, "language" to "en",
            "config" to listOf("variant_g"), "position" to 2L, "itemList" to "not a list"))

        fetch()

        assertNull(viewModel.collectionsLiveData.value)
    }
}
