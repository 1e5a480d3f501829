package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.ClickDispatcher9
import app.ui.binding2.ImageTextItemBinding
import app.ui.binding2.ListSelectionBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A template step where the user picks any of the screen's items (MultiClickListener kind 5
 * toggles one) and may add own items from the input (DispatchClickListener kind 4, submitText).
 * Continue (ClickDispatcher9 kind 23) hands the picked items on as the template's list.
 */
class ListSelectionFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ListSelectionFragment::class.java)

    var binding: ListSelectionBinding? = null

    /** The picked items. */
    val selectedItems = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ListSelectionBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            (params["list"] as? List<*>)?.forEach { addItem(paramsMapToString(it)) }
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.addButton.setOnClickListener(DispatchClickListener(this, 4))
            screen.continueButton.setOnClickListener(ClickDispatcher9(this, 23))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** One item row; a tap picks it or takes the pick back. */
    private fun addItem(text: String): View? {
        val rows = binding?.listContainer ?: return null
        val row = ImageTextItemBinding.inflate(layoutInflater, rows)
        (row.value as? android.widget.TextView)?.text = text
        row.root.setOnClickListener(MultiClickListener(this, text, row, 5))
        rows.addView(row.root)
        return row.root
    }

    /** An own item: added as a row and picked at once. */
    fun submitText(text: String) {
        addItem(text)?.performClick()
    }
}
