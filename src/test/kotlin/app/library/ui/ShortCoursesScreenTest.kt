/*
 * Renders ShortCoursesScreen inside a real NavHost on a Robolectric activity, then taps a chip, a
 * course card and its open button. Each callback appends a string to one list, so the order and
 * the arguments are checked in a single assert. Tapping the header then navigates, and the test
 * checks which of the two typed library destinations is shown.
 */
package app.library.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.library.model.ShortCoursesChipModel
import course.ShortCourseModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The library's short courses: chips pick a category, cards toggle and open a course, the header opens the library of the chip. */
@RunWith(RobolectricTestRunner::class)
class ShortCoursesScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Drains work still posted to the main looper after each test, so nothing queued by clicks or
     * navigation runs later against a finished activity.
     */
    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a minimal course whose id is "id-" plus the name and whose action text is "Open "
     * plus the name. The test finds cards and buttons by these texts, so changing either format
     * breaks the lookups.
     */
    private fun course(name: String) =
        ShortCourseModel(null, "id-$name", false, "", true, "", name, "About $name", "Day 'x' of 'y'", "Open $name", 1, 5, emptyList())

    @Test
    fun chipTapCardToggleAndOpenReachTheirCallbacksAndTheHeaderOpensTheBreathLibrary() {
        val events = mutableListOf<String>()
        // Held in Compose state lists so the screen reads them as observable state.
        val courses = mutableStateListOf(course("Sleep"), course("Calm"))
        val chips = mutableStateListOf(
            ShortCoursesChipModel(ShortCoursesChipsType.MINDFULNESS, "Mindfulness"),
            ShortCoursesChipModel(ShortCoursesChipsType.JOURNALING, "Journaling"),
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "courses") {
                composable("courses") {
                    // The selected chip is MINDFULNESS, passed by its enum name. The chip callback
                    // only records the tap and never changes this selection, so the open event
                    // still carries MINDFULNESS after JOURNALING was tapped.
                    ShortCoursesScreen(Modifier, courses, chips, false, ShortCoursesChipsType.MINDFULNESS.name, false, nav,
                        { events += "chip ${it.chip}" }, { events += "toggle $it" },
                        { model, chip, position -> events += "open ${model.mcMetaDataId} $chip $position" })
                }
                // Both library destinations are registered so the header's navigation can resolve.
                // Only the breath one is expected while MINDFULNESS is selected.
                composable<BreathLibrary> { Text("breath library") }
                composable<JournalLibrary> { Text("journal library") }
            }
        }
        rule.onNodeWithText("Journaling").performClick()
        rule.onNodeWithText("Sleep").performClick()
        rule.onNodeWithText("Open Sleep").performClick()
        // The toggle reports the card's index, and Sleep is first in the list, so it is 0.
        assertEquals(listOf("chip JOURNALING", "toggle 0", "open id-Sleep MINDFULNESS 0"), events)

        rule.onNodeWithText("Short courses sub header text").performClick()
        rule.onNodeWithText("breath library").assertExists()
        rule.onNodeWithText("journal library").assertDoesNotExist()
    }
}
