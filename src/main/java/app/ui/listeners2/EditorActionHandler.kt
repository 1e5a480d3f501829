/*
 * Reacts to the keyboard's Done action on one of two text inputs, picking the screen by kind. With
 * kind 0, the trimmed text of an item row's input is checked against the fragment's items list.
 * New text is added to that list and reported back through the fragment's callbacks. With any
 * other kind, the search field's text goes straight to the fragment's onItemAdded. Each branch
 * casts binding and fragment to concrete types, so they must match the kind.
 */
package app.ui.listeners2

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import base.BaseFragment
import app.ui.binding2.ItemBinding
import app.ui.binding2.ViewPagerScreenBinding
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.widgets.QuicksandEditText

class EditorActionHandler(
    private val binding: ViewBinding,
    private val fragment: BaseFragment,
    private val kind: Int
) : TextView.OnEditorActionListener {

    /**
     * Returns true only for IME_ACTION_DONE, marking the action as consumed; other action ids
     * return false so the default editor behaviour still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> kotlin.run {
                val binding = binding as ItemBinding
                val fragment = fragment as AdvisorFragment
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    with(binding) {
                        val inputField: QuicksandEditText = inputField
                        val enteredText = inputField.text.toString().trim()
                        if (enteredText.isNotEmpty()) {
                            // The duplicate check uses the trimmed text, so typing " Tea " when
                            // "Tea" is already listed takes this branch.
                            if (enteredText in fragment.items) {
                                Utils.showCustomToast(
                                    fragment.toastContext(),
                                    "Item Already Exists"
                                )
                                inputField.setText("")
                                fragment.onDuplicateItem()
                                statusText.visibility = View.GONE
                            } else {
                                // The item is stored before onItemAdded is called, so the callback
                                // already sees it in fragment.items.
                                fragment.items.add(enteredText)
                                inputField.setText("")
                                fragment.onItemAdded(item = enteredText)
                            }
                        } else {
                            // Whitespace-only input also lands here because it trims to empty; the
                            // string resource is used when the fragment's toastMessage is empty.
                            Utils.showCustomToast(
                                fragment.requireActivity(),
                                when (fragment.toastMessage == "") {
                                    true -> fragment.getString(R.string.act_please_enter_text)
                                    false -> fragment.toastMessage
                                }
                            )
                        }
                    }
                    handled = true
                }
                return handled
            }

            else -> kotlin.run {
                val binding = binding as ViewPagerScreenBinding
                val fragment = fragment as GoalsRevampFragment2
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    with(binding) {
                        // Unlike kind 0, this text is not trimmed, so whitespace-only input counts
                        // as non-empty and is passed on.
                        val enteredText = searchField.text.toString()
                        if (enteredText.isEmpty()) {
                            Utils.showCustomToast(fragment.activity, "Enter Text")
                        } else {
                            searchField.setText("")
                            fragment.onItemAdded(item = enteredText)
                        }
                        handled = true
                    }
                }
                return handled
            }
        }
    }
}
