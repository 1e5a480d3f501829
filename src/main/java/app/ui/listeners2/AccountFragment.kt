package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultListBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The result screen of the r22 templates: the entries the user made on the screens before (the
 * template's "list"), which done logs to the goal; the header's options icon opens its menu.
 */
class AccountFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(AccountFragment::class.java)

    var binding: ResultListBinding? = null

    /** The goals view model shared with the host activity: the log count follows a change. */
    val dayCountViewModel: FirestoreGoalsViewModel by activityViewModels()

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ResultListBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run {
                headerLayout.heading.text = act.getScreenTitle()
                headerLayout.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
                (act.templateData["list"] as? ArrayList<*>)?.forEach { item ->
                    val row = QuicksandTextView(requireContext())
                    row.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    row.text = item?.toString() ?: ""
                    entries.addView(row)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        dayCountViewModel.dayCount.removeObservers(viewLifecycleOwner)
        dayCountViewModel.selectedDayIndex.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
        binding = null
    }
}
