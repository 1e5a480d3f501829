/*
 * Checks a form before handing it to the fragment: with type 0 a non-empty search text is cleared
 * from the field and passed to onTextSubmitted, while any other type needs the from-date text and
 * then calls onDateFilterChanged(false); empty input only shows a toast.
 */
package app.ui.listeners2

import android.view.View
import app.ui.binding2.ViewPagerScreenBinding
import com.dorrino.b2b.utils.Utils

class FormClickListener(
    val binding: ViewPagerScreenBinding,
    val fragment: GoalsRevampFragment2,
    val type: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                val field = binding.searchField
                val searchText = (field.text as CharSequence?).toString()
                if(searchText.isEmpty()){
                    Utils.showCustomToast(fragment.activity,"Enter Text")
                } else {
                    // The field is cleared before the callback, which still gets the text captured
                    // above.
                    field.setText("")
                    fragment.onTextSubmitted(searchText)
                }
            }
            else -> {
                if(binding.tabOneText.text.toString().isEmpty()){
                    Utils.showCustomToast(fragment.activity, "Enter from date")
                } else  {
                    fragment.onDateFilterChanged(false)
                }
            }
        }
    }
}
