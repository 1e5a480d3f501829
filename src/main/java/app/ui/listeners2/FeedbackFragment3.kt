/*
 * Builds the s12 screen from the params of the template's current step, keyed by its slug. Option
 * rows are inflated in order, so a row's position in optionsContainer matches its option's index
 * in options, and styleRow relies on that. Taps on rows go through toggleOption, which checks the
 * limit before ticking and restyles the row. Send either turns typed text into an entry with a
 * chip or, when the field is empty, writes ticks and entries to templateData and moves on.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.binding2.OptionInputBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.Chip

/**
 * The s12 template screen: the user ticks the options that fit them (up to the screen's limit,
 * when it sets one) and can add entries of their own, which show as chips; sending keeps both in
 * the template's data and moves on.
 */
class FeedbackFragment3 : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(FeedbackFragment3::class.java)

    var binding: OptionInputBinding? = null

    /** The options offered, from the screen's params. */
    val options = ArrayList<String>()

    /** The options ticked. */
    val selectedOptions = ArrayList<String>()

    /** The entries the user wrote. */
    val entries = ArrayList<String>()

    private var selectionLimit = Int.MAX_VALUE
    private var limitMessage = ""

    private val host: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return OptionInputBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = host.templateModel?.template?.getOrNull(host.currentStep)
            val slug = screen?.slug ?: ""
            val params = screen?.params ?: HashMap()
            options.clear()
            options.addAll(params["${slug}_options"].paramsMapToList())
            // If the limit does not parse as an integer, selectionLimit stays Int.MAX_VALUE and
            // ticking is unbounded; "3" caps it at three ticks.
            params["${slug}_limit"].paramsMapToString().toIntOrNull()?.let { selectionLimit = it }
            limitMessage = params["${slug}_limit_error"].paramsMapToString()
            binding?.run {
                customToolbar.heading.text = host.getScreenTitle()
                customToolbar.backButton.setOnClickListener { host.onBackPressedDispatcher.onBackPressed() }
                title.text = params["${slug}_heading"].paramsMapToString()
                options.forEach { option ->
                    val row = layoutInflater.inflate(R.layout.option_row, optionsContainer, false)
                    row.findViewById<QuicksandTextView>(R.id.value).text = option
                    row.setOnClickListener { toggleOption(option) }
                    optionsContainer.addView(row)
                    // Styling each row as it is added makes ticks kept in selectedOptions from an
                    // earlier view show on the rebuilt rows.
                    styleRow(option)
                }
                sendButton.setOnClickListener {
                    val text = inputField.text?.toString()?.trim() ?: ""
                    // Typed text only becomes an entry and keeps the user here; the screen ends
                    // when send is tapped with an empty or blank field.
                    if (text.isNotEmpty()) sendMessage(text) else finishScreen()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun toggleOption(option: String) {
        if (selectedOptions.contains(option)) {
            selectedOptions.remove(option)
        } else if (!isSelectionLimitReached(true)) {
            selectedOptions.add(option)
        }
        styleRow(option)
    }

    private fun styleRow(option: String) {
        // The row is found by the option's index, so rows and options must stay in the same order.
        val row = binding?.optionsContainer?.getChildAt(options.indexOf(option)) ?: return
        val selected = option in selectedOptions
        row.findViewById<ImageView>(R.id.icon).setImageDrawable(
            ContextCompat.getDrawable(requireActivity(), if (selected) R.drawable.ic_filled_circle_check else R.drawable.ic_circle)
        )
        row.findViewById<QuicksandTextView>(R.id.value).setTextColor(
            ContextCompat.getColor(requireActivity(), if (selected) R.color.blue_5 else R.color.app_color_3_80)
        )
    }

    /** True when no more options may be ticked; with [showMessage] the user is told so. */
    fun isSelectionLimitReached(showMessage: Boolean): Boolean {
        // The limit counts as reached once the count equals it, so a limit of 0 blocks every tick.
        val reached = selectedOptions.size >= selectionLimit
        if (reached && showMessage && limitMessage.isNotEmpty()) Utils.showCustomToast(activity, limitMessage)
        return reached
    }

    /** Adds the user's own [text] as an entry: it shows as a chip that can be removed again. */
    fun sendMessage(text: String) {
        binding?.inputField?.setText("")
        // The entry is recorded before the chip is built, so it is kept even when the binding is
        // gone and no chip appears.
        onEntrySubmitted(text)
        val group = binding?.chipContainer ?: return
        val chip = Chip(requireContext())
        chip.text = text
        chip.isCloseIconVisible = true
        chip.setOnCloseIconClickListener {
            entries.remove(text)
            group.removeView(chip)
        }
        group.addView(chip)
    }

    /** Records an entry the user wrote. */
    fun onEntrySubmitted(entry: String) {
        if (entry !in entries) entries.add(entry)
    }

    private fun finishScreen() {
        // Ticked options come first and then the entries: with A ticked and x and y written, the
        // list is [A, x, y], and s12_user_list holds only [x, y].
        host.templateData["list"] = ArrayList(selectedOptions + entries)
        host.templateData["s12_user_list"] = ArrayList(entries)
        host.goToNextScreen()
    }
}
