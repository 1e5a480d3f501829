/*
 * Builds summary cards with DynamicActivityCardBuilder inside a real fragment and reads the
 * resulting views by id. Each test passes a screen definition map and a map of saved answers. The
 * answer keys are the lower-cased slug, data or list, and the screen id, as in n8b_data_s1 for
 * slug N8B and screen s1. The cases cover a scale answer, saved option ids resolved through their
 * definitions, a slugless screen listing its description, and inputs for which the builder returns
 * null instead of a card.
 */
package app.bririria.viewmodel

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dorrino.b2b.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The summary cards a dynamic activity shows for each answered screen, built from the screen's definition and its saved answers. */
@RunWith(RobolectricTestRunner::class)
class DynamicActivityCardBuilderTest {
    private val builder = DynamicActivityCardBuilder()

    /**
     * Attaches a new fragment to a set-up activity with commitNow, so the fragment is added and
     * has a context before the builder inflates views for it.
     */
    private fun fragment(): Fragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return Fragment().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    }

    /**
     * If the id is missing from the card, this throws, so a wrong layout fails the test instead of
     * passing.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun savedScaleAnswerShowsItsKeyValueAndEachChosenOptionAfterADivider() {
        // The !! asserts that a card is built; a null result fails here.
        val card = builder.buildScreenView(
            mapOf("slug" to "N8B", "screen_id" to "s1", "title" to "How calm?"),
            mapOf("n8b_data_s1" to hashMapOf<String, Any?>("key" to 3L, "value" to "Calm", "selectedRangeOptions" to arrayListOf("Breathing", "Walk"))),
            true, null, null, null, fragment()
        )!!
        assertEquals("How calm?", card.text(R.id.quickSandTextViewN8bTitle))
        assertEquals("3", card.text(R.id.quickSandTextViewN8bKey))
        assertEquals("Calm", card.text(R.id.quickSandTextViewN8bValue))
        val options = card.findViewById<LinearLayout>(R.id.linearLayoutOptions)
        assertEquals(View.VISIBLE, options.visibility)
        // Two options give four children, with the option texts at indexes 1 and 3, so a divider
        // comes before each option row.
        assertEquals(4, options.childCount)
        assertEquals(listOf("Breathing", "Walk"), listOf(1, 3).map { options.getChildAt(it).text(R.id.quickSandTextViewText) })
    }

    @Test
    fun savedOptionIdsAreShownAsTheirDefinitionsInTheOrderChosenAndUnknownIdsAreSkipped() {
        val definitions = arrayListOf(
            hashMapOf<String, Any?>("option_id" to "a", "option_title" to "Sleep"),
            hashMapOf<String, Any?>("option_id" to "b", "option_title" to "Work"),
        )
        val card = builder.buildScreenView(
            mapOf("slug" to "n6a", "screen_id" to "7", "title" to "Areas"),
            mapOf("n6a_list_7" to arrayListOf("b", "gone", "a")),
            true, definitions, null, null, fragment()
        )!!
        val rows = card.findViewById<LinearLayout>(R.id.linearLayoutContainer)
        // Three saved ids give two rows. The id gone has no definition and is dropped, and the
        // rows keep the saved order b then a, not the order of the definitions.
        assertEquals(2, rows.childCount)
        assertEquals(listOf("Work", "Sleep"), (0 until rows.childCount).map { rows.getChildAt(it).text(R.id.quickSandTextViewHeader) })
    }

    @Test
    fun aScreenWithoutASlugListsItsDescriptionAndAnEmptyOneBuildsNoCard() {
        val f = fragment()
        // With no slug and no saved answers, the description list becomes bullet rows in its given
        // order.
        val card = builder.buildScreenView(mapOf("title" to "Tips", "description" to arrayListOf("Rest", "Drink water")), null, false, null, null, null, f)!!
        val bullets = card.findViewById<LinearLayout>(R.id.bulletContainer)
        assertEquals(listOf("Rest", "Drink water"), (0 until bullets.childCount).map { bullets.getChildAt(it).text(R.id.quickSandTextViewText) })
        // An empty saved list under a slug yields null rather than an empty card.
        assertNull(builder.buildScreenView(mapOf("slug" to "n17a", "screen_id" to "1"), mapOf("n17a_list_1" to arrayListOf<String>()), false, null, null, null, f))
    }

    @Test
    fun aSavedJournalEntryWithoutItsTextBuildsNoCardInsteadOfFailing() {
        // A saved journal map without its text must give null rather than throw.
        assertNull(builder.buildScreenView(
            mapOf("slug" to "n16a", "screen_id" to "2"),
            mapOf("n16a_data_2" to hashMapOf<String, Any?>("userImage" to null)),
            true, null, null, null, fragment()
        ))
    }
}
