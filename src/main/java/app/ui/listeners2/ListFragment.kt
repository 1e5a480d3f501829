package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.country.binding.ListItem
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.EntryListBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult23Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Calendar

/**
 * A template screen where the user writes a list: each text typed in the field (submitText,
 * addEntry) becomes a row and a task of the result list (ScreenResult23Model, open until ticked),
 * and rows can be picked (selectItem) as the selection the screen saves. Rows added on this visit
 * stay in pendingTexts until saved. The result list goes to the template's values and, for a
 * template that logs under a goal, to that goal's log.
 */
class ListFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ListFragment::class.java)

    var binding: EntryListBinding? = null

    /** Screen values kept across the fragment's view: whether a goal save is running, and the answers. */
    class ScreenModel : ViewModel() {
        /** True while the list is being saved to the goal's log; a second save then waits. */
        var goalsSourceActive = false

        /** The answers the screen hands to the template ("list", "S84_user_list", "userAdded"). */
        val params = HashMap<String, Any?>()
    }

    /** Whether this screen edits a list that was already saved (the template is in edit mode). */
    class ScreenState(val isPersisted: Boolean)

    val viewModel: ScreenModel by lazy { ViewModelProvider(this)[ScreenModel::class.java] }

    /** The goals view model of the host activity, where the list is logged under the template's goal. */
    val goalsViewModel: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** The tasks of the list, in the order they were written. */
    val resultList = ArrayList<ScreenResult23Model>()

    /** The same tasks under the names the row listeners use. */
    val models: ArrayList<ScreenResult23Model> get() = resultList
    val f: ArrayList<ScreenResult23Model> get() = resultList

    /** The state a ticked task takes: when it was ticked, in seconds. */
    val e: Long get() = Calendar.getInstance().timeInMillis / 1000

    /** Texts added on this visit and not yet saved. */
    val pendingTexts = ArrayList<String>()

    /** Texts of the rows the user picked. */
    val selectedUsers = ArrayList<String>()

    fun templateActivity(): TemplateActivity = requireActivity() as TemplateActivity

    fun getHostActivity(): ComponentActivity = requireActivity()

    fun screenState() = ScreenState(templateActivity().isEditing)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = EntryListBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = binding ?: return
        try {
            templateActivity().getScreenTitle()?.let { screen.titleText.text = it }
            // Tasks saved earlier (the template's "list") come back as rows.
            (templateActivity().screenData["list"] as? List<*>)?.filterIsInstance<ScreenResult23Model>()?.let {
                resultList.clear()
                resultList.addAll(it)
            }
            updateList()
            screen.backButton.setOnClickListener { getHostActivity().onBackPressedDispatcher.onBackPressed() }
            screen.addButton.setOnClickListener { submitText(screen.entryField.text?.toString() ?: "") }
            screen.saveButton.setOnClickListener { save() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Adds the typed text as an entry and clears the field; empty text only shows a toast. */
    fun submitText(text: String) {
        if (text.isBlank()) {
            Toast.makeText(requireContext(), "Enter Text", Toast.LENGTH_SHORT).show()
            return
        }
        binding?.entryField?.setText("")
        addEntry(text)
    }

    /** A new open task with this text, shown as the last row. */
    fun addEntry(text: String) {
        resultList.add(ScreenResult23Model(Calendar.getInstance().timeInMillis / 1000, text, 0L))
        pendingTexts.add(text)
        updateList()
        binding?.scrollView?.post { binding?.scrollView?.fullScroll(View.FOCUS_DOWN) }
    }

    /** Rebuilds the rows from the result list; a picked row shows its icon selected. */
    fun updateList() {
        val rows = binding?.subtitleText ?: return
        rows.removeAllViews()
        for (model in resultList) {
            val row = ListItem.inflateItem(layoutInflater)
            (row.mimeType as QuicksandTextView).text = model.task
            (row.action as View).isSelected = selectedUsers.contains(model.task)
            row.root.setOnClickListener { selectItem(row) }
            rows.addView(row.root)
        }
    }

    /** Picks the row, or un-picks a picked one. */
    fun selectItem(item: ViewBinding) {
        val text = ((item as? ListItem)?.mimeType as? QuicksandTextView)?.text?.toString() ?: return
        val icon = item.action as? View
        if (selectedUsers.remove(text)) {
            icon?.isSelected = false
        } else {
            selectedUsers.add(text)
            icon?.isSelected = true
        }
    }

    fun onItemClick(item: ViewBinding) = selectItem(item)

    fun onItemSelected(item: ViewBinding) = selectItem(item)

    /** A save is already running: the user is asked to wait. */
    fun handleLoading() {
        Toast.makeText(requireContext(), "Please wait", Toast.LENGTH_SHORT).show()
    }

    /** Hands the list to the template and logs it under the template's goal. */
    private fun save() {
        if (viewModel.goalsSourceActive) {
            handleLoading()
            return
        }
        val activity = templateActivity()
        viewModel.params["list"] = ArrayList(resultList)
        activity.screenData["list"] = ArrayList(resultList)
        pendingTexts.clear()
        val label = activity.templateModel?.label ?: return
        viewModel.goalsSourceActive = true
        try {
            goalsViewModel.value.addGoalLog(hashMapOf<String, Any>("list" to ArrayList(resultList)), label)
        } finally {
            viewModel.goalsSourceActive = false
        }
    }
}
