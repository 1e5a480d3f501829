/*
 * Tracks text edits by state, casting context and context2 on each callback. In state 0 it drives
 * an 80-character counter in a ScrollBinding's titleText and revalidates an
 * ImageRemoveDialogFragment. In state 1 it toggles an empty hint and the save state. In any other
 * state it shows or clears a limit error. beforeTextChanged shows the counter in state 0 as soon
 * as editing starts, and afterTextChanged does nothing.
 */
package app.listeners4

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.callbacks6.ImageAttachFragment
import app.ui.binding2.FragmentN23aBinding
import app.ui.binding2.ImageAttachBinding
import app.ui.binding2.ScrollBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.fragments.N23AScreenFragment
import com.dorrino.b2b.utils.LogHelper

class InputTextWatcher(

    // Binding Context
    val context: ViewBinding,

    // Listener Context
    val context2: Fragment,

    // State
    val state: Int

) : TextWatcher {

    // =====================================================
    // AFTER TEXT CHANGED
    // =====================================================

    override fun afterTextChanged(s: Editable?) {

    }

    // =====================================================
    // BEFORE TEXT CHANGED
    // =====================================================

    override fun beforeTextChanged(

        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int

    ) {

        // Only state 0 does anything before a change; other states wait for onTextChanged.
        when (state) {

            // CHARACTER COUNTER
            0 -> {

                (context as ScrollBinding)
                    .titleText
                    .setVisibility(View.VISIBLE)

            }

        }

    }

    // =====================================================
    // ON TEXT CHANGED
    // =====================================================

    override fun onTextChanged(

        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int

    ) {

        when (state) {

            // CHARACTER COUNTER
            0 -> {

                val binding =
                    context as ScrollBinding

                val fragment =
                    context2 as ImageRemoveDialogFragment

                // The count is stored on the fragment before validateInputs runs, so that method
                // can read it; null text counts as 0. For example, 12 characters show "12/80".
                try {

                    // Get text count
                    fragment.charCount =
                        s?.length ?: 0

                    // Update counter text
                    binding.titleText.setText(

                        fragment.charCount
                            .toString() + "/80"

                    )

                    // 80 characters limit
                    if (fragment.charCount == 80) {

                        // The colour switches only at exactly 80 characters ("80/80"); any other
                        // count, such as 79, uses scrollBlackParansColor.
                        binding.titleText.setTextColor(

                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.scrollBlackColor
                            )

                        )

                    } else {

                        binding.titleText.setTextColor(

                            ContextCompat.getColor(
                                fragment.requireContext(),
                                R.color.scrollBlackParansColor
                            )

                        )

                    }

                    // Refresh UI
                    fragment.validateInputs()

                } catch (e: Exception) {

                    LogHelper
                        .e(
                            fragment.logTag,
                            e
                        )

                }

            }

            // EMPTY HINT AND SAVE STATE
            1 -> {

                val fragment =
                    context2 as ImageAttachFragment

                try {

                    // toString on a null CharSequence yields "null", so null text gives length 4
                    // and the hint is hidden.
                    val length =
                        s.toString().length

                    val binding =
                        context as ImageAttachBinding

                    if (length == 0) {

                        binding.emptyHint.setVisibility(View.VISIBLE)

                    } else {

                        binding.emptyHint.setVisibility(View.GONE)

                    }

                    // Saving depends on the fragment's editText after trimming, not on s. For
                    // example, "   " has length 3, so the hint hides, but the trimmed text is
                    // empty and saving stays disabled.
                    fragment.viewModel.saveState.setEnabled(

                        fragment.binding
                            ?.editText
                            ?.text
                            ?.trim()
                            ?.isNotEmpty() == true

                    )

                } catch (e: Exception) {

                    LogHelper
                        .e(
                            fragment.logTag,
                            e
                        )

                }

            }

            // CHIP DOT SCREEN
            else -> {

                val binding =
                    context as FragmentN23aBinding

                // A visible error is cleared once non-blank text arrives.
                if (

                    s != null
                    && !s.isBlank()
                    && binding.errorText.visibility
                    == View.VISIBLE

                ) {

                    binding.errorText
                        .setVisibility(
                            View.GONE
                        )

                }

                // Null text gives -1 and never reaches the limit. At 80 or more characters,
                // limit_reached is shown; below that the error is hidden.
                val fragment =
                    context2 as N23AScreenFragment

                // Text limit check
                if (

                    (s?.length ?: -1)
                        >= 80

                ) {

                    binding.errorText
                        .setText(
                            fragment.getString(
                                R.string.limit_reached
                            )
                        )

                    binding.errorText
                        .setVisibility(
                            View.VISIBLE
                        )

                } else {

                    binding.errorText
                        .setVisibility(
                            View.GONE
                        )

                }

            }

        }

    }

}
