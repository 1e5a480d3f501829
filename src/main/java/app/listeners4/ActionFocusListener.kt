/*
 * Handles focus changes by mode: mode 0 hides a login screen's titleText when a field gains focus,
 * and any other mode casts binding to FocusHolder and invokes its onFocusGained callback. binding
 * is cast on each event. Losing focus does nothing in either branch.
 */
package app.listeners4

import android.view.View
import app.recycler.FocusHolder
import app.ui.binding2.ScrollBinding

class ActionFocusListener(

    // Binding
    val binding: Any,

    // Mode
    val mode: Int

) : View.OnFocusChangeListener {

    override fun onFocusChange(
        v: View,
        hasFocus: Boolean
    ) {

        when (mode) {

            // HIDE COUNTER ON FOCUS
            0 -> {

                val loginBinding =
                    binding as ScrollBinding

                // Only gaining focus hides titleText; nothing here makes it visible again.
                if (hasFocus) {

                    loginBinding.titleText.setVisibility(View.GONE)

                }

            }

            // FOCUS CALLBACK
            else -> {

                if (hasFocus) {

                    (binding as FocusHolder)
                        .onFocusGained
                        .invoke()

                }

            }

        }

    }

}
