package app.callbacks6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.journal.thinking.JournalThoughtThinkingListAdapter
import app.listeners.ClickDispatcher
import com.dorrino.b2b.components.journal.model.JournalThoughtThinkingItemListModel

/**
 * The journal's thinking-style step: the styles passed as argument "thinking_styles" with check
 * boxes. A tap adds or drops a style from [selectedItems] (MultiActionCallback kind 0); next
 * (ClickDispatcher kind 2) logs the choice, hands it on as the "thinking_styles" fragment result
 * and opens the journal's next screen.
 */
class AssessmentFragment : Fragment() {

    var binding: ThinkingStyleSelectBinding? = null

    /** The styles chosen so far, in the order they were chosen. */
    val selectedItems: ArrayList<JournalThoughtThinkingItemListModel> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ThinkingStyleSelectBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val styles = (arguments?.getSerializable("thinking_styles") as? List<JournalThoughtThinkingItemListModel>).orEmpty()
        binding?.apply {
            formContainer.layoutManager = LinearLayoutManager(requireContext())
            formContainer.adapter = JournalThoughtThinkingListAdapter(
                styles,
                selectedItems,
                requireActivity(),
                MultiActionCallback(this@AssessmentFragment, 0),
                {},
                false
            )
            nextButton.setOnClickListener(ClickDispatcher(this@AssessmentFragment, 2))
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The chosen styles as the analytics event lists them: each style's id and title. */
    fun selectedItems(): List<Map<String, String>> =
        selectedItems.map { mapOf("id" to it.id, "title" to it.header) }

    /** Hands the chosen styles to the journal host as the "thinking_styles" fragment result. */
    fun finishSelection() {
        parentFragmentManager.setFragmentResult("thinking_styles", bundleOf("selected" to ArrayList(selectedItems)))
    }
}
