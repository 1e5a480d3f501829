/*
 * Checks the completion progress that CourseLookup gives for a list of activities, and the string
 * that AssessmentTitleResolver picks for a course and a symptom slug.
 */
package app.dashboard

import app.course.CourseCatalog
import app.dashboard.course.CourseLookup
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules of the dashboard's course plan card: its progress and next activity, and its symptom chips' titles. */
class CourseCardRulesTest {
    /**
     * Builds one SuggestedActivityModel per flag and returns the pair that the lookup gives for
     * the stress course.
     */
    private fun progress(vararg done: Boolean) =
        CourseLookup().getCompletionProgress("stress", ArrayList(done.map { SuggestedActivityModel(isCompleted = it) }))

    @Test
    fun theNextActivityFollowsTheLastCompletedOneOrIsTheFirstOpenOneWhenTheLastIsDone() {
        // Each pair is the completed count and the next index. In true, true, false, false the
        // last completed index is 1, so the next is 2. In true, false, true the last one is done,
        // so the next is the first open index, 1. With none done, the next is 0. With all done and
        // nothing open, the next is -1.
        assertEquals(2 to 2, progress(true, true, false, false))
        assertEquals(2 to 1, progress(true, false, true))
        assertEquals(0 to 0, progress(false, false))
        assertEquals(2 to -1, progress(true, true))
    }

    @Test
    fun aSymptomIsTitledWithinItsCourseAndUnknownOnesFallBackPerCourse() {
        val catalog = CourseCatalog()
        fun title(course: String, slug: String) = AssessmentTitleResolver.getAssessmentTitleRes(course, slug, catalog)
        // The same slug maps to different strings depending on the course.
        assertEquals(R.string.anger_title_anger_relaxation, title("anger", "relaxation"))
        assertEquals(R.string.stress_title_relaxation, title("stress", "relaxation"))
        assertEquals(R.string.depression_title_low_energy, title("depression", catalog.lowEnergy))
        // An unknown slug falls back to a default for its course; for worry, both the known slug
        // and the fallback are anxiety strings.
        assertEquals(R.string.anger_title_anger_self_calming, title("anger", "unknown"))
        assertEquals(R.string.anxiety_title_managing_worry, title("worry", catalog.managingWorry))
        assertEquals(R.string.anxiety_title_focus_and_attention, title("worry", "unknown"))
    }
}
