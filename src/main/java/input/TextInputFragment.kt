package input

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import app.ui.binding2.InputBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * A template step with one text field: the send button is usable while the field holds text
 * (refreshState); a sent text (submitText) becomes the template's answer and the template moves
 * on. update turns the field on or off.
 */
class TextInputFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TextInputFragment::class.java)

    var binding: InputBinding? = null

    /** The text field. */
    val editText: EditText? get() = binding?.editText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = InputBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = binding ?: return
        screen.editText.doAfterTextChanged { refreshState() }
        screen.sendButton.setOnClickListener { submitText(getInputText()) }
        refreshState()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The field's text, trimmed. */
    fun getInputText(): String = editText?.text?.toString()?.trim() ?: ""

    /** The send button is usable only while there is text. */
    fun refreshState() {
        val send = binding?.sendButton ?: return
        val hasText = getInputText().isNotEmpty()
        send.isEnabled = hasText
        send.alpha = if (hasText) 1.0f else 0.5f
    }

    /** A non-empty text becomes the template's answer and the template moves on. */
    fun submitText(text: String) {
        if (text.isEmpty()) return
        val activity = activity as? TemplateActivity ?: return
        activity.templateData["list"] = arrayListOf(text)
        activity.goToNextScreen()
    }

    /** Turns the field on or off. */
    fun update(enabled: Boolean) {
        editText?.isEnabled = enabled
        refreshState()
    }
}
