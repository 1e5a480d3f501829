/*
 * Builds ObriTraAdapter over three therapists, creates and binds four view holders directly, and
 * checks the text in each along with the click callback. The adapter reports 10001 items for three
 * therapists. Positions 0 to 3 show B, C, A, B, so position p shows entry (p + 1) mod 3; position
 * 2, for example, gives 3 mod 3 = 0, which is A. Clicking the row bound at position 1 calls the
 * lambda with C's uuid, its full name and the number 2.
 */
package obritra

import android.content.Context
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The therapist carousel: three packages cycle in their fixed slot order, and a tapped card reports its therapist. */
@RunWith(RobolectricTestRunner::class)
class ObriTraAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Fills every field the card shows; degrees are optional, so only B gets educations.
     */
    private fun therapist(id: String, vararg degrees: Pair<String, String>) = ObriTraModel().apply {
        uuid = id; firstname = id; lastname = "Rao"; image = "//img/$id.png"
        educations = ArrayList(degrees.map { (d, m) -> ObriTraModel.Education().apply { degree = d; major = m } })
        experience = ObriTraModel.Experience().apply { year = 5 }
        languages = ArrayList(listOf("English", "Hindi").map { n -> ObriTraModel.Language().apply { name = n } })
    }

    @Test
    fun slotsShowPackagesInOrderAndATapReportsTheShownTherapist() {
        val picks = mutableListOf<Triple<String, String, Int>>()
        val adapter = ObriTraAdapter(arrayListOf(therapist("A"), therapist("B", "BA" to "Psychology", "MA" to "Counselling"),
            therapist("C"))) { id, name, card -> picks += Triple(id, name, card) }
        val rows = listOf(0, 1, 2, 3).map { p ->
            (adapter.onCreateViewHolder(FrameLayout(context), 0) as ObriTraAdapter.TherapistPackageViewHolder)
                .also { adapter.onBindViewHolder(it, p) }
        }
        assertEquals(10001, adapter.itemCount)
        assertEquals(listOf("B Rao", "C Rao", "A Rao", "B Rao"), rows.map { it.nameView.text.toString() })
        // Each education is shown as its degree and major, and several educations are joined with
        // ", ".
        assertEquals("BA Psychology, MA Counselling", rows[0].educationView.text.toString())
        // An experience year of 5 renders as "5 yrs. exp.", and language names are joined with ",
        // ".
        assertEquals("5 yrs. exp." to "English, Hindi", rows[0].experienceView.text.toString() to rows[0].languagesView.text.toString())
        rows[1].itemView.performClick()
        assertEquals(listOf(Triple("C", "C Rao", 2)), picks)
    }
}
