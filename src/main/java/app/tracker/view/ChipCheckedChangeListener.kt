/*
 * Keeps an EmotionsFragment's selectedEmotions list in step with one chip's checked state and
 * restyles that chip to match. Checking is refused with a toast once the two selection lists
 * already hold three items together; every accepted change ends in updateSelection.
 */
package app.tracker.view

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.dorrino.b2b.utils.Utils
import androidx.core.content.ContextCompat

class ChipCheckedChangeListener(private val owner: EmotionsFragment, private val targetChip: Chip) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val fragment = owner
        val chip = targetChip
        val list = fragment.selectedEmotions
        if (isChecked) {
            // At most three emotions may be selected in total
            if ((fragment.otherSelectedEmotions.size + list.size) == 3) {
                Utils.showCustomToast(
                    fragment.activity,
                    fragment.getString(2132018880)
                )
                // Unchecking here fires this listener again with isChecked false, which removes
                // nothing, restores the unselected colours and calls updateSelection; the return
                // stops the add.
                chip.isChecked = false
                return
            }
            list.add(chip.text.toString())
            chip.setChipBackgroundColorResource(fragment.selectedChipColor)
            chip.setTextColor(ContextCompat.getColor(fragment.requireContext(), 2131100873))
        } else {
            list.remove(chip.text.toString())
            chip.setChipBackgroundColorResource(2131099947)
            chip.setTextColor(ContextCompat.getColor(fragment.requireContext(), 2131100814))
        }
        fragment.updateSelection()
    }

}
