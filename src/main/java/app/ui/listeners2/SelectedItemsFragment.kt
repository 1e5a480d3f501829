package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.country.binding.ListItem
import app.dashboard.callbacks.MultiActionClickListener
import app.dashboard.listeners.ViewClickHandler
import app.listeners.ClickDispatcher
import app.ui.binding2.SelectedItemsBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template step (s77, s117, s122) where the user writes items one by one in the message bar
 * (dashboard ViewClickHandler kind 3 sends them here); each item shows as a row whose icon removes
 * it. Continue (MultiActionClickListener kind 6) hands the items on by the step's key; the options
 * menu (ClickDispatcher kind 22) can open the template's screen list.
 */
class SelectedItemsFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(SelectedItemsFragment::class.java)

    var binding: SelectedItemsBinding? = null

    /** The items written so far. */
    val selectedItems = ArrayList<String>()

    /** The step's slug ("s77", "s117", "s122"). */
    var screenKey = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = SelectedItemsBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val screenModel = activity.templateModel?.template?.getOrNull(activity.currentStep)
            screenKey = screenModel?.slug ?: ""
            val params = HashMap<String, Any?>(screenModel?.params ?: hashMapOf<String, Any?>())
            screen.titleText.text = paramsMapToString(params["${screenKey}_title"])
            (activity.screenData["list"] as? List<*>)?.forEach { addRow(it?.toString() ?: "") }
            val searchBar = screen.searchBar
            searchBar.container.setOnClickListener(ViewClickHandler(searchBar, this, 3))
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.cueMap.setOnClickListener(ClickDispatcher(this, 22))
            screen.continueButton.setOnClickListener(MultiActionClickListener(activity, this, params, 6))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun addRow(text: String) {
        val rows = binding?.listContainer ?: return
        val row = ListItem.inflateItem(layoutInflater)
        (row.mimeType as QuicksandTextView).text = text
        (row.action as View).setOnClickListener {
            rows.removeView(row.root)
            selectedItems.remove(text)
        }
        rows.addView(row.root)
        selectedItems.add(text)
    }

    /** A message from the bar: added as an item. */
    fun sendMessage(text: String) = addRow(text.trim())

    /** Keeps the items in the template's values before another screen is shown. */
    fun prepareNavigation() {
        val activity = activity as TemplateActivity
        activity.screenData["list"] = ArrayList(selectedItems)
        activity.screenData["userAdded"] = ArrayList(selectedItems)
    }
}
