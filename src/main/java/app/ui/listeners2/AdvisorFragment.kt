package app.ui.listeners2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding2.ItemBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.CustomActivity
import com.dorrino.b2b.widgets.QuicksandTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A template screen on which the user writes down a list of their own items (worries, values,
 * ideas ...) with the help of a few advisor messages. Items are typed into the input field and
 * added with the keyboard's Done key or the add button; the options menu moves on. Screens with
 * steps (s37, s128, s129, s151 ...) show their first or next step before the template goes on.
 */
class AdvisorFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(AdvisorFragment::class.java)

    var binding: ItemBinding? = null

    /** The view the scroll view brings into sight once the keyboard opens. */
    var anchorView: View? = null

    /** The items the user added, in order; duplicates are refused by the input handlers. */
    val items = ArrayList<String>()

    /** The screen's headings, stored with the user's list for the screens that follow. */
    val headings = ArrayList<String>()

    /** The advisor messages shown one at a time in the text view. */
    val messages = ArrayList<String>()

    var currentIndex = 0

    /** Toast shown when Done is pressed on an empty field; empty means the default string. */
    var toastMessage: String? = ""

    /** Toast shown when the add button is pressed on an empty field; empty means the default string. */
    var emptyInputMessage: String? = ""

    /** The slug of this screen in the template (s37, s45 ...). */
    var screenId: String? = null

    /** The option the user picked on a screen with steps; it decides whether a step follows. */
    var selectedOption = 0

    /** The step shown on a screen with steps. */
    var currentStep = 0

    /** The id of the card the user picked last. */
    var selectedId: String? = null

    private var selectedCard: View? = null

    /** The date and time the user picked, time first and then date. */
    val calendar: Calendar = Calendar.getInstance()

    val selectedDate: Calendar
        get() = calendar

    /** The user's entries, as the next screens read them. */
    val userList: ArrayList<String>
        get() = ArrayList(items)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ItemBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = currentScreen()
            screenId = screen?.slug
            val params = screen?.params ?: HashMap()
            val prefix = "${screenId}_"
            headings.clear()
            headings.addAll(params[prefix + "headings"].paramsMapToList())
            messages.clear()
            messages.addAll(params[prefix + "messages"].paramsMapToList())
            toastMessage = params[prefix + "error"].paramsMapToString()
            emptyInputMessage = params[prefix + "empty_error"].paramsMapToString()
            // Items kept from an earlier visit of the same list come back.
            (requireTemplateActivity().templateData["list"] as? ArrayList<*>)?.forEach { item ->
                if (item is String && item !in items) items.add(item)
            }
            binding?.run {
                customToolbar.heading.text = requireTemplateActivity().getScreenTitle()
                customToolbar.backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
                title.text = headings.firstOrNull() ?: ""
                anchorView = inputField
                items.forEach { addRow(it) }
                showMessage()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        selectedCard = null
        anchorView = null
    }

    fun requireTemplateActivity(): TemplateActivity = requireActivity() as TemplateActivity

    fun getTemplateHost(): TemplateActivity = requireTemplateActivity()

    fun getHostActivity(): CustomActivity = requireActivity() as CustomActivity

    fun hostActivity(): Activity = requireActivity()

    fun toastContext(): Context = requireContext()

    private fun currentScreen(): ScreenModel? {
        val host = activity as? TemplateActivity ?: return null
        return host.templateModel?.template?.getOrNull(host.currentStep)
    }

    /** Shows the advisor message at [currentIndex], if there is one. */
    fun showMessage() {
        binding?.textView?.text = messages.getOrNull(currentIndex) ?: ""
    }

    /** An item was added: it gets its row, and the field's status text is shown again. */
    fun onItemAdded(item: String) {
        val binding = binding ?: return
        addRow(item)
        binding.statusText.visibility = View.VISIBLE
        binding.errorText.visibility = View.GONE
        if (currentIndex < messages.size - 1) {
            currentIndex++
            showMessage()
        }
    }

    fun addItem(item: String) = onItemAdded(item)

    /** A duplicate was typed: the field was cleared, and the keyboard stays for a new item. */
    fun onDuplicateItem() {
        binding?.inputField?.requestFocus()
    }

    fun resetInput() = onDuplicateItem()

    private fun addRow(item: String) {
        val binding = binding ?: return
        val row = QuicksandTextView(requireContext())
        row.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        row.text = item
        binding.container.addView(row)
    }

    /** Marks [card] as the picked one; the card picked before is unmarked. */
    fun highlightCard(card: View) {
        selectedCard?.isSelected = false
        card.isSelected = true
        selectedCard = card
    }

    /** Shows the picked date and time under the title. */
    fun refreshSelectedDate() {
        val text = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(calendar.time)
        binding?.statusText?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
        requireTemplateActivity().templateData["${screenId}_date"] = calendar.timeInMillis
    }

    fun showFirstStep() {
        currentStep = 0
        showStep()
    }

    fun showNextStep() {
        currentStep++
        showStep()
    }

    private fun showStep() {
        currentIndex = currentStep.coerceAtMost((messages.size - 1).coerceAtLeast(0))
        binding?.title?.text = headings.getOrNull(currentStep) ?: headings.firstOrNull() ?: ""
        showMessage()
        binding?.inputField?.let { UiUtils.hideKeyboardFrom(requireContext(), it) }
    }

    /** Keeps the user's list in the template's data for the screens that follow. */
    fun saveData() {
        val data = requireTemplateActivity().templateData
        data["list"] = userList
        data["${screenId}_user_list"] = userList
    }

    /** Keeps the list and the step reached, so the template resumes where the user left it. */
    fun saveProgress() {
        saveData()
        requireTemplateActivity().templateData["${screenId}_step"] = currentStep
    }

    fun goToNextScreen() {
        saveData()
        getHostActivity().goToNextScreen()
    }
}
