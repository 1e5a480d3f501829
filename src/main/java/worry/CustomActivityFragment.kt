package worry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorrino.b2b.model.ScreenResult10Model
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper

/**
 * The worry time tool (opened with a "link" argument): the worry the user wrote down and the time
 * it is scheduled for. Worrying can be started during the half hour after that time; the worry
 * icons show whether it is running.
 */
class CustomActivityFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag(CustomActivityFragment::class.java)

    var binding: WorryToolBinding? = null

    /** The user's saved worries (the worry step's answers), oldest first. */
    var screenResults: List<ScreenResult10Model> = emptyList()

    val courseUtil: CourseUtil by lazy { CourseUtil() }

    /** The saved worry this screen was opened for, by the time it was written (seconds); -1 for none. */
    val entryId: Long get() = arguments?.getLong("entry_id", -1L) ?: -1L

    /** Whether the worry time is running. */
    var worryActive = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WorryToolBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The saved worry written at [id] (seconds), or null when there is none. */
    fun findEntry(id: Long): ScreenResult10Model? = screenResults.firstOrNull { it.date == id }

    /** The worry the worry time is scheduled by: the latest one saved. */
    fun findWorryResult(results: List<ScreenResult10Model>): ScreenResult10Model? = results.maxOrNull()

    /** Shows the screen for the current state: the worry icons are lit while the worry time runs. */
    fun updateView() {
        val binding = binding ?: return
        val alpha = if (worryActive) 1f else 0.4f
        for (icon in listOf(binding.worryIcon1, binding.worryIcon2, binding.worryIcon3, binding.worryIcon4)) {
            icon.alpha = alpha
        }
    }

    /** Called once the screen's texts and buttons are bound. */
    fun setUpScreen() = updateView()
}
