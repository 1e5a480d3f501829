package app.tracker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dorrino.b2b.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Lets the user pick up to three emotions for a mood entry from the positive and the negative
 * emotions. Each group shows its first ten emotions and a "More" chip that expands the rest
 * (DispatchClickListener for the positive, ActionClickListener for the negative group); the
 * choice goes back to the caller as the fragment result [RESULT_KEY] when done is tapped.
 *
 * Arguments: [ARG_POSITIVE] and [ARG_NEGATIVE] (the emotion names), [ARG_SELECTED] (names already
 * chosen here) and [ARG_OTHER_SELECTED] (names chosen for the entry elsewhere, which count
 * towards the three).
 */
class EmotionsFragment : Fragment() {

    var binding: EmotionsBinding? = null
    var isPositiveExpanded = false
    var isNegativeExpanded = false

    /** The emotions chosen on this screen. */
    val selectedEmotions = ArrayList<String>()
    /** The emotions chosen for the entry elsewhere; they count towards the cap of three. */
    val otherSelectedEmotions = ArrayList<String>()

    /** Background colour of a chosen chip. */
    var selectedChipColor: Int = R.color.emotion_chip_selected

    private val positiveEmotions = ArrayList<String>()
    private val negativeEmotions = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EmotionsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        positiveEmotions.clear()
        negativeEmotions.clear()
        selectedEmotions.clear()
        otherSelectedEmotions.clear()
        args?.getStringArrayList(ARG_POSITIVE)?.let { positiveEmotions.addAll(it) }
        args?.getStringArrayList(ARG_NEGATIVE)?.let { negativeEmotions.addAll(it) }
        args?.getStringArrayList(ARG_SELECTED)?.let { selectedEmotions.addAll(it) }
        args?.getStringArrayList(ARG_OTHER_SELECTED)?.let { otherSelectedEmotions.addAll(it) }

        fillGroup(positiveEmotions, true)
        fillGroup(negativeEmotions, false)
        binding?.doneButton?.setOnClickListener {
            parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(RESULT_SELECTED to ArrayList(selectedEmotions)))
            parentFragmentManager.popBackStack()
        }
        updateSelection()
    }

    /** Shows the first ten emotions of a group, then the "More" chip when there are more. */
    private fun fillGroup(emotions: ArrayList<String>, positive: Boolean) {
        val group = (if (positive) binding?.positiveChipGroup else binding?.negativeChipGroup) as ChipGroup? ?: return
        group.removeAllViews()
        for (name in emotions.take(COLLAPSED_COUNT)) {
            if (positive) addPositiveChip(name) else addNegativeChip(name)
        }
        if (emotions.size > COLLAPSED_COUNT) {
            val toggle = Chip(requireContext()).apply {
                text = getString(R.string.emotions_more)
                chipIcon = ContextCompat.getDrawable(requireContext(), 2131231848)
            }
            toggle.setOnClickListener(
                if (positive) DispatchClickListener(this, toggle, emotions, 0)
                else ActionClickListener(this, toggle, emotions, 0)
            )
            group.addView(toggle)
        }
    }

    fun addPositiveChip(name: String) = addChip(binding?.positiveChipGroup as ChipGroup?, name)

    fun addNegativeChip(name: String) = addChip(binding?.negativeChipGroup as ChipGroup?, name)

    /** Adds a checkable chip for [name], shown chosen when it already is. */
    private fun addChip(group: ChipGroup?, name: String) {
        group ?: return
        val chip = Chip(requireContext()).apply {
            text = name
            isCheckable = true
        }
        val chosen = name in selectedEmotions
        chip.isChecked = chosen
        if (chosen) {
            chip.setChipBackgroundColorResource(selectedChipColor)
            chip.setTextColor(ContextCompat.getColor(requireContext(), 2131100873))
        }
        chip.setOnCheckedChangeListener(ChipCheckedChangeListener(this, chip))
        group.addView(chip)
    }

    /** Done is offered once at least one emotion is chosen. */
    fun updateSelection() {
        binding?.doneButton?.isEnabled = selectedEmotions.isNotEmpty()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_POSITIVE = "positive_emotions"
        const val ARG_NEGATIVE = "negative_emotions"
        const val ARG_SELECTED = "selected_emotions"
        const val ARG_OTHER_SELECTED = "other_selected_emotions"
        const val RESULT_KEY = "emotions_result"
        const val RESULT_SELECTED = "selected_emotions"
        const val COLLAPSED_COUNT = 10

        @JvmStatic
        fun newInstance(
            positive: ArrayList<String>,
            negative: ArrayList<String>,
            selected: ArrayList<String>,
            otherSelected: ArrayList<String>
        ) = EmotionsFragment().apply {
            arguments = bundleOf(
                ARG_POSITIVE to positive,
                ARG_NEGATIVE to negative,
                ARG_SELECTED to selected,
                ARG_OTHER_SELECTED to otherSelected
            )
        }
    }
}
