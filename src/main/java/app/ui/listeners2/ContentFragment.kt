package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.CaptionPagerBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.utils.LogHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The s38/s39 template screen: the user writes about a moment (caption) and picks when it
 * happened; done keeps the text and time in the template's results. A short text can be opened to
 * its full length ([isExpanded]).
 */
class ContentFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ContentFragment::class.java)

    var binding: CaptionPagerBinding? = null

    /** The moment the user picked. */
    val calendar: Calendar = Calendar.getInstance()

    /** The text and time of the moment, as saved. */
    var screenResult = ScreenResult4Model(calendar.timeInMillis / 1000)

    /** The item the user picked from the screen's list, if any. */
    var selectedItem: Any? = null

    var currentPage = 0

    var isExpanded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CaptionPagerBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run {
                caption.setText(screenResult.text ?: "")
                loadingView.currentItem = currentPage
            }
            updateDisplay()
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun requireHostActivity(): TemplateActivity = requireActivity() as TemplateActivity

    fun templateModel(): TemplateActivity = requireHostActivity()

    /** Shows the picked date and time. */
    fun updateDisplay() {
        binding?.dateText?.text = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(calendar.time)
    }

    /** Shows the caption in full once opened, or to its first lines otherwise. */
    fun refreshContent() {
        binding?.caption?.maxLines = if (isExpanded) Int.MAX_VALUE else 3
    }
}
