package app.ui.listeners2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ProsAndConsDialogBinding
import app.callbacks.ClickRouter
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ProsAndConsModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The pros and cons step (s60): the user adds pros and cons, each with a score, through the add
 * dialog (s61, ProsAndConsSubmitListener). Continue (app.callbacks.ClickRouter kind 8) needs at
 * least one of either and stores the lists in the template's data.
 */
class ProsAndConsFragment : BaseFragment() {

    /** The pros and the cons added so far. */
    class UserModel {
        val pros = ArrayList<ProsAndConsModel>()
        val cons = ArrayList<ProsAndConsModel>()
    }

    val logTag = LogHelper.makeLogTag(ProsAndConsFragment::class.java)

    var binding: ResultScreenBinding? = null

    private val model = UserModel()

    /** The step's texts (s60_*), such as the error shown when continuing with empty lists. */
    var screenStrings: HashMap<String, Any> = hashMapOf()

    /** The add dialog's texts (s61_*); they come with the step's params. */
    val textMap: HashMap<String, Any> get() = screenStrings

    fun userModel(): UserModel = model

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            screenStrings = HashMap(activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>())
            screen.titleText.text = paramsMapToString(screenStrings["title"])
            showLists()
            screen.backButton.setOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener(ClickRouter(8, this, activity))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Adds [item] to the pros when [isPros], else to the cons, and shows the lists again. */
    fun addProsAndConsItem(isPros: Boolean, item: ProsAndConsModel) {
        if (isPros) model.pros.add(item) else model.cons.add(item)
        showLists()
    }

    /** Opens the add dialog for a pro ([isPros]) or a con. */
    fun showAddDialog(isPros: Boolean) {
        val dialog = Dialog(requireContext())
        val dialogBinding = ProsAndConsDialogBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.submitButton.text = if (isPros) "Add pro" else "Add con"
        dialogBinding.submitButton.setOnClickListener(ProsAndConsSubmitListener(this, dialogBinding, isPros, dialog))
        dialog.show()
    }

    private fun showLists() {
        val container = binding?.listContainer ?: return
        container.removeAllViews()
        addSection(container, "Pros", model.pros, true)
        addSection(container, "Cons", model.cons, false)
    }

    private fun addSection(container: ViewGroup, heading: String, items: List<ProsAndConsModel>, isPros: Boolean) {
        container.addView(QuicksandTextView(requireContext()).apply { text = heading })
        items.forEach { item ->
            container.addView(QuicksandTextView(requireContext()).apply { text = "${item.description} (${item.score})" })
        }
        container.addView(QuicksandButton(requireContext()).apply {
            text = if (isPros) "Add pro" else "Add con"
            setOnClickListener { showAddDialog(isPros) }
        })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
