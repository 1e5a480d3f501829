package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding2.InputBinding
import app.ui.binding2.MessageScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template screen on which the user writes short messages one after another: each is sent with
 * the keyboard's Done key or the send icon (EnterKeyListener), shows in the list and joins the
 * template's "list". Done moves on.
 */
class MessageFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(MessageFragment::class.java)

    var binding: MessageScreenBinding? = null
    var inputBinding: InputBinding? = null

    /** The messages written on this screen. */
    val messages = ArrayList<String>()

    private val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = MessageScreenBinding.inflate(inflater, container, false)
        binding = b
        inputBinding = InputBinding.inflate(inflater, b.inputHolder, true)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val b = binding ?: return
            val input = inputBinding ?: return
            b.heading.text = act.getScreenTitle()
            (act.templateData["list"] as? List<*>)?.forEach { if (it is String) showMessage(it) }
            val listener = EnterKeyListener(input, this)
            input.editText.setOnEditorActionListener(listener)
            input.sendButton.setOnClickListener {
                listener.onEditorAction(input.editText, android.view.inputmethod.EditorInfo.IME_ACTION_DONE, null)
            }
            b.doneButton.setOnClickListener { act.goToNextScreen() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        inputBinding = null
    }

    /** Adds [text] to the messages, the list shown and the template's data. */
    fun submitText(text: String) {
        showMessage(text)
        act.templateData["list"] = ArrayList(messages)
    }

    private fun showMessage(text: String) {
        messages.add(text)
        val container = binding?.messages ?: return
        val row = QuicksandTextView(requireContext())
        row.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        row.text = text
        container.addView(row)
    }
}
