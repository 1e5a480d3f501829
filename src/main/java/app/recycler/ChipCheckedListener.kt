/*
 * Reacts to a chip in one option row being checked or unchecked. It restyles the chip, then adds
 * or removes the chip's text in the adapter's shared selectedOptionList entry for that row's
 * option, and finally recolours the row's arrow from the result. The adapter's onChange callback
 * runs before the list is touched, so anything it reads still sees the previous selection. Errors
 * while editing the list are logged and do not stop the arrow update.
 */
package app.recycler

import android.content.res.ColorStateList
import android.widget.CompoundButton
import app.ui.binding2.N5ItemBinding
import com.google.android.material.chip.Chip
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.AssetProviderSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlin.Pair
import androidx.core.content.ContextCompat

/**
 * Only selection.first, the option name, is used here, as the key into the selected list;
 * parentViewHolder is the row whose arrow gets restyled.
 */
class ChipCheckedListener(val adapter: N5ScreenListAdapter, val selection :  Pair<String, ArrayList<String>>, val parentViewHolder: N5ItemBinding) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(chipView: CompoundButton?, isChecked: Boolean) {
        adapter.onChange.invoke()
        // This is the adapter's own list object, so edits here change what addChip and
        // onBindViewHolder read later.
        val selectedOptions = adapter.selectedOptionList
        val logTag = adapter.logTag
        // The arrow stays highlighted while this option still has selected chips
        var count : Int = 1
        val selectedOption = selection.first
        if (isChecked) {
            (chipView as? Chip)?.apply {
                setChipBackgroundColorResource(R.color.green_60)
                setChipStrokeColorResource(R.color.green_60)
                setTextColor(ContextCompat.getColor(context, 2131100684))
                typeface = AssetProviderSingleton.getTypeface(context, "Quicksand-Bold.ttf")
            }
            try {
                // A new option name gets a fresh pair holding this chip's text; an existing pair
                // gets the text appended with no duplicate check.
                val selectedValue = selectedOptions.find { it.first == selectedOption }
                if (selectedValue != null) {
                    val arr = selectedValue.second
                    // If chipView is null, the !! throws here, the catch logs it, and the arrow
                    // below is still drawn with count 1.
                    arr.add(chipView!!.text.toString())
                }else{
                    selectedOptions.add(Pair(selectedOption, arrayListOf(chipView!!.text.toString())))
                }
            }catch (e : Exception){
                LogHelper.e(logTag,e)
            }
        } else{
            (chipView as? Chip)?.apply {
                setTextColor(ContextCompat.getColor(context,R.color.black))
                setChipStrokeColorResource(R.color.border)
                setChipBackgroundColorResource(R.color.white)
                typeface = AssetProviderSingleton.getTypeface(context, "Quicksand-Medium.ttf")
            }
                try {
                    // Example: with ("Size", ["S","M"]), unchecking M leaves ["S"] and count stays
                    // 1; unchecking S then empties the list, drops the pair and sets count to 0.
                    val selectedValue = selectedOptions.find { it.first == selectedOption }
                    if (selectedValue != null) {
                        val arr = selectedValue.second
                        if(arr.contains(chipView!!.text.toString())) {
                            // ArrayList.remove removes only the first matching string.
                            arr.remove(chipView.text.toString())
                            if (arr.isEmpty()) {
                                selectedOptions.remove(selectedValue)
                                count = 0
                            }
                        }else{
                            // The chip's text is not in the list, so the arrow resets only when
                            // the list is already empty.
                            if(arr.isEmpty()){
                                count = 0
                            }
                        }
                    } else {
                        // With no entry for this option, nothing is selected, so the arrow goes
                        // back to its plain style.
                        count = 0
                    }
                }catch (e : Exception){
                    LogHelper.e(logTag,e)
                }
            }
        val view = parentViewHolder.upDownArrow
        val context = adapter.activity
        // These are the same two arrow styles that onBindViewHolder uses when it binds a row.
        if (count!=0) {
            view.setBackgroundColor(ContextCompat.getColor(context,R.color.green_60))
            view.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_baseline_keyboard_arrow_up_24))
            view.imageTintList = null
        }else{
            view.setBackgroundColor(ContextCompat.getColor(context,R.color.white))
            view.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_baseline_keyboard_arrow_down_24))
            view.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context,2131100684))
        }
    }
}
