package sections

import androidx.fragment.app.Fragment
import com.dorrino.b2b.utils.LogHelper

/**
 * A screen with one section container whose visibility follows a single-use flag
 * (CaseDispatchFunction kind 5 shows or hides it); failures there are logged under [logTag].
 */
open class SectionFragment : Fragment() {

    val logTag: String = LogHelper.makeLogTag("SectionFragment")
}
