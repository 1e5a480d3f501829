package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.LetterBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * The letter screen of the gratitude template: the letter the user wrote on the screen before
 * (the template's "data"), which they can share or log to their goal; the header's options icon
 * offers to delete it.
 */
class FeedbackFragment4 : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(FeedbackFragment4::class.java)

    var binding: LetterBinding? = null

    val viewModel: FirestoreGoalsViewModel by activityViewModels()

    /** The letter's text, as shared; empty while there is none. */
    var shareText: String = ""

    /** The goal the letter is logged under: the template's label. */
    val goalId: String
        get() = (activity as? TemplateActivity)?.templateModel?.label ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LetterBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val host = requireActivity() as TemplateActivity
            shareText = host.templateData["data"].paramsMapToString()
            binding?.run {
                included.heading.text = host.getScreenTitle()
                included.backButton.setOnClickListener { host.onBackPressedDispatcher.onBackPressed() }
                letterText.text = shareText
                shareButton.setOnClickListener(DispatchClickListenerTwo(this@FeedbackFragment4, 1))
                doneButton.setOnClickListener { host.goToNextScreen() }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
