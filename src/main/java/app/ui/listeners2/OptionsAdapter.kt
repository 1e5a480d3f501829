/*
 * Builds one screen of the s108 step from the step's params, a title, one row per s108_list entry
 * and a final "none" row, and wires the listeners that share the picks. Ordinary rows toggle their
 * own content tag and background and add or remove their text in a shared set. The none row and
 * the continue button are handed that same set, the none row and this fragment, so all of them
 * read and change one selection. clearOptionAt lets a listener untick an option by its position.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding2.ImageTextItemBinding
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import kotlin.jvm.internal.Ref

/**
 * A template step (s108) where the user ticks any of the screen's options, or "none of these"
 * (GoalClickListener kind 1), which clears the ticked options. Each option row keeps its ticked
 * state in its content's tag. Continue (OptionSubmitListener) hands the picks on.
 */
class OptionsAdapter : BaseFragment() {

    val logTag = LogHelper.makeLogTag(OptionsAdapter::class.java)

    var binding: ResultScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    /** The option rows' contents, in option order. */
    private val optionViews = ArrayList<FrameLayout>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            // Works on a copy of the step's params; a missing model or template, or a currentStep
            // outside the template, leaves an empty map, so every lookup below is null.
            val params = HashMap<String, Any?>(act.templateModel?.template?.getOrNull(act.currentStep)?.params ?: hashMapOf<String, Any?>())
            screen.titleText.text = paramsMapToString(params["s108_title"])
            // A missing or non-list s108_list gives no option rows; each entry is turned into text
            // with paramsMapToString.
            val options = ArrayList((params["s108_list"] as? List<*>)?.map { paramsMapToString(it) } ?: emptyList())
            // One set object is shared by the row listeners, GoalClickListener and
            // OptionSubmitListener, so a change made by any of them is seen by the others.
            val selectedOptions = Ref.ObjectRef<HashSet<String>>().apply { element = HashSet() }
            // The none row is inflated before the options but added to the container after them,
            // so it shows last.
            val noneRow = ImageTextItemBinding.inflate(layoutInflater, screen.listContainer)
            val noneContent = noneRow.content as FrameLayout
            noneContent.tag = false
            // Emptied so that after the view is recreated, positions in optionViews again match
            // positions in options.
            optionViews.clear()
            options.forEach { option ->
                val row = ImageTextItemBinding.inflate(layoutInflater, screen.listContainer)
                (row.value as? TextView)?.text = option
                val content = row.content as FrameLayout
                content.tag = false
                optionViews.add(content)
                row.root.setOnClickListener {
                    // The tag is always a Boolean here because it is set to false when the row is
                    // built.
                    if (content.tag as Boolean) {
                        content.tag = false
                        markUnselected(content)
                        // Options with equal text share one entry in the set, so unticking either
                        // one removes that text.
                        selectedOptions.element.remove(option)
                    } else {
                        content.tag = true
                        markSelected(content)
                        selectedOptions.element.add(option)
                        // A ticked option takes back "none of these".
                        noneContent.tag = false
                        markUnselected(noneContent)
                    }
                }
                screen.listContainer.addView(row.root)
            }
            (noneRow.value as? TextView)?.text = paramsMapToString(params["s108_none"])
            noneRow.root.setOnClickListener(GoalClickListener(1, selectedOptions, noneRow, this, options))
            screen.listContainer.addView(noneRow.root)
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener(OptionSubmitListener(selectedOptions, noneRow, this, params, ArrayList<Any?>(options)))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        optionViews.clear()
        super.onDestroyView()
    }

    fun markSelected(view: FrameLayout) {
        view.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.app_blue))
    }

    fun markUnselected(view: FrameLayout) {
        view.setBackgroundResource(0)
    }

    /** Unticks the option at [index]; an index outside the options is ignored. */
    fun clearOptionAt(index: Int) {
        // Only the tag and background change; the option's text stays in the shared set unless the
        // caller removes it.
        val view = optionViews.getOrNull(index) ?: return
        view.tag = false
        markUnselected(view)
    }
}
