/*
 * Reacts to a chip in one group being checked or unchecked. It restyles the chip, then adds or
 * removes the chip's text in the adapter's shared selections list, whose entries are keyed by the
 * group's first value, and finally redraws the holder's indicator. This listener creates a keyed
 * entry only when none with that key exists, and drops the entry once its list empties.
 */
package app.journal.thinking

import android.content.res.ColorStateList
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.AssetProviderSingleton
import com.dorrino.b2b.utils.LogHelper
import androidx.core.content.ContextCompat

class ThinkingChipCheckListener(
    private val parent: ThinkingAdapter,
    private val group: Pair<String, List<String>>,
    private val holder: ThinkingAdapter.ThinkingViewHolder
    ) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val selections = parent.selections
        val logTag = parent.logTag
        val trigger = group.first
        // Decides whether the group's indicator is drawn as selected
        val isSelected = if (isChecked) {
            if (buttonView is Chip) {
                buttonView.setChipBackgroundColorResource(R.color.colorSecondary)
                buttonView.setChipStrokeColorResource(R.color.colorSecondary)
                buttonView.setTextColor(ContextCompat.getColor(buttonView.context, R.color.white))
                buttonView.typeface = AssetProviderSingleton.getTypeface(buttonView.context, "Quicksand-Bold.ttf")
            }
            try {
                // Appends the chip text to the group's existing list, or creates a new entry
                // holding just that text when the group has none yet.
                selections.find { it.first == trigger }?.also {
                    it.second.add(buttonView.text.toString())
                } ?: selections.add(Pair(trigger, arrayListOf(buttonView.text.toString())))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
            // Checking always marks the indicator as selected, even if recording the text threw.
            true
        } else {
            if (buttonView is Chip) {
                buttonView.setTextColor(ContextCompat.getColor(buttonView.context, R.color.colorPrimaryDark))
                buttonView.setChipStrokeColorResource(R.color.themeLightOffWhite)
                buttonView.setChipBackgroundColorResource(R.color.themeLightWarmWhite)
                buttonView.typeface = AssetProviderSingleton.getTypeface(buttonView.context, "Quicksand-Medium.ttf")
            }
            try {
                // For example, with entry ("x", ["A","B"]), unchecking "A" leaves ["B"] and yields
                // true; unchecking "B" then empties the list, removes the entry and yields false.
                // If the group has no entry, the result is false.
                selections.find { it.first == trigger }?.let {
                    it.second.run {
                        val text = buttonView.text.toString()
                        if(contains(text)){
                            remove(text)
                            if(isEmpty()) {
                                selections.remove(it)
                                false
                            } else true
                        } else isNotEmpty()
                    }
                } ?: false
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                // After a failure, the indicator is drawn as selected.
                true
            }
        }
        // Runs after every toggle, so the indicator shows whether the group still has any
        // selection, not the state of this one chip.
        with(parent) {
            with(holder){
                if (isSelected) {
                    binding.indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSecondary))
                    binding.indicator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_circle_33dp))
                    // Clearing the tint shows the check icon in its own colours, while the other
                    // branch tints the circle white.
                    binding.indicator.setImageTintList(null)
                } else {
                    binding.indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.themeLightWarmWhite))
                    binding.indicator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_filled_33dp))
                    binding.indicator.setImageTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                    )
                }
            }
        }
    }

}
